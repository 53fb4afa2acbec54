// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): profiles known to the client (own profile edits and the senders seen in messages).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.impl.NimFuture;
import com.netease.nimlib.sdk.impl.NimStore;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

public class UserService {
    public NimUserInfo getUserInfo(String account) {
        return NimStore.user(account);
    }

    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        String me = NimStore.account();
        if (me == null) return NimFuture.failure(ResponseCode.RES_UNCONNECTED);
        // The change is only kept in the local store; the SDK sends it to the server.
        Object name = fields.get(UserInfoFieldEnum.Name);
        Object avatar = fields.get(UserInfoFieldEnum.AVATAR);
        NimStore.rememberUser(me, name == null ? null : name.toString(), avatar == null ? null : avatar.toString());
        return NimFuture.success(null);
    }
}
