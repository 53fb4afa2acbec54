// Stand-in for Qiniu Android SDK (not served by any registry): the outcome of an upload request.
package com.qiniu.android.http;

public final class ResponseInfo {
    /** The storage host could not be reached. */
    public static final int CannotConnectToHost = -1004;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{statusCode:" + statusCode + ", error:" + error + "}";
    }
}
