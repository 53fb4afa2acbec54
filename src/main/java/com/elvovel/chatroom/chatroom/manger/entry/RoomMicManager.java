/*
 * Builds confirmation dialogs for room mic actions whose confirm buttons call the RoomManager
 * singleton, passing the RoomActivity captured by BaseRoomManager. Along with those dialogs it
 * wraps a comment list into a RoomCommonDialog, toggles the local microphone through the
 * activity's Zego audio room, and sends a point-to-point NIM custom notification describing a mic
 * seat. The dialogs are returned without being shown, so the caller decides when to display them.
 * Every action reads roomActivity, which BaseRoomManager leaves null when the given activity is
 * not a RoomActivity.
 */
package com.elvovel.chatroom.chatroom.manger.entry;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.chatroom.k8.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.chatroom.adapter.RoomMicAdapter;
import com.elvovel.chatroom.entity.StreamState;
import com.elvovel.chatroom.entity.chatroom.RoomData;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.widget.dialog.RoomCommonDialog;
import com.elvovel.chatroom.widget.dialog.TwoButtonDialog;
import com.zego.zegoaudioroom.ZegoAudioRoom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomMicManager extends BaseRoomManager {

    private RoomData roomData;
    private RoomCommonDialog commonDialog;

    public RoomMicManager(Activity activity, RoomData roomData) {
        super(activity);
        this.roomData = roomData;
    }

    //创建下麦dialog
    public TwoButtonDialog createStepDownDialog(final String roomId, final String unid, final String userId, final RoomMicAdapter adapter) {
        TwoButtonDialog dialog = new TwoButtonDialog();
        dialog.setLeftText("确定");
        dialog.setRightText("我再想想");
        dialog.setContent("确定要下麦吗?");
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.elvovel.chatroom.chatroom.api.RoomManager.getInstance().leaveMicAndStopStream(roomActivity, roomId, unid, userId, adapter);
            }
        });
        return dialog;
    }

    //创建将用户踢出直播间的Dialog
    public TwoButtonDialog createKickUserDialog(final String roomId, final String unid) {
        TwoButtonDialog dialog = new TwoButtonDialog();
        dialog.setRightText("确定");
        dialog.setLeftText("我再想想");
        dialog.setContent("确定将用户踢出直播间吗?");
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.elvovel.chatroom.chatroom.api.RoomManager.getInstance().kickFromRoom(roomActivity, roomId, MyApplication.getUserId(), unid);
            }
        });
        return dialog;
    }

    //用户上麦dialog
    public TwoButtonDialog createUpMicDialog(final String roomId, final String unid, final String userId, final int position, final RoomMicAdapter adapter) {
        TwoButtonDialog dialog = new TwoButtonDialog();
        dialog.setLeftText("我再想想");
        dialog.setRightText("确定");
        dialog.setContent("确定要上麦吗?");
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The seat position from the caller is passed through unchanged, together with the
                // fixed value 1 as the last argument.
                com.elvovel.chatroom.chatroom.api.RoomManager.getInstance().takeMicPosition(roomActivity, roomId, unid, userId, position, 1);
            }
        });
        return dialog;
    }

    //排麦dialog
    public TwoButtonDialog createQueueMicDialog(final String roomId, final String unid) {
        TwoButtonDialog dialog = new TwoButtonDialog();
        // Both buttons are labelled as confirmations, and both share the same listener, so either
        // one queues the user.
        dialog.setLeftText("确定排麦");
        dialog.setRightText("确定");
        dialog.setContent("确定要上麦吗?");
        View.OnClickListener queueListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The system version is read when the button is clicked, not when the dialog is
                // built.
                String systemVersion = MyApplication.getInstance().getSysVersion();
                com.elvovel.chatroom.chatroom.api.RoomManager.getInstance().queueForMic(roomActivity, systemVersion, unid);
            }
        };
        dialog.setLeftClickListener(queueListener);
        dialog.setRightClickListener(queueListener);
        return dialog;
    }

    //创建评论列表dialog
    public RoomCommonDialog createCommentListDialog(List<String> musicCommentList) {
        RoomCommonDialog commonDialog = new RoomCommonDialog();
        // Bundle.putStringArrayList needs an ArrayList, so the list is copied; the copy also keeps
        // later changes to the caller's list out of the dialog, and a null list throws
        // NullPointerException at addAll.
        ArrayList<String> commentList = new ArrayList<>();
        commentList.addAll(musicCommentList);
        Bundle args = new Bundle();
        args.putStringArrayList("ROOM_COMMENT_LIST", commentList);
        commonDialog.setArguments(args);
        return commonDialog;
    }

    public void toggleMic() {
        // Role 3 can always toggle; any other role can toggle only while MyApplication's isPaused
        // flag is true, and otherwise gets the "请先上麦" toast.
        if (roomActivity.currentRole == 3) {
            if (roomActivity.isSpeaking) {//关闭麦克风
                // The flag, the icon and the Zego mic are always changed together so that they
                // stay in step; for example, when isSpeaking is true the next call sets it to
                // false, shows icon_mir_off and calls enableMic(false).
                roomActivity.isSpeaking = false;
                roomActivity.mIvSpeak.setImageResource(R.drawable.icon_mir_off);
                roomActivity.zegoAudioRoom.enableMic(false);
            } else {//打开麦克风
                roomActivity.isSpeaking = true;
                roomActivity.mIvSpeak.setImageResource(R.drawable.icon_mir_on);
                roomActivity.zegoAudioRoom.enableMic(true);
            }
        } else {
            if (MyApplication.getInstance().isPaused) {
                if (roomActivity.isSpeaking) {//关闭麦克风
                    roomActivity.isSpeaking = false;
                    roomActivity.mIvSpeak.setImageResource(R.drawable.icon_mir_off);
                    roomActivity.zegoAudioRoom.enableMic(false);
                } else {//打开麦克风
                    roomActivity.isSpeaking = true;
                    roomActivity.mIvSpeak.setImageResource(R.drawable.icon_mir_on);
                    roomActivity.zegoAudioRoom.enableMic(true);
                }
            } else {
                roomActivity.showErrorToast("请先上麦");
            }
        }
    }


    public void sendMicNotification(int cmdid, String unionid, String nickname, int position) {
        // If building the JSON fails, content stays null and the notification is still sent with
        // null content and null push text.
        String content = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cmdid", cmdid);
            jsonObject.put("unid", unionid);
            jsonObject.put("nickname", nickname);
            jsonObject.put("position", position);
            content = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CustomNotification notification = new CustomNotification();
        notification.setFromAccount(MyApplication.getUserUnid());
        // The session id is the target user's unionid in a P2P session, so only that user receives
        // it, and only while they are online, because of setSendToOnlineUserOnly(true).
        notification.setSessionId(unionid);
        notification.setSendToOnlineUserOnly(true);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setApnsText(content);
        notification.setContent(content);
        //发送麦位通知
        NIMClient.getService(MsgService.class).sendCustomNotification(notification)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        LogUtil2.log("wangyiyunxin_send_micro_msg", "send_micro success ");
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil2.log("wangyiyunxin_send_micro_msg", "send_micro fail, code = " + code);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        LogUtil2.log("wangyiyunxin_send_micro_msg", "send_micro exception = " + throwable.getMessage());
                    }
                });
    }

    private void updateStreamState(boolean openMic, ZegoAudioRoom zegoAudioRoom) {
        // Stops when there is no room or when enableMic reports failure, so the extra info is only
        // updated after the mic state has actually changed.
        if ((zegoAudioRoom == null) || !zegoAudioRoom.enableMic(openMic)) {
            return;
        }

        StreamState streamState = new StreamState();
        streamState.setEnable_mic(openMic);

        JSONObject jsonObject = new JSONObject();
        try {
            // The StreamState goes under the key stream_state, and the whole object is sent as the
            // stream's extra info string.
            jsonObject.put("stream_state", streamState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        zegoAudioRoom.updateStreamExtraInfo(jsonObject.toString());
    }
}
