// Stand-in for the custom NIM UIKit (its source is not part of the given code): UI kit entry: IM login, the logged-in account, session listener, providers and the app's
// flags (in room, platform mute, relation) shared with the chat screens.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.chatroom.ChatRoomProvider;
import com.netease.nim.uikit.api.model.robot.RobotInfoProvider;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.user.UserInfoProvider;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.impl.NimStore;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.HashSet;
import java.util.Set;

public class NimUIKit {
    /** whether the user and the chat peer follow each other (relation 2) */
    public static boolean isReleation;

    private static Context context;
    private static String account;
    private static boolean isInRoom;
    private static boolean isPlatMute;
    private static SessionEventListener sessionListener;
    private static final Set<String> enteredRooms = new HashSet<>();

    private static final UserInfoProvider userInfoProvider =
            acc -> NIMClient.getService(UserService.class).getUserInfo(acc);

    private static final ChatRoomProvider chatRoomProvider = (roomId, acc) -> {
        NimStore.Room room = NimStore.rooms.get(roomId);
        return room == null ? null : room.members.get(acc);
    };

    private static final RobotInfoProvider robotInfoProvider = acc -> new NimRobotInfo(acc, acc);

    private NimUIKit() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        if (context == null) {
            // not initialised: fall back to the running application
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app != null) context = (Context) app;
            } catch (Exception ignored) {
            }
        }
        return context;
    }

    public static AbortableFuture<LoginInfo> login(LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(loginInfo);
        future.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                loginSuccess(param.getAccount());
                if (callback != null) callback.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) callback.onException(exception);
            }
        });
        return future;
    }

    public static void loginSuccess(String acc) {
        // Only the account is stored here. The UIKit's method also starts building its user data
        // caches.
        account = acc;
    }

    public static String getAccount() {
        return account;
    }

    public static void enterChatRoomSuccess(EnterChatRoomResultData data, boolean independent) {
        // The independent flag is ignored here, and only the room id is kept. The UIKit's method
        // also fills its chat-room caches from the result.
        enteredRooms.add(data.getRoomId());
    }

    public static void exitedChatRoom(String roomId) {
        enteredRooms.remove(roomId);
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static ChatRoomProvider getChatRoomProvider() {
        return chatRoomProvider;
    }

    public static RobotInfoProvider getRobotInfoProvider() {
        return robotInfoProvider;
    }

    public static void setIsInRoom(boolean inRoom) {
        isInRoom = inRoom;
    }

    public static boolean getIsInRoom() {
        return isInRoom;
    }

    public static void setIsPlatMute(boolean platMute) {
        isPlatMute = platMute;
    }

    public static boolean isIsPlatMute() {
        return isPlatMute;
    }
}
