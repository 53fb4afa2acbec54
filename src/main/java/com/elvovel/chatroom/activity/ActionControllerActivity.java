/*
 * Opens the screen that a push notification points to, then closes itself. onStart reads the
 * push_data JSON extra, parses it into a PushBean and picks a destination from its action. It
 * passes on the room id, user id, url or the whole JSON, depending on the action. finish is called
 * at the end whether or not an activity was started, so this screen does not remain open.
 */
package com.elvovel.chatroom.activity;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.elvovel.chatroom.chatroom.shop.ShopActivity;
import com.elvovel.chatroom.entity.PushBean;

public class ActionControllerActivity extends Activity {
    /**
     * Log tag, taken from the runtime class's simple name.
     */
    protected String tag = getClass().getSimpleName();

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        // A missing intent or an empty push_data skips routing and only logs.
        if (intent != null && !StringUtils.isEmpty(intent.getStringExtra("push_data"))) {
            String pushDataJson = intent.getStringExtra("push_data");
            int notifyId = intent.getIntExtra("notifyId", 0);
            PushBean pushBean = new Gson().fromJson(pushDataJson, PushBean.class);
            Intent mainIntent;
            // An action not listed here starts nothing, and the activity still finishes.
            switch (pushBean.action) {
                case "app_join_room":
                    mainIntent = new Intent(this, MainActivity.class);
                    mainIntent.putExtra("action", "toRoom").putExtra("roomId", pushBean.roomId);
                    startActivity(mainIntent);
                    break;
                case "app_join_home":
                    // Home and voice dating open the same main screen and differ only in the INDEX
                    // extra, 0 or 2.
                    mainIntent = new Intent(this, MainActivity.class);
                    mainIntent.putExtra("INDEX", 0);
                    startActivity(mainIntent);
                    break;
                case "app_join_voice_dating":
                    mainIntent = new Intent(this, MainActivity.class);
                    mainIntent.putExtra("INDEX", 2);
                    startActivity(mainIntent);
                    break;
                case "app_join_user_userdetail":
                    mainIntent = new Intent(this, PersonActivity.class);
                    mainIntent.putExtra("unid", pushBean.uid);
                    startActivity(mainIntent);
                    break;
                case "app_join_fans_list":
                    mainIntent = new Intent(this, FollowFansActivity.class);
                    mainIntent.putExtra("USER_FANS_FOCUS", 1);
                    startActivity(mainIntent);
                    break;
                case "app_join_prop_shop":
                    mainIntent = new Intent(this, ShopActivity.class);
                    startActivity(mainIntent);
                    break;
                case "app_join_activity_h5":
                    mainIntent = new Intent(this, WebViewActivity.class);
                    mainIntent.putExtra("url", pushBean.url);
                    mainIntent.putExtra("fromRoom", false);
                    startActivity(mainIntent);
                    break;
                case "app_join_im_message":
                    mainIntent = new Intent(this, MainActivity.class);
                    // The whole push JSON is forwarded under extras instead of single fields.
                    mainIntent.putExtra("action", "join_im").putExtra("extras", pushDataJson);
                    startActivity(mainIntent);
                    break;
            }
        } else {
            LogUtils.d(tag, "Intent or push_data is null!");
        }
        LogUtils.d(tag, "kill myself");
        // Runs on every start, after routing or after logging.
        finish();
    }
}
