// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): result codes the stand-in reports.
package com.netease.nimlib.sdk;

public final class ResponseCode {
    public static final int RES_SUCCESS = 200;
    /** not logged in / no connection */
    public static final int RES_UNCONNECTED = 1000;
    public static final int RES_EXCEPTION = 1001;
    public static final int RES_INVALID = 414;
    public static final int RES_NOT_EXIST = 404;
    /** the chat room was not entered */
    public static final int RES_CHATROOM_NOT_ENTERED = 13002;
    /** blacklisted in the chat room */
    public static final int RES_CHATROOM_BLACKLIST = 13003;
    /** muted in the chat room */
    public static final int RES_CHATROOM_MUTED = 13004;
    /** the whole chat room is muted */
    public static final int RES_CHATROOM_ROOM_MUTED = 13006;

    private ResponseCode() {
    }
}
