// Stand-in for the custom NIM UIKit (its source is not part of the given code): user profiles for the UI.
package com.netease.nim.uikit.api.model.user;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserInfoProvider {
    UserInfo getUserInfo(String account);
}
