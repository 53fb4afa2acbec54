package com.elvovel.chatroom.chatroom;

import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.entity.UserInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import apiserver.Store;

/** A user of its own signed in to the app and the IM, as the room tests start from, and signed out after. */
final class RoomSession {
    private static int phones = 0;

    private RoomSession() {
    }

    static synchronized Store.User signIn(Store store, String phonePrefix) throws Exception {
        Store.User user = store.createUser(phonePrefix + String.format("%04d", ++phones) + (System.nanoTime() % 100));
        store.signIn(user);
        MyApplication.setUserId(String.valueOf(user.id));
        MyApplication.setApiToken(user.token);
        MyApplication.saveYunxinToken(user.yunxinToken);
        UserInfo info = new UserInfo();
        info.nickname = "用户" + user.id;
        info.level = "1";
        MyApplication.setUserInfo(info);
        MyApplication.getInstance().resetRoomState();
        NIMClient.getService(AuthService.class).login(new LoginInfo(String.valueOf(user.id), user.yunxinToken));
        return user;
    }

    static void signOut() {
        MyApplication.getInstance().resetRoomState();
        NIMClient.getService(AuthService.class).logout();
        MyApplication.clearUserSession();
    }
}
