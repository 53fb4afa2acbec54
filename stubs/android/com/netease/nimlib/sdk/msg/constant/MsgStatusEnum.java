// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): delivery state of a message.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    draft, sending, success, fail, read, unread
}
