/*
 * Opens a one-to-one chat with another account on top of the NIM UIKit message activity. The
 * static start methods store the peer's account, nickname and avatar in static fields before
 * launching. onCreate, fragment() and the more-info button read those statics rather than the
 * intent, so the last values stored apply to whichever instance is shown. onCreate fills the
 * header, asks the server for the relation with the peer (writing the answer to
 * NimUIKit.isReleation) and installs a global avatar-click listener. fragment() builds a
 * PrivateChatFragment carrying sender and receiver details.
 */
package com.elvovel.chatroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.entity.ImReleationInfo;
import com.elvovel.chatroom.fragment.PrivateChatFragment;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ClickUtil;
import com.elvovel.chatroom.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *私信详情
 */

public class PrivateMsgActivity extends BaseMessageActivity {
    /**
     * Row that opens MoreUserInfoActivity for the peer; onCreate hides it for account "10000".
     */
    private RelativeLayout moreButton;
    /**
     * Static, written by start and startFromRoom and shared by every instance of this activity.
     */
    static  String targetAccount;
    /**
     * Initialised to "" only once per process; afterwards it holds whatever the last start call
     * stored.
     */
    static  String targetNickname="";
    static  String targetAvatar="";

    /**
     * Leaves fromRoom unchanged, so it keeps any value an earlier startFromRoom stored; with
     * SINGLE_TOP and CLEAR_TOP, an instance already in the task is brought to the front instead of
     * a new one being created.
     */
    public static void start(Context context, String contactId, String nickName, String userImgUrl,
                             SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        targetAccount=contactId;
        targetNickname=nickName;
        targetAvatar=userImgUrl;
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, PrivateMsgActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
    public static  void startFromRoom(Context context, String contactId, String nickName, String userImgUrl,
                                      SessionCustomization customization, IMMessage anchor, boolean Fromeroom ){
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        targetAccount=contactId;
        targetNickname=nickName;
        targetAvatar=userImgUrl;
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, PrivateMsgActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // Set after startActivity, which only queues the launch; onBackPressed reads the flag
        // later.
        fromRoom=Fromeroom;
    }


    @Override
    protected void initToolBar() {

    }

    @Override
    protected boolean enableSensor() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_private_msg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status-bar icons, and keyboardEnable lets ImmersionBar adjust the layout when the
        // soft keyboard opens.
        ImmersionBar.with(this).statusBarDarkFont(true).keyboardEnable(true).init();
        TextView mHeaderTvText=(TextView) findViewById(R.id.header_tv_text);
        moreButton= (RelativeLayout) findViewById(R.id.more_rl);
        mHeaderTvText.setText(targetNickname);
        ImageView ivback= (ImageView) findViewById(R.id.header_back);
        // Runs even when targetAccount is null; "" + null then sends the text "null" as uid.
        checkRelation(targetAccount);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Account "10000" hides the more button; when the account is null, the button keeps its
        // layout visibility.
        if (targetAccount!=null){
            if (targetAccount.equals("10000")){
                moreButton.setVisibility(View.GONE);
            }else {
                moreButton.setVisibility(View.VISIBLE);
            }
        }
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Peer details are passed from the statics, not from this activity's intent.
                startActivity(new Intent(PrivateMsgActivity.this, MoreUserInfoActivity.class)
                        .putExtra("PRI_USER_HEADER",targetAvatar)
                        .putExtra("PRI_USER_ID",targetAccount)
                        .putExtra("PRI_USER_NICKNAME",targetNickname));
            }
        });

        initSessionListener();

    }



    @Override
    protected MessageFragment fragment() {
        // The start methods always put "account", so the extras bundle exists when launched
        // through them; the same bundle becomes the fragment's arguments.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        // 可以在fragment中通过bundle传递内容
        Map<String,Object> map=buildExtras();
        PrivateChatFragment fragment = new PrivateChatFragment();
        fragment.setExtras(map);
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }
    /**
     * Sender details come from the logged-in user in MyApplication and receiver details from the
     * statics, under the keys the chat fragment receives through setExtras.
     */
    private Map<String, Object> buildExtras() {
        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put("unid", MyApplication.getUserId());
        extras.put("sender_user_nikeName", MyApplication.getUserInfo().nickname);
        extras.put("sender_user_avatar", MyApplication.getUserInfo().headImage);

        extras.put("rUnid", targetAccount);
        extras.put("recever_user_nikeName", targetNickname);
        extras.put("recever_user_avatar", targetAvatar);


        return extras;
    }

    /**
     * Static, and sets a process-wide listener on NimUIKit; each onCreate installs a fresh one in
     * place of the previous one.
     */
    private static void initSessionListener() {
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // Fast repeated taps are ignored before any check on the message.
                if (ClickUtil.isFastDoubleClick()) return;
                // A null message, a missing sender or sender "10000" opens nothing; any other
                // sender opens PersonActivity with IS_FROM_CHAT_ROOM false.
                if (message == null||message.getFromAccount()==null){
                    return;
                }else if (message.getFromAccount().equals("10000")){
                    return;
                }else {
                    context.startActivity(new Intent(context, PersonActivity.class).putExtra("OTHER_USER_ID",message.getFromAccount()).putExtra("IS_FROM_CHAT_ROOM",false));
                }

                if (message.getMsgType() == MsgTypeEnum.robot
                        && message.getDirect() == MsgDirectionEnum.In
                        && ((RobotAttachment) message.getAttachment()).isRobotSend()) {
                    return;
                }
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {

            }

            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {
            }
        });
    }
    /**
     * Static like the target fields; only startFromRoom writes it.
     */
    private static boolean fromRoom;
    @Override
    public void onBackPressed() {
        // When launched from a room, back opens RoomActivity with a custom transition and finishes
        // this chat instead of the normal back handling.
        if (fromRoom){
            Intent intent=new Intent(this, RoomActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_close_enter,R.anim.anim_slide_out);
            finish();
        }else {
            super.onBackPressed();
        }
    }

    private void checkRelation(String u_id){
        Map<String, String> map = HttpParams.getRequestNetHashMap(this);
        // Asks about the relation between the logged-in user and the given peer.
        map.put("userId", MyApplication.getUserId());
        map.put("uid", "" + u_id);
        map.put("type ", "1");
        // The signature is computed over the map after every other parameter is put, so it must
        // stay the last entry added.
        map.put("signstr", SignUtil.getInstance().sign(this, map));
        retrofit2.Call call= RServices.get(this).getCheckRelation(map);
        HttpTask<ImReleationInfo> task=new HttpTask<ImReleationInfo>(this,call);
        task.handleNoBaseResponse(new HttpTask.ResponseListener<ImReleationInfo>() {
            @Override
            public void onSuccess(ImReleationInfo t) {
                handleRelation(t);
            }

            public void handleRelation(ImReleationInfo releationInfo) {
                if (releationInfo!=null){
                    // A relation value of 2 sets the global flag true and any other value sets it
                    // false; a null result leaves it unchanged.
                    NimUIKit.isReleation=releationInfo.getData().relation==2;
                }
            }

            // On failure the flag keeps whatever value it had before.
            @Override
            public void onFail() {
            }
        });
    }

}
