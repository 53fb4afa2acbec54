package com.elvovel.chatroom.chatroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.entity.UserInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import apiserver.Store;

import static org.robolectric.Shadows.shadowOf;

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

    /** Enters the room from the given screen as the app does, and waits until the IM room has this user. */
    static RoomActivity enter(Store store, Activity from, Store.Room room, Store.User user) throws Exception {
        RoomManager.getInstance().joinRoom(from, room.id);
        Intent[] next = new Intent[1];
        TestServer.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        RoomActivity activity = Robolectric.buildActivity(RoomActivity.class, next[0]).setup().get();
        TestServer.idleUntil(() -> store.imRooms.containsKey(room.id)
                && store.imRooms.get(room.id).contains(String.valueOf(user.id)));
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a line of the ListDialog that is showing. */
    static void pick(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = dialog.findViewById(R.id.listview);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (text.equals(items.getAdapter().getItem(i))) {
                items.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** A request to the server as that user (none: no token), its answer's text. */
    static String post(Store.User as, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.base") + path).openConnection();
        if (as != null) c.setRequestProperty("token", as.token);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            return buf.toString("UTF-8");
        }
    }
}
