// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): what the client knows of a user: account, name, avatar.
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

public interface UserInfo extends Serializable {
    String getAccount();

    String getName();

    String getAvatar();
}
