/*
 * Wraps the map returned by the payment call. The constructor copies the three known keys into
 * fields once, and the getters then read only those fields. Other keys are ignored, and a null map
 * leaves all three fields null.
 */
package com.elvovel.chatroom.crypto;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result map returned by Alipay PayTask.payV2: keys "resultStatus" ("9000" = paid), "result"
 * and "memo".
 */
public class PayResult {
    private final Map<String, String> rawResult;
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
        parse();
    }

    /** Reads the three known keys from the raw map; safe to call again. */
    public void parse() {
        if (rawResult == null) {
            return;
        }
        // A field is overwritten only when its key is present, so a later call keeps earlier
        // values for keys missing from the map. TextUtils.equals also accepts a null key.
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(key, "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(key, "memo")) {
                memo = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // Missing values print as "null" inside the braces.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
