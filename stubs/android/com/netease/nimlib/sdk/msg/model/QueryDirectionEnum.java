// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): direction of a history query from its anchor message.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
