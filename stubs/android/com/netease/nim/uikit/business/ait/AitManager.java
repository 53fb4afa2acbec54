// Stand-in for the custom NIM UIKit (its source is not part of the given code): tracks the robots @-mentioned in an input box ("@name " inserted by insertAitRobot).
package com.netease.nim.uikit.business.ait;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.LinkedHashMap;
import java.util.Map;

public class AitManager implements TextWatcher {
    private final Context context;
    private final String tid;
    private final boolean robotEnabled;
    /** robot account -> its name as inserted */
    private final Map<String, String> robots = new LinkedHashMap<>();
    private AitTextChangeListener listener;
    private String text = "";

    public AitManager(Context context, String tid, boolean robotEnabled) {
        this.context = context;
        this.tid = tid;
        this.robotEnabled = robotEnabled;
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        this.listener = listener;
    }

    public void reset() {
        robots.clear();
        text = "";
    }

    /** The first robot whose "@name" is still in the text, or null. */
    public String getAitRobot() {
        for (Map.Entry<String, String> e : robots.entrySet()) {
            if (text.contains("@" + e.getValue())) {
                return e.getKey();
            }
        }
        return null;
    }

    /** The text without the robot's "@name ". */
    public String removeRobotAitString(String text, String robotAccount) {
        String name = robots.get(robotAccount);
        if (name == null || text == null) return text;
        return text.replace("@" + name + " ", "").replace("@" + name, "").trim();
    }

    public void insertAitRobot(String account, String name, int start) {
        robots.put(account, name);
        String content = "@" + name + " ";
        if (listener != null) {
            listener.onTextAdd(content, start, content.length());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * The stub leaves this empty and only keeps the final text in afterTextChanged, unlike the
     * UIKit, which follows each edit to track inserted @ mentions and remove them when they are
     * deleted.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        text = s.toString();
    }
}
