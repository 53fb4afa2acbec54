/*
 * Ties the room screen to two services: a Zego audio room for voice and a NIM chat room for text
 * and presence. joinAudioRoom installs the audio delegates, logs in, and passes the user list to
 * the room activity once login reports success. The stream-update, publish and play delegates keep
 * roomActivity.audioStreams, keyed by stream ID, in step with the streams that are live.
 * startSoundLevelMonitor reads that map to turn per-stream sound levels into per-user volume flags
 * in userAdapter. enterChatRoom builds an extension map from the current user's profile and enters
 * the chat room, and on failure logs in again and retries once.
 */
package com.elvovel.chatroom.chatroom.manger.entry;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;


import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.entity.chatroom.ChatRoomData;
import com.elvovel.chatroom.entity.chatroom.RoomUserBean;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.SpUtils;
import com.zego.zegoaudioroom.ZegoAudioAVEngineDelegate;
import com.zego.zegoaudioroom.ZegoAudioDeviceEventDelegate;
import com.zego.zegoaudioroom.ZegoAudioLiveEvent;
import com.zego.zegoaudioroom.ZegoAudioLivePlayerDelegate;
import com.zego.zegoaudioroom.ZegoAudioLivePublisherDelegate;
import com.zego.zegoaudioroom.ZegoAudioLiveRecordDelegate;
import com.zego.zegoaudioroom.ZegoAudioPrepDelegate2;
import com.zego.zegoaudioroom.ZegoAudioPrepareDelegate;
import com.zego.zegoaudioroom.ZegoAudioRoom;
import com.zego.zegoaudioroom.ZegoAudioRoomDelegate;
import com.zego.zegoaudioroom.ZegoAudioStream;
import com.zego.zegoaudioroom.ZegoAudioStreamType;
import com.zego.zegoaudioroom.ZegoAuxData;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.entity.ZegoAudioFrame;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomAudioManager extends BaseRoomManager {
    public ChatRoomAudioManager(Activity activity) {
        super(activity);
    }

    /**
     * Receives every live event from the delegate installed in setupDelegates, and its body takes
     * no action on eventID or eventData.
     */
    private static void onLiveEvent(ZegoAudioLiveEvent eventID, HashMap<String, String> eventData) {

    }

    /**
     * joinAudioRoom calls this before it starts login, so the delegates are already in place for
     * any stream or publish callbacks raised by login.
     */
    private void setupDelegates(ZegoAudioRoom zegoAudioRoom) {

        zegoAudioRoom.setAudioRoomDelegate(new ZegoAudioRoomDelegate() {
            @Override
            public void onKickOut(int i, String s) {

            }

            @Override
            public void onDisconnect(int i, String s) {

            }

            @Override
            public void onStreamUpdate(ZegoAudioStreamType type, ZegoAudioStream stream) {
                // The guard drops the update if the activity or its list view is gone. Otherwise
                // View.post defers the map change to the main thread, where updateVolume also
                // iterates audioStreams.
                if (roomActivity == null || roomActivity.mRecyclerPlace == null) {
                    return;
                }
                roomActivity.mRecyclerPlace.post(() -> updateStream(type, stream));
            }

            // ADD inserts only stream IDs not already present, so a repeated ADD keeps the first
            // stream object. DELETE removes by ID and ignores IDs it does not know. Any other type
            // leaves the map unchanged.
            private void updateStream(ZegoAudioStreamType type, ZegoAudioStream stream) {
                switch (type) {
                    case ZEGO_AUDIO_STREAM_ADD: {
                        if (!roomActivity.audioStreams.containsKey(stream.getStreamId())) {
                            roomActivity.audioStreams.put(stream.getStreamId(), stream);
                        }
                        break;
                    }
                    case ZEGO_AUDIO_STREAM_DELETE: {
                        if (roomActivity.audioStreams.containsKey(stream.getStreamId())) {
                            roomActivity.audioStreams.remove(stream.getStreamId());
                        }
                }
            }
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoAudioStream[] zegoAudioStreams, String s) {

            }

            @Override
            public void onRecvConversationMessage(String s, String s1, ZegoConversationMessage zegoConversationMessage) {

            }

            @Override
            public void onRecvCustomCommand(String s, String s1, String s2, String s3) {

            }

            @Override
            public void onUserUpdate(ZegoUserState[] zegoUserStates, int i) {

            }

            @Override
            public void onUpdateOnlineCount(String s, int i) {

            }

            @Override
            public void onRecvRoomMessage(String s, ZegoRoomMessage[] zegoRoomMessages) {

            }

            @Override
            public void onRecvBigRoomMessage(String s, ZegoBigRoomMessage[] zegoBigRoomMessages) {

            }
        });

        zegoAudioRoom.setAudioPublisherDelegate(new ZegoAudioLivePublisherDelegate() {
            @Override
            public ZegoAuxData onAuxCallback(int i) {
                return null;
            }

            @Override
            public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> param) {

                // Builds a stream entry for the local user's own published stream from the current
                // unid and nickname. Later, updateVolume can match this stream's sound level to
                // the user's seat by userId, just like a remote stream.
                ZegoAudioStream stream = new ZegoAudioStream(streamID, MyApplication.getUserUnid(),
                        MyApplication.getUserInfo().nickname);
                // State code 0 is treated as publishing and adds the entry. Any other code removes
                // it, after which updateVolume no longer finds this stream ID.
                if (stateCode == 0) {
                    if (!roomActivity.audioStreams.containsKey(stream.getStreamId())) {
                        roomActivity.audioStreams.put(stream.getStreamId(), stream);
                    }
                } else {
                    if (roomActivity.audioStreams.containsKey(stream.getStreamId())) {
                        roomActivity.audioStreams.remove(stream.getStreamId());
                    }
                }
            }

            @Override
            public void onPublishQualityUpdate(String s, ZegoStreamQuality zegoStreamQuality) {

            }
        });

        zegoAudioRoom.setAudioPlayerDelegate( new ZegoAudioLivePlayerDelegate() {
            @Override
            public void onPlayStateUpdate(int stateCode, ZegoAudioStream stream) {

                // Mirrors the publish delegate for remote streams: state 0 adds the stream if its
                // ID is new, and any non-zero state removes it.
                if (stateCode == 0) {
                    if (!roomActivity.audioStreams.containsKey(stream.getStreamId())) {
                        roomActivity.audioStreams.put(stream.getStreamId(), stream);
                    }
                } else {
                    // Code 7 also schedules onPlayRetry 3000 ms later on a Handler bound to the
                    // calling thread's Looper. The stream is still removed from the map below in
                    // the same call.
                    if(stateCode == 7) {
                        (new Handler()).postDelayed(() -> {
                            onPlayRetry();
                        }, 3000L);
                    }
                    if (roomActivity.audioStreams.containsKey(stream.getStreamId())) {
                        roomActivity.audioStreams.remove(stream.getStreamId());
                    }
                }

            }

            private void onPlayRetry() {
            }

            @Override
            public void onPlayQualityUpdate(String s, ZegoStreamQuality zegoStreamQuality) {

            }
        });

        // Forwards each live event unchanged to the static onLiveEvent.
        zegoAudioRoom.setAudioLiveEventDelegate((eventID, eventData) -> {
            ChatRoomAudioManager.onLiveEvent(eventID, eventData);
        });

        zegoAudioRoom.setAudioRecordDelegate(new ZegoAudioLiveRecordDelegate() {
            // Timestamp of the previous record callback, held per delegate instance and
            // overwritten on every call.
            private long lastCallTime = 0;
            @Override
            public void onAudioRecord(byte[] bytes, int i, int i1, int i2, int busIndex) {
                long timeNow = System.currentTimeMillis();
                long distance = lastCallTime - lastCallTime;
                lastCallTime = timeNow;
            }
        });

        zegoAudioRoom.setAudioDeviceEventDelegate(new ZegoAudioDeviceEventDelegate() {
            @Override
            public void onAudioDevice(String s, int i) {

            }
        });

        zegoAudioRoom.setAudioPrepareDelegate(new ZegoAudioPrepareDelegate() {
            // Timestamp of the previous prepare callback, separate from the record delegate's own
            // field.
            private long lastCallTime = 0;
            @Override
            public void onAudioPrepared(ByteBuffer buffer, int sampleCount, int bitDepth, int sampleRate, ByteBuffer byteBuffer1) {

                long timeNow = System.currentTimeMillis();
                long distance = lastCallTime - lastCallTime;
                lastCallTime = timeNow;
                // Copies the captured audio into the output buffer only when both buffers exist;
                // if either is null, nothing is written. Both are rewound to position 0, and the
                // output limit is set to sampleCount * bitDepth. For example, 480 samples with
                // bitDepth 2 give a limit of 960. ByteBuffer.put then copies all remaining input
                // bytes, and throws BufferOverflowException if the input holds more bytes than
                // that limit allows.
                if (buffer != null && byteBuffer1 != null) {
                    buffer.position(0);
                    byteBuffer1.position(0);
                    byteBuffer1.limit(sampleCount * bitDepth);
                    byteBuffer1.put(buffer);
                }
            }
        });

        // Returns the same frame it receives, so prepared audio passes through unmodified.
        zegoAudioRoom.setAudioPrepDelegate2(new ZegoAudioPrepDelegate2() {
            @Override
            public ZegoAudioFrame onAudioPrep(ZegoAudioFrame zegoAudioFrame) {
                return zegoAudioFrame;
            }
        });

        zegoAudioRoom.setAudioAVEngineDelegate(new ZegoAudioAVEngineDelegate() {
            @Override
            public void onAVEngineStop() {

            }
        });

    }

    /**
     * Returns a new mutable map seeded with the current user's unid and imgphoto. enterChatRoom
     * adds further keys to it before sending.
     */
    private Map<String,Object> buildUserInfoMap(){
        Map<String,Object> userInfo = new HashMap<>();
        userInfo.put("unid", MyApplication.getUserInfo().unid);
        userInfo.put("imgphoto", MyApplication.getUserInfo().imgphoto);
        return userInfo;
    }

    /**
     * Uses the app-wide audio room from MyApplication and installs this manager's delegates on it.
     * It then starts login with a callback that routes the error code to onAudioConnectResult. Ear
     * loopback is set from the stored "roomEar" preference, which defaults to false when unset.
     * The same shared instance is returned to the caller.
     */
    public ZegoAudioRoom joinAudioRoom(String streamId,
                                     String voiceRoomNo,
                                     List<RoomUserBean> userBeanList) {

        ZegoAudioRoom zegoAudioRoom = MyApplication.getInstance().getAudioRoom();
        setupDelegates(zegoAudioRoom);

        MyApplication.getInstance().loginAudioRoom(streamId, voiceRoomNo,
                errorCode -> onAudioConnectResult(userBeanList, errorCode));
        zegoAudioRoom.enableLoopback(SpUtils.getInstance().getBoolean("roomEar", false));

        return zegoAudioRoom;
    }

    /**
     * Error code 0 hands the user list to the activity. Any other code only shows a failure toast
     * and leaves the activity's user list as it was.
     */
    private void onAudioConnectResult(List<RoomUserBean> userBeanList, int errorCode) {
        if (errorCode == 0) {
            roomActivity.setUserList(userBeanList);
            return;
        }
        ToastHelper.showToast(roomActivity, "语音服务器连接失败！请稍候重试");
    }

    /**
     * The same extension map is set as both the enter extension and the notify extension, so these
     * profile fields travel with the enter request and its notification. The data object is
     * captured and reused by the retry path inside the failure callback.
     */
    public void enterChatRoom(String yunxinRoomId, String topMic, int userType) {
        // enter chat room
        EnterChatRoomData data = new EnterChatRoomData(yunxinRoomId);
        data.setNick(MyApplication.getUserInfo().nickname);
        data.setAvatar(MyApplication.getUserInfo().imgphoto);

        Map<String, Object> userInfo = buildUserInfoMap();
        userInfo.put("usertype", userType);
        userInfo.put("unid", MyApplication.getUserUnid());
        userInfo.put("imgphoto", MyApplication.getUserInfo().imgphoto);
        userInfo.put("nickname", MyApplication.getUserInfo().nickname);

        // The optional keys are added only when the object exists and the text is non-empty;
        // otherwise the key is absent from the map, not empty.
        if (MyApplication.getUserInfo().userHeadWear != null
                && !TextUtils.isEmpty(MyApplication.getUserInfo().userHeadWear.icon)) {
            userInfo.put("userheadicon", MyApplication.getUserInfo().userHeadWear.icon);
        }

        if(MyApplication.getUserInfo().userDriveSeat != null) {
            if(!TextUtils.isEmpty(MyApplication.getUserInfo().userDriveSeat.icon)) {
                userInfo.put("driveseaticon", MyApplication.getUserInfo().userDriveSeat.icon);
            }
            if(!TextUtils.isEmpty(MyApplication.getUserInfo().userDriveSeat.name)) {
                userInfo.put("driveseatname", MyApplication.getUserInfo().userDriveSeat.name);
            }
        }


        // userLevel defaults to 0 for a null or empty level. Otherwise Integer.parseInt is used,
        // which throws NumberFormatException for non-numeric text, so "12" becomes 12.
        if(TextUtils.isEmpty(MyApplication.getUserInfo().level)) {
            userInfo.put("userLevel", 0);
        }
        else {
            userInfo.put("userLevel", Integer.parseInt(MyApplication.getUserInfo().level));
        }
        data.setExtension(userInfo);
        data.setNotifyExtension(userInfo);

        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 5)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onEnterSuccess((EnterChatRoomResultData) o);
                    }

                    public void onEnterSuccess(EnterChatRoomResultData result) {

                        LogUtil2.d("wangyiyunxin_enter_chat_room", "enter room success ");
                    }

                    // When the app reports a logged-in user, this path logs in through NimUIKit
                    // with the stored unid and token, then calls enterChatRoomEx once more with
                    // the same data. A failed or exceptional login is only logged. When no user is
                    // logged in, a toast is shown and the code is logged, with no retry.
                    @Override
                    public void onFailed(int i) {
                        if (MyApplication.isLoggedIn()) {
                            String unid = MyApplication.getUserUnid();
                            String yx_token = MyApplication.getYunxinToken();
                            LogUtil2.info("wangyiyunxin_login",
                                    "account = " + unid);
                            NimUIKit.login(new LoginInfo(unid, yx_token), new RequestCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    onLoginSuccess((LoginInfo) o);
                                }

                                public void onLoginSuccess(LoginInfo info) {
                                    NIMClient.getService(ChatRoomService.class)
                                            .enterChatRoomEx(data, 5)
                                            .setCallback(new RequestCallback() {
                                                @Override
                                                public void onSuccess(Object o) {
                                                    onEnterSuccess((EnterChatRoomResultData) o);
                                                }

                                                public void onEnterSuccess(EnterChatRoomResultData result) {

                                                    LogUtil.i("wangyiyunxin_enter_chat_room", "enter room success ");
                                                }

                                                // A failure on the retried enter shows a toast and
                                                // logs the code, and there is no further retry.
                                                @Override
                                                public void onFailed(int i) {
                                                    ToastHelper.showToast(roomActivity, "聊天室登录异常，请稍候重试！1");
                                                    LogUtil.i("wangyiyunxin_enter_chat_room",
                                                            "enter room fail, code = " + i);
                                                }

                                                // An exception on the retried enter shows a toast
                                                // and marks a login error on the activity, the same
                                                // as the first attempt's exception handler.
                                                @Override
                                                public void onException(Throwable throwable) {
                                                    ToastHelper.showToast(roomActivity, "登录异常，请稍候重试");
                                                    roomActivity.setLoginError(true);
                                                    LogUtil2.d("wangyiyunxin_enter_chat_room",
                                                            "enter room exception");
                                                }
                                            });
                                }

                                @Override
                                public void onFailed(int i) {
                                    LogUtil2.info("wangyiyunxin_login", "login_yx fail, code =" + i);
                                }

                                @Override
                                public void onException(Throwable throwable) {
                                    LogUtil2.info("wangyiyunxin_login", "login_yx exception ");
                                }
                            });
                        } else {
                            ToastHelper.showToast(roomActivity, "聊天室登录异常，请稍候重试1！");
                            LogUtil.i("wangyiyunxin_enter_chat_room", "enter room fail, code = " + i);
                        }
                    }

                    // An exception on the first enter attempt does not retry: it shows a toast and
                    // sets the activity's login error flag.
                    @Override
                    public void onException(Throwable throwable) {
                        ToastHelper.showToast(roomActivity, "登录异常，请稍候重试");
                        roomActivity.setLoginError(true);
                        LogUtil.i("wangyiyunxin_enter_chat_room",
                                "enter room exception");
                    }
                });
    }

    /**
     * 开启监听音量监听
     */
    public void startSoundLevelMonitor(final ChatRoomData chatRoomData) {
        // The callback is registered on the singleton monitor before start() is called. Remote
        // levels arrive as an array, the local capture level arrives alone, and both go through
        // updateVolume.
        ZegoSoundLevelMonitor.getInstance().setCallback(new IZegoSoundLevelCallback() {
            @Override
            public void onSoundLevelUpdate(ZegoSoundLevelInfo[] zegoSoundLevelInfos) {
                for (ZegoSoundLevelInfo soundLevelInfo : zegoSoundLevelInfos) {
                    updateVolume(soundLevelInfo, chatRoomData);
                }
            }

            @Override
            public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo zegoSoundLevelInfo) {
                // When the mic is off, the capture level is forced to 0 on the info object itself.
                // This lets the local user's indicator clear even if the microphone still picks up
                // sound.
                if (!roomActivity.micOn) {
                    zegoSoundLevelInfo.soundLevel = 0;
                }

                updateVolume(zegoSoundLevelInfo, chatRoomData);
            }
        });

        ZegoSoundLevelMonitor.getInstance().start();
    }

    /**
     * Finds the entry in audioStreams whose ID equals the info's streamID, then the adapter row
     * whose uid equals that stream's userId. Both scans stop at the first match, and unmatched
     * levels change nothing. The stored volume is written only when it switches between zero and
     * non-zero, so notifyItemChanged fires only on that switch. For example, stored 0 and level 35
     * sets 35 and refreshes the row. Stored 35 and level 50 leaves 35 unchanged. Level 0 resets it
     * to 0 and refreshes.
     */
    public void updateVolume(ZegoSoundLevelInfo zegoSoundLevelInfo, ChatRoomData chatRoomData) {
        int volume = (int)zegoSoundLevelInfo.soundLevel;
        for (Map.Entry<String, ZegoAudioStream> entry : roomActivity.audioStreams
                .entrySet()) {

            ZegoAudioStream stream = entry.getValue();
            if (zegoSoundLevelInfo.streamID.equals(stream.getStreamId())) {
                for (int i = 0; i < roomActivity.userAdapter.getData().size(); i++) {

                    if (stream.getUserId().equals(roomActivity.userAdapter.getData().get(i).uid)) {
                        if(volume > 0) {
                            if(roomActivity.userAdapter.getData().get(i).volume == 0) {
                                roomActivity.userAdapter.getData().get(i).volume = volume;
                                roomActivity.userAdapter.notifyItemChanged(i);
                            }
                        }
                        else {
                            if(roomActivity.userAdapter.getData().get(i).volume > 0) {
                                roomActivity.userAdapter.getData().get(i).volume = 0;
                                roomActivity.userAdapter.notifyItemChanged(i);
                            }

                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Holds no resources of its own to free; the delegates stay installed on the shared audio
     * room.
     */
    @Override
    public void release() {
        // Nothing to do now.
    }
}
