/*
 * Receives JPush broadcasts and turns them into local notifications or screen launches. onReceive
 * reads the JSON extra and branches on the intent action. A custom message is parsed into a
 * PushBean and shown by showPushNotification, an opened notification is parsed into a JpushBean by
 * handleOpenedPush, and registration or notification-received broadcasts take no action. Each
 * shown notification passes the raw JSON to ActionControllerActivity. A SharedPreferences flag
 * "default_channel" records that the notification channel for Android 8 and later already exists,
 * so it is built once.
 */
package com.elvovel.chatroom.receiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chatroom.k8.R;
import com.google.gson.Gson;
import com.elvovel.chatroom.activity.ActionControllerActivity;
import com.elvovel.chatroom.activity.MainActivity;
import com.elvovel.chatroom.activity.PraiseActivity;
import com.elvovel.chatroom.activity.SystemMessageActivity;
import com.elvovel.chatroom.activity.WebViewActivity;
import com.elvovel.chatroom.entity.JpushBean;
import com.elvovel.chatroom.entity.PushBean;
import com.elvovel.chatroom.util.ChatRoomHelper;

public class JpushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取消息内容
        Bundle bundle = intent.getExtras();
        // An intent with no extras is ignored.
        if (bundle == null) return;
        // The same extra is read again as msg below; the parsed copy supplies the action, while
        // this raw string is forwarded unchanged with the notification.
        String  jsonString= bundle.getString("cn.jpush.android.EXTRA");
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
        }
        else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

            String msg=bundle.getString("cn.jpush.android.EXTRA");
            Gson gson=new Gson();
            // A missing EXTRA or unparsable JSON is logged and no notification is shown.
            try {
                PushBean pushBean=gson.fromJson(msg.toString(),PushBean.class);
                showPushNotification(context,pushBean.action,jsonString,bundle);//自定义显示弹窗
            } catch (Exception e) {
                LogUtils.e("notify", String.format("onReceive() Exception = %s", e.toString()));
            }

        }
        else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
        }
        else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())){

            handleOpenedPush(context,bundle);
        }

    }
    /**
     * Posts a notification from the bundle's TITLE and MESSAGE extras; action only chooses the id,
     * and any exception, including one from a null action, is logged, not thrown.
     */
    public static void showPushNotification(Context context, String action, String jsonString, Bundle bundle) {
        try {
            String title = bundle.getString("cn.jpush.android.TITLE");
            String notifyText = bundle.getString("cn.jpush.android.MESSAGE");

            int notifyId = 0;
            // Known actions map to ids 1 to 8, so app_join_im_message gives 7, and any other
            // action keeps 0. The id serves as both notification id and PendingIntent request
            // code, so a new push with the same action replaces the earlier notification.
            if (action.equals("app_join_room")) {
                notifyId = 1;
            } else if (action.equals("app_join_activity_h5")) {
                notifyId = 2;
            } else if (action.equals("app_join_home")) {
                notifyId = 3;
            } else if (action.equals("app_join_voice_dating")) {
                notifyId = 4;
            } else if (action.equals("app_join_fans_list")) {
                notifyId = 5;
            } else if (action.equals("app_join_prop_shop")) {
                notifyId = 6;
            } else if (action.equals("app_join_im_message")) {
                notifyId = 7;
            } else if (action.equals("app_join_user_userdetail")) {
                notifyId = 8;
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent pushIntent = new Intent(context, ActionControllerActivity.class);
            pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pushIntent.putExtra("push_data", jsonString);
            pushIntent.putExtra("notifyId", notifyId);

            // FLAG_UPDATE_CURRENT overwrites the extras of an existing PendingIntent with the same
            // request code, so a tap carries the latest push_data for that id.
            PendingIntent contentIntent = PendingIntent.getActivity(context, notifyId, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The stored flag is checked first so the channel is created only until it is
            // recorded; on Android 8 and later a notification posted to a channel that does not
            // exist is not shown.
            if (!SPUtils.getInstance().getBoolean("default_channel") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ensureDefaultChannel(context);
            }

            // Uses the same channel-id resource that ensureDefaultChannel registers; versions
            // before Android 8 ignore the id.
            Notification notification = new NotificationCompat.Builder(context, context.getString(R.string.default_channel_id))
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(notifyText)
                    .setContentIntent(contentIntent)
                    .build();
            // Auto-cancel removes the notification once the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            notificationManager.notify(notifyId, notification);
        } catch (Exception e) {
            LogUtils.e("notify", String.format("handlePushMsg() Exception = %s", e.toString()));
        }
    }

    /* push click*/
    private void handleOpenedPush(Context context,Bundle bundle)
    {
        // Returns without action when the extra or context is null, the JSON parses to null, the
        // type is not listed, or parsing or launching throws.
        if(bundle != null)
        {
          String jsonString= bundle.getString("cn.jpush.android.EXTRA");
            if(jsonString==null||context==null){
                return;
            }
            try{
                Gson gson=new Gson();
                JpushBean jpushBean=gson.fromJson(jsonString,JpushBean.class);
                if(jpushBean==null){
                    return;
                }
                // Types 0 and 1 both open MainActivity, passing INDEX 0 or 2; type 9 needs a url
                // and type 12 needs a room id, otherwise nothing opens.
                switch (jpushBean.type){
                    case 0://首页
                        Intent toHomePage = new Intent(context, MainActivity.class);
                        // NEW_TASK is required because a receiver's context is not an Activity and
                        // cannot start one without it.
                        toHomePage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        toHomePage.putExtra("INDEX", 0);
                        context.startActivity(toHomePage);
                        break;
                    case 1://动态
                        Intent intent_circle = new Intent(context, MainActivity.class);
                        intent_circle.putExtra("INDEX", 2);
                        intent_circle.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent_circle);
                        break;
                    case 2://赞
                        Intent intent2 = new Intent(context, PraiseActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                        break;
                    case 3://系统消息
                        Intent intent3 = new Intent(context, SystemMessageActivity.class);
                        intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent3);
                        break;
                    case 9://H5界面
                    {
                        if(jpushBean.url!=null){
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("webUrl",jpushBean.url);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                    }
                    break;
                    case 12://进入房间
                    {
                        if(jpushBean!=null&&jpushBean.id!=null){
                            ChatRoomHelper.getInstance().enterRoom(context,jpushBean.id);
                        }

                    }
                        break;

                }
            }
            catch (Exception e){

            }
        }
    }

    /**
     * Registers the default channel and records the preference flag; the version check repeats the
     * caller's, so a direct call on an older system returns before touching NotificationChannel.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static void ensureDefaultChannel(Context context) {
        // quit when version is old
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        // Creating a channel whose id already exists adds no second one; Android keeps the
        // existing channel and only updates its name and description.
        NotificationChannel channel = new NotificationChannel(context.getString(R.string.default_channel_id), "预设频道", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("预设频道");

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(channel);
            // The flag is written only after a channel was created, so when no NotificationManager
            // is available the next notification tries again.
            SPUtils.getInstance().put("default_channel", true);
        }
    }

}
