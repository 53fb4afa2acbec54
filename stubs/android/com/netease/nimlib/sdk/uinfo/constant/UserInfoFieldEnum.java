// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): editable profile fields.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name, AVATAR
}
