/*
 * Wraps one ZegoLiveRoom engine as an audio room: initWithAppId registers a single inner
 * DelegateImpl for the engine callbacks, and it filters events by room ID, publish stream ID or
 * played streams before forwarding them to client-set delegates. A successful login plays every
 * stream already in the room and, unless manual publish is on, publishes the user's own stream
 * under a generated ID. Stream add and delete events then keep playStreamSet current. Public
 * methods and callbacks share roomId, publishStreamId, both stream maps, isLoginRoom and
 * currentPublishStateCode, and the restart methods rely on codes the callbacks record.
 */
package com.zego.zegoaudioroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zego.zegoaudioroom.callback.ZegoBigRoomMessageDelegate;
import com.zego.zegoaudioroom.callback.ZegoConversationMessageDelegate;
import com.zego.zegoaudioroom.callback.ZegoCreateConversationDelegate;
import com.zego.zegoaudioroom.callback.ZegoCustomCommandDelegate;
import com.zego.zegoaudioroom.callback.ZegoGetConversationInfoDelegate;
import com.zego.zegoaudioroom.callback.ZegoRoomMessageDelegate;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoAVEngineCallback;
import com.zego.zegoliveroom.callback.IZegoAudioPrepCallback;
import com.zego.zegoliveroom.callback.IZegoAudioPrepCallback2;
import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback2;
import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoAudioFrame;
import com.zego.zegoliveroom.entity.ZegoAudioRecordConfig;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class ZegoAudioRoom extends AbstractAudioRoom {

    /**
     * The one callback receiver registered for every engine callback kind in initWithAppId; null
     * before a successful init and after unInit.
     */
    private DelegateImpl delegateImpl;

    private ZegoLiveRoom mZegoLiveRoom;

    /**
     * Room ID recorded by loginRoom, kept even if that login later fails; onKickOut, onDisconnect
     * and onStreamUpdated ignore events carrying a different room ID.
     */
    private String roomId;

    /**
     * Non-null means a stream is being published. Set by _startPublish, nulled by _stopPublish,
     * and compared against incoming publish state and quality events to drop those for other
     * streams.
     */
    private String publishStreamId;

    /**
     * Streams this instance is playing, keyed by stream ID, filled by playStream and pruned by
     * onStreamDelete. Its size counts against the play-channel limit when deciding whether the own
     * stream may be published, and player callbacks for IDs missing here are ignored.
     */
    private HashMap<String, ZegoAudioStream> playStreamSet;

    /**
     * Streams whose last play state was a restartable failure; only the keys are read, and every
     * value stored is true. restartPlayStream accepts only IDs found here.
     */
    private HashMap<String, Boolean> failedPlayStreamSet;

    /**
     * When false, the login callback publishes automatically and startPublish/stopPublish refuse;
     * the value is read when the login callback runs.
     */
    private boolean manualPublish = false;

    /**
     * True from a successful login callback until logoutRoom or onDisconnect; startPublish and
     * both restart methods require it.
     */
    private boolean isLoginRoom = false;

    /**
     * Last publish state code for the current publish stream ID; -1 before any report and after
     * logoutRoom, and -1 passes isAllowedRestartPublish.
     */
    private int currentPublishStateCode = -1;

    /**
     * Bound to the main looper, so posted login and stream-add notifications reach the client on
     * the main thread in the order they were posted.
     */
    private Handler mUIHandler;

    /**
     * Reported through onLoginCompletion in place of code 0 when an auto-publish login finds no
     * channel left for the own stream.
     */
    public static int ERROR_OUT_OF_MAX_PLAY_CHANNEL_COUNT = 0x10000001;

    /**
     * Creates only the engine wrapper, handler and empty maps; nothing is registered with the
     * engine until initWithAppId succeeds.
     */
    public ZegoAudioRoom() {
        mUIHandler = new Handler(Looper.getMainLooper());
        mZegoLiveRoom = new ZegoLiveRoom();
        playStreamSet = new HashMap<>();
        failedPlayStreamSet = new HashMap<>();
    }

    /**
     * The business type is set only while the inherited businessType field still holds the
     * Integer.MIN_VALUE marker, which unInit restores. Callbacks are wired only after initSDK
     * reports success, so after a failed init no engine event reaches any delegate.
     */
    @Override
    public boolean initWithAppId(long appId, byte[] signKey, Context context) {

        if (businessType == Integer.MIN_VALUE) {
            ZegoLiveRoom.setBusinessType(2);
        }

        boolean success = mZegoLiveRoom.initSDK(appId, signKey, context);
        if (success) {
            // One object implements all ten callback interfaces, so every registered engine event
            // passes through DelegateImpl's filtering before reaching a client delegate.
            delegateImpl = new DelegateImpl();

            mZegoLiveRoom.setZegoRoomCallback(delegateImpl);
            mZegoLiveRoom.setZegoLiveEventCallback(delegateImpl);
            mZegoLiveRoom.setZegoDeviceEventCallback(delegateImpl);
            mZegoLiveRoom.setZegoLivePlayerCallback(delegateImpl);
            mZegoLiveRoom.setZegoLivePublisherCallback(delegateImpl);
            mZegoLiveRoom.setZegoAudioRecordCallback(delegateImpl);
            mZegoLiveRoom.setZegoAudioPrepCallback(delegateImpl);
            mZegoLiveRoom.setZegoAudioPrepCallback2(delegateImpl);
            mZegoLiveRoom.setZegoAVEngineCallback(delegateImpl);
            mZegoLiveRoom.setZegoIMCallback(delegateImpl);
        }
        return success;
    }

    private ZegoAudioPrepareDelegate mAudioLivePrepareDelegate;

    private ZegoAudioPrepDelegate2 mAudioLivePrepDelegate2;

    private ZegoAudioLiveEventDelegate mAudioLiveEventDelegate;

    private ZegoAudioDeviceEventDelegate mAudioDeviceEventDelegate;

    private ZegoAudioLivePublisherDelegate mAudioLivePublisherDelegate;

    private ZegoAudioRoomDelegate mAudioRoomDelegate;

    private ZegoAudioLivePlayerDelegate mAudioLivePlayerDelegate;

    private ZegoAudioLiveRecordDelegate mAudioLiveRecordDelegate;

    private ZegoAudioAVEngineDelegate mAudioAVEngineDelegate;

    @Deprecated
    @Override
    public void setAudioPrepareDelegate(ZegoAudioPrepareDelegate delegate) {
        this.mAudioLivePrepareDelegate = delegate;
    }

    /**
     * Both prepare delegates can be set together; DelegateImpl feeds each one from its own
     * callback kind.
     */
    @Override
    public void setAudioPrepDelegate2(ZegoAudioPrepDelegate2 prepDelegate2) {
        mAudioLivePrepDelegate2 = prepDelegate2;
    }

    @Override
    public void setAudioRoomDelegate(ZegoAudioRoomDelegate delegate) {
        this.mAudioRoomDelegate = delegate;
    }

    /**
     * A null or empty roomId returns false without contacting the engine or calling the delegate.
     * Otherwise the return value only says whether the request was issued; the outcome arrives
     * later through the completion callback.
     */
    @Override
    public boolean loginRoom(String roomId, ZegoLoginAudioRoomCallback delegate) {
        if (TextUtils.isEmpty(roomId)) {
            ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] roomId is empty, return.");
            return false;
        }
        // Stored before the request is made, so room callbacks are filtered against this ID from
        // that point on.
        this.roomId = roomId;
        long loginTime = System.currentTimeMillis();

        return mZegoLiveRoom.loginRoom(roomId, 2, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                if (errorCode == 0) {
                    // Example: with a limit of 4 and 4 streams already in the room in auto-publish
                    // mode, 4 >= 4, so the room is left and the code becomes
                    // ERROR_OUT_OF_MAX_PLAY_CHANNEL_COUNT; with 3 streams the login proceeds,
                    // playing 3 and publishing 1.
                    int maxPlayChannelCount = ZegoLiveRoom.getMaxPlayChannelCount();

                    // in auto-publish mode there must be a free channel left for the own stream
                    if (!manualPublish && zegoStreamInfos != null && zegoStreamInfos.length >= maxPlayChannelCount) {
                        ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] out of max channel count.");
                        mZegoLiveRoom.logoutRoom();
                        errorCode = ZegoAudioRoom.ERROR_OUT_OF_MAX_PLAY_CHANNEL_COUNT;
                    }
                }

                if (delegate != null) {
                    // Copied into a final local because errorCode is reassigned above and so
                    // cannot be captured by the Runnable.
                    final int _errorCode = errorCode;
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            delegate.onLoginCompletion(_errorCode);
                        }
                    });

                }

                // Checked again after the possible overwrite, so a rejected login neither marks
                // the room joined nor publishes or plays anything.
                if (errorCode == 0) {
                    isLoginRoom = true;

                    if (!manualPublish) {
                        _startPublish();
                    }

                    if (zegoStreamInfos != null) {
                        // Passing true posts each stream-add notification to the main handler
                        // after the login-completion Runnable posted above, so the client sees the
                        // login result before the initial streams.
                        playStream(zegoStreamInfos, true);
                    }
                }
            }
        });
    }

    /**
     * Stops publishing, then every played stream, then clears local state before leaving the room;
     * the engine's logoutRoom result is returned.
     */
    @Override
    public boolean logoutRoom() {

        _stopPublish();

        // This loop has to run before the clear below, which would otherwise discard the IDs of
        // the streams to stop.
        for (String key : this.playStreamSet.keySet()) {
            mZegoLiveRoom.stopPlayingStream(key);
        }

        playStreamSet.clear();
        failedPlayStreamSet.clear();

        // Resetting to -1 lets restartPublishStream pass its state check after the next login.
        currentPublishStateCode = -1;
        isLoginRoom = false;

        return mZegoLiveRoom.logoutRoom();
    }

    @Override
    public void setAudioLiveEventDelegate(ZegoAudioLiveEventDelegate delegate) {
        mAudioLiveEventDelegate = delegate;
    }

    @Override
    public void setAudioDeviceEventDelegate(ZegoAudioDeviceEventDelegate delegate) {
        mAudioDeviceEventDelegate = delegate;
    }

    @Override
    public void setAudioAVEngineDelegate(ZegoAudioAVEngineDelegate delegate) {
        mAudioAVEngineDelegate = delegate;
    }

    @Override
    public void pauseAudioModule() {
        mZegoLiveRoom.pauseModule(12);
    }

    @Override
    public void resumeAudioModule() {
        mZegoLiveRoom.resumeModule(12);
    }

    @Override
    public void unInit() {
        manualPublish = false;
        // Restoring the marker makes the next initWithAppId call setBusinessType(2) again;
        // manualPublish likewise returns to auto-publish.
        businessType = Integer.MIN_VALUE;
        mAudioRoomDelegate = null;
        mAudioLiveEventDelegate = null;
        mAudioDeviceEventDelegate = null;
        mAudioLivePublisherDelegate = null;
        mAudioLivePlayerDelegate = null;
        mAudioLiveRecordDelegate = null;

        mAudioLivePrepareDelegate = null;
        mAudioLivePrepDelegate2 = null;

        mZegoLiveRoom.unInitSDK();
        delegateImpl = null;
    }

    @Override
    public void setAudioPublisherDelegate(ZegoAudioLivePublisherDelegate delegate) {
        mAudioLivePublisherDelegate = delegate;
    }

    @Override
    public void setUserStateUpdate(boolean flag) {
        // The first argument is fixed at true; only the user-state flag comes from the caller.
        mZegoLiveRoom.setRoomConfig(true, flag);
    }

    @Override
    public boolean enableMic(boolean enable) {
        return mZegoLiveRoom.enableMic(enable);
    }

    @Override
    public boolean enableMicDevice(boolean enable) {
        return mZegoLiveRoom.enableMicDevice(enable);
    }

    @Override
    public void enableAGC(boolean enable) {
        mZegoLiveRoom.enableAGC(enable);
    }

    @Override
    public void enableAEC(boolean enable) {
        mZegoLiveRoom.enableAEC(enable);
    }

    @Override
    public boolean enableLoopback(boolean enable) {
        return mZegoLiveRoom.enableLoopback(enable);
    }

    @Override
    public void setLoopbackVolume(int volume) {
        mZegoLiveRoom.setLoopbackVolume(volume);
    }

    @Override
    public void setCaptureVolume(int volume) {
        mZegoLiveRoom.setCaptureVolume(volume);
    }

    @Override
    public boolean enableAux(boolean enable) {
        return mZegoLiveRoom.enableAux(enable);
    }

    @Override
    public boolean muteAux(boolean bMute) {
        return mZegoLiveRoom.muteAux(bMute);
    }

    @Override
    public void setAuxVolume(int volume) {
        mZegoLiveRoom.setAuxVolume(volume);
    }

    @Override
    public float getCaptureSoundLevel() {
        return mZegoLiveRoom.getCaptureSoundLevel();
    }

    @Override
    public void setLatencyMode(int mode) {
        mZegoLiveRoom.setLatencyMode(mode);
    }

    /**
     * Affects only later login callbacks and startPublish/stopPublish; a stream already published
     * automatically keeps running.
     */
    @Override
    public void setManualPublish(boolean manual) {
        ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] setManualPublish manual: %b", manual);
        this.manualPublish = manual;
    }

    /**
     * Manual-mode publishing requires a joined room, manual mode, no current publish stream and a
     * free channel. Each refusal logs and returns false; otherwise the engine's start result is
     * returned.
     */
    @Override
    public boolean startPublish() {
        if (!isLoginRoom) {
            ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] doesn't login room, can't publish stream");
            return false;
        }

        if (!manualPublish) {
            ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] manual publish is false, can't publish stream");
            return false;
        }

        if (publishStreamId != null) {
            ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] is already publish, can't publish stream");
            return false;
        }

        int maxPlayChannelCount = ZegoLiveRoom.getMaxPlayChannelCount();

        // The own stream shares the play-channel limit: with a limit of 4 and 4 streams playing
        // the publish is refused, matching the check made at login.
        if (playStreamSet.size() >= maxPlayChannelCount) {
            ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] out of max channel count, can't publish stream");
            return false;
        }

        return _startPublish();
    }

    /**
     * Works only in manual mode; in auto mode the own stream is stopped by logoutRoom or
     * onDisconnect.
     */
    @Override
    public boolean stopPublish() {
        if (!manualPublish) {
            ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] manual publish is false, can't stop publish stream");
            return false;
        }

        if (publishStreamId == null) {
            ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] streamId is is null, can't stop publish stream");
            return false;
        }

        return _stopPublish();
    }

    @Override
    public boolean enableNoiseSuppress(boolean enable) {
        return mZegoLiveRoom.enableNoiseSuppress(enable);
    }

    @Override
    public void pauseModule(int module) {
        mZegoLiveRoom.pauseModule(module);
    }

    @Override
    public void resumeModule(int module) {
        mZegoLiveRoom.resumeModule(module);
    }

    @Override
    public void setAudioChannelCount(int channelCount) {
        mZegoLiveRoom.setAudioChannelCount(channelCount);
    }

    @Override
    public boolean sendConversationMessage(int number, String conversationID, String toUserID, ZegoConversationMessageDelegate delegate) {
        return mZegoLiveRoom.sendConversationMessage(number, conversationID, toUserID, delegate);
    }

    @Override
    public boolean createConversation(String conversationID, ZegoUser[] zegoUser, ZegoCreateConversationDelegate delegate) {
        return mZegoLiveRoom.createConversation(conversationID, zegoUser, delegate);
    }

    @Override
    public boolean getConversationInfo(String roomID, ZegoGetConversationInfoDelegate delegate) {
        return mZegoLiveRoom.getConversationInfo(roomID, delegate);
    }

    @Override
    public boolean sendRoomMessage(int category, int type, int time, String content, ZegoRoomMessageDelegate delegate) {
        return mZegoLiveRoom.sendRoomMessage(category, type, time, content, delegate);
    }

    @Override
    public boolean sendRoomMessage(int category, int type, String content, ZegoRoomMessageDelegate delegate) {
        return mZegoLiveRoom.sendRoomMessage(category, type, content, delegate);
    }

    @Override
    public boolean sendBigRoomMessage(int category, int type, String context, ZegoBigRoomMessageDelegate delegate) {
        return mZegoLiveRoom.sendBigRoomMessage(category, type, context, delegate);
    }

    @Override
    public boolean sendCustomCommand(ZegoUser[] toUserList, String content, ZegoCustomCommandDelegate delegate) {
        return mZegoLiveRoom.sendCustomCommand(toUserList, content, delegate);
    }

    /**
     * Builds the stream ID from the inherited currentUserId and the current time in whole seconds:
     * user "u1" at 1000 s gives "s-u1-1000" and title "publish-s-u1-1000". The camera is switched
     * off before each publish.
     */
    private boolean _startPublish() {
        long time = System.currentTimeMillis() / 1000;
        // Assigned before startPublishing, so publish callbacks for the new ID pass the filter in
        // onPublishStateUpdate.
        publishStreamId = String.format("s-%s-%d", currentUserId, time);

        String title = String.format("publish-%s", publishStreamId);

        mZegoLiveRoom.enableCamera(false);

        return mZegoLiveRoom.startPublishing(this.publishStreamId, title, 0);
    }

    /**
     * Clears the ID before stopping so later state and quality events for the old stream are
     * filtered out. When nothing is published it returns false without calling the engine, so a
     * second call does nothing.
     */
    private boolean _stopPublish() {
        if (publishStreamId != null) {
            publishStreamId = null;
            return mZegoLiveRoom.stopPublishing();
        }
        return false;
    }

    /**
     * Starts each stream not already tracked, adding it to playStreamSet before startPlayingStream
     * so its first play-state callback is recognised. Already-tracked IDs are skipped with a log
     * and no notification. isCallback2Client chooses between posting the add notification to the
     * main thread and calling the delegate directly on the current thread.
     */
    private void playStream(ZegoStreamInfo[] zegoStreamInfos, boolean isCallback2Client) {

        for (ZegoStreamInfo streamInfo : zegoStreamInfos) {
            String streamId = streamInfo.streamID;

            if (playStreamSet.containsKey(streamId)) {
                ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] streamId exists, no need to play.");
                continue;
            }
            final ZegoAudioStream audioStream = getAudioStream(streamInfo);
            playStreamSet.put(streamId, audioStream);

            mZegoLiveRoom.startPlayingStream(streamId, null);

            // Read once into a final local, so the posted Runnable uses the delegate set at
            // posting time even if the field is replaced before it runs.
            final ZegoAudioRoomDelegate audioRoomDelegate = mAudioRoomDelegate;
            if (audioRoomDelegate != null) {
                if (isCallback2Client) {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (audioRoomDelegate != null) {
                                audioRoomDelegate.onStreamUpdate(ZegoAudioStreamType.ZEGO_AUDIO_STREAM_ADD, audioStream);
                            }
                        }
                    });
                } else {
                    audioRoomDelegate.onStreamUpdate(ZegoAudioStreamType.ZEGO_AUDIO_STREAM_ADD, audioStream);
                }

            }
        }
    }

    /**
     * Builds a new stream object from the engine info; onStreamDelete also uses this, so delete
     * notifications carry the data from the delete event rather than the stored object.
     */
    private ZegoAudioStream getAudioStream(ZegoStreamInfo streamInfo) {
        return new ZegoAudioStream(streamInfo.streamID, streamInfo.userID, streamInfo.userName, streamInfo.extraInfo);
    }

    @Override
    public void setAudioPlayerDelegate(ZegoAudioLivePlayerDelegate delegate) {
        mAudioLivePlayerDelegate = delegate;
    }

    @Override
    public boolean enableSpeaker(boolean enable) {
        return mZegoLiveRoom.enableSpeaker(enable);
    }

    @Override
    public boolean setBuiltinSpeakerOn(boolean enable) {
        return mZegoLiveRoom.setBuiltInSpeakerOn(enable);
    }

    @Override
    public void setPlayVolume(int volume) {
        mZegoLiveRoom.setPlayVolume(volume);
    }

    @Override
    public boolean setPlayVolume(int volume, String streamId) {
        return mZegoLiveRoom.setPlayVolume(volume, streamId);
    }

    @Override
    public float getSoundLevelOfStream(String streamId) {
        return mZegoLiveRoom.getSoundLevelOfStream(streamId);
    }

    @Deprecated
    @Override
    public boolean enableSelectedAudioRecord(int flag, int sourceType) {
        return mZegoLiveRoom.enableSelectedAudioRecord(flag, sourceType);
    }

    @Override
    public boolean enableSelectedAudioRecord(ZegoAudioRecordConfig audioRecordConfig) {
        return mZegoLiveRoom.enableSelectedAudioRecord(audioRecordConfig);
    }

    @Override
    public void setAudioRecordDelegate(ZegoAudioLiveRecordDelegate delegate) {
        mAudioLiveRecordDelegate = delegate;
    }

    @Override
    public void enableDTX(boolean enable) {
        mZegoLiveRoom.enableDTX(enable);
    }

    @Override
    public boolean setAudioBitrate(int bitrate) {
        return mZegoLiveRoom.setAudioBitrate(bitrate);
    }

    /**
     * Allowed only after login, when the last publish state code is not rejected by
     * isAllowedRestartPublish and a channel is free; unlike startPublish it checks neither manual
     * mode nor whether an ID is set.
     */
    @Override
    public boolean restartPublishStream() {
        if (!isLoginRoom) {
            ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] doesn't login room, can't restartPublishStream");
            return false;
        }

        if (!isAllowedRestartPublish(currentPublishStateCode)) {
            ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] has publish, can't restartPublishStream currentPublishStateCode: %d", currentPublishStateCode);
            return false;
        }

        int maxPlayChannelCount = ZegoLiveRoom.getMaxPlayChannelCount();

        if (playStreamSet.size() >= maxPlayChannelCount) {
            ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] out of max channel count, can't restartPublishStream");
            return false;
        }
        ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] restartPublishStream : %s", publishStreamId);

        // Stops on the engine directly rather than through _stopPublish, then _startPublish
        // replaces publishStreamId with a newly generated ID.
        mZegoLiveRoom.stopPublishing();
        return _startPublish();
    }

    /**
     * Only streams flagged in failedPlayStreamSet can be restarted; the flag is not cleared here
     * but by the next onPlayStateUpdate for that stream.
     */
    @Override
    public boolean restartPlayStream(String streamId) {
        if (!isLoginRoom) {
            ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] doesn't login room, can't restartPlayStream: %s", streamId);
            return false;
        }

        if (!isStreamPlayFailed(streamId)) {
            ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] streamId : %s not in failedPlayStreamSet, can't restartPlayStream", streamId);
            return false;
        }

        ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] restartPlayStream : %s", streamId);
        return mZegoLiveRoom.startPlayingStream(streamId, null);
    }


    @Override
    public void enableAECWhenHeadsetDetected(boolean enable) {
        mZegoLiveRoom.enableAECWhenHeadsetDetected(enable);
    }

    @Override
    public ZegoLiveRoom getLiveRoomInstance() {
        return mZegoLiveRoom;
    }

    /**
     * An empty ID or an empty failure map answers false without a lookup.
     */
    private boolean isStreamPlayFailed(String streamId) {
        if (TextUtils.isEmpty(streamId) || failedPlayStreamSet.size() == 0) {
            return false;
        }
        return failedPlayStreamSet.containsKey(streamId);
    }

    /**
     * Null or empty input is turned into the empty string before being passed on.
     */
    public boolean updateStreamExtraInfo(String extraInfo) {
        if (TextUtils.isEmpty(extraInfo)) {
            extraInfo = "";
        }
        return mZegoLiveRoom.updateStreamExtraInfo(extraInfo);
    }

    // state codes after which restarting playback makes no sense
    private boolean isAllowedRestartPlay(int stateCode) {
        // Example: stateCode 1 gives false, so onPlayStateUpdate clears the failure flag; a code
        // outside this list, such as 5, gives true and the stream is flagged as failed.
        return !(stateCode == 1 || stateCode == 3 || stateCode == 9
                || stateCode == 197612
                || stateCode == 197619
                || stateCode == 262145);
    }

    // state codes after which restarting publishing makes no sense
    private boolean isAllowedRestartPublish(int stateCode) {
        // The initial -1 is not listed, so a restart is allowed before any publish report; a last
        // code of 0 blocks it.
        return !(stateCode == 0 || stateCode == 1 || stateCode == 9
                || stateCode == 66547
                || stateCode == 131073);
    }
    /**
     * Each forwarding method reads the client delegate field once into a local and null-checks
     * that local, so a delegate cleared between check and call is never invoked. Room and stream
     * events are filtered by roomId, publishStreamId or playStreamSet before forwarding.
     */
    private class DelegateImpl implements IZegoAVEngineCallback, IZegoAudioPrepCallback, IZegoAudioRecordCallback2, IZegoDeviceEventCallback, IZegoLiveEventCallback, IZegoLivePlayerCallback, IZegoLivePublisherCallback, IZegoRoomCallback, IZegoAudioPrepCallback2, IZegoIMCallback {

        /**
         * Only forwards the event; unlike onDisconnect, it leaves publish and play state
         * untouched.
         */
        @Override
        public void onKickOut(int reason, String roomID) {
            if (!TextUtils.equals(roomID, roomId)) {
                return;
            }
            ZegoAudioRoomDelegate delegate = mAudioRoomDelegate;
            if (delegate != null) {
                delegate.onKickOut(reason, roomId);
            }
        }

        /**
         * Clears publish and play bookkeeping and marks the room left before telling the client,
         * so calls made from the client's onDisconnect see the logged-out state. Played streams
         * are not stopped one by one here, unlike in logoutRoom.
         */
        @Override
        public void onDisconnect(int errorCode, String roomID) {
            if (!TextUtils.equals(roomID, roomId)) {
                return;
            }
            _stopPublish();
            playStreamSet.clear();
            failedPlayStreamSet.clear();
            isLoginRoom = false;

            ZegoAudioRoomDelegate delegate = mAudioRoomDelegate;
            if (delegate != null) {
                delegate.onDisconnect(errorCode, roomId);
            }
        }

        /**
         * Reconnect and temporary-break events are not forwarded and change no state.
         */
        @Override
        public void onReconnect(int errorCode, String roomID) {

        }

        @Override
        public void onTempBroken(int errorCode, String roomID) {

        }

        @Override
        public void onStreamUpdated(int type, ZegoStreamInfo[] zegoStreamInfos, String roomID) {
            if (!TextUtils.equals(roomID, roomId)) {
                return;
            }
            // 2001: streams added, otherwise deleted
            if (type == 2001) {
                onStreamAdd(zegoStreamInfos);
            } else {
                onStreamDelete(zegoStreamInfos);
            }
        }

        /**
         * Not filtered by room. Each engine info is copied field by field into a new
         * ZegoAudioStream, and roomID is passed through as received; an empty input yields an
         * empty array.
         */
        @Override
        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String roomID) {
            ZegoAudioRoomDelegate delegate = mAudioRoomDelegate;
            if (delegate != null) {
                ZegoAudioStream[] audioStreams = new ZegoAudioStream[zegoStreamInfos.length];
                for (int i = 0; i < zegoStreamInfos.length; i++) {
                    ZegoAudioStream audioStream = new ZegoAudioStream();
                    audioStream.setExtraInfo(zegoStreamInfos[i].extraInfo);
                    audioStream.setStreamId(zegoStreamInfos[i].streamID);
                    audioStream.setUserId(zegoStreamInfos[i].userID);
                    audioStream.setUserName(zegoStreamInfos[i].userName);
                    audioStreams[i] = audioStream;
                }
                delegate.onStreamExtraInfoUpdated(audioStreams, roomID);
            }
        }

        @Override
        public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {
            ZegoAudioRoomDelegate delegate = mAudioRoomDelegate;
            if (delegate != null) {
                delegate.onRecvCustomCommand(userID, userName, content, roomID);
            }
        }

        /**
         * Added streams use isCallback2Client false, so the client is notified synchronously on
         * the callback thread, unlike the posted notifications at login.
         */
        private void onStreamAdd(ZegoStreamInfo[] zegoStreamInfos) {
            playStream(zegoStreamInfos, false);
        }

        /**
         * For each tracked stream: stop playback, notify the client, then remove it from both
         * maps; untracked IDs are skipped without notice.
         */
        private void onStreamDelete(ZegoStreamInfo[] zegoStreamInfos) {

            for (ZegoStreamInfo streamInfo : zegoStreamInfos) {
                String streamId = streamInfo.streamID;
                if (!playStreamSet.containsKey(streamId)) {
                    continue;
                }

                ZegoAudioStream audioStream = getAudioStream(streamInfo);

                mZegoLiveRoom.stopPlayingStream(streamId);

                ZegoAudioRoomDelegate delegate = mAudioRoomDelegate;
                if (delegate != null) {
                    delegate.onStreamUpdate(ZegoAudioStreamType.ZEGO_AUDIO_STREAM_DELETE, audioStream);
                }
                playStreamSet.remove(streamId);

                // The guard only skips removal when the map is empty; removing a missing key
                // changes nothing either way.
                if (failedPlayStreamSet.size() > 0) {
                    failedPlayStreamSet.remove(streamId);
                }

            }
        }

        /**
         * Events for other stream IDs are dropped before the code is recorded, so
         * currentPublishStateCode follows only the stream this instance publishes.
         */
        @Override
        public void onPublishStateUpdate(int stateCode, String streamId, HashMap<String, Object> info) {
            if (!TextUtils.equals(publishStreamId, streamId)) {
                return;
            }

            currentPublishStateCode = stateCode;

            ZegoAudioLivePublisherDelegate delegate = mAudioLivePublisherDelegate;
            if (delegate != null) {
                delegate.onPublishStateUpdate(stateCode, streamId, info);
            }
        }

        @Override
        public void onPublishQualityUpdate(String streamId, ZegoStreamQuality quality) {
            final ZegoAudioLivePublisherDelegate delegate = mAudioLivePublisherDelegate;
            if (TextUtils.equals(publishStreamId, streamId) && delegate != null) {
                delegate.onPublishQualityUpdate(streamId, quality);
            }
        }

        /**
         * Returns null when no publisher delegate is set or it supplies no data; otherwise copies
         * channel count, sample rate and the buffer field into an engine AuxData, assigning the
         * buffer rather than copying its contents.
         */
        @Override
        public AuxData onAuxCallback(int expected_data_len) {
            AuxData auxData = null;
            ZegoAuxData zAuxData = null;

            ZegoAudioLivePublisherDelegate delegate = mAudioLivePublisherDelegate;
            if (delegate != null) {
                zAuxData = delegate.onAuxCallback(expected_data_len);
                if (zAuxData != null) {
                    auxData = new AuxData();
                    auxData.channelCount = zAuxData.channelCount;
                    auxData.sampleRate = zAuxData.sampleRate;
                    auxData.dataBuf = zAuxData.dataBuf;
                }
            }
            return auxData;
        }

        /**
         * Code 0, or a code rejected by isAllowedRestartPlay, clears the failure flag; any other
         * code sets it and enables restartPlayStream. Example: code 5 flags the stream and a later
         * 0 unflags it. The client receives the stored stream object, not a new one.
         */
        @Override
        public void onPlayStateUpdate(int stateCode, String streamId) {
            if (!playStreamSet.containsKey(streamId)) {
                return;
            }

            if (stateCode == 0 || !isAllowedRestartPlay(stateCode)) {
                if (failedPlayStreamSet.containsKey(streamId)) {
                    failedPlayStreamSet.remove(streamId);
                }
            } else {
                failedPlayStreamSet.put(streamId, true);
            }

            final ZegoAudioStream audioStream = playStreamSet.get(streamId);
            final ZegoAudioLivePlayerDelegate delegate = mAudioLivePlayerDelegate;
            if (delegate != null) {
                delegate.onPlayStateUpdate(stateCode, audioStream);
            }
        }

        /**
         * Quality reports for streams not in playStreamSet are dropped.
         */
        @Override
        public void onPlayQualityUpdate(String streamId, ZegoStreamQuality quality) {
            if (playStreamSet.containsKey(streamId)) {
                ZegoAudioLivePlayerDelegate delegate = mAudioLivePlayerDelegate;
                if (delegate != null) {
                    delegate.onPlayQualityUpdate(streamId, quality);
                }
            }
        }

        /**
         * The raw event number is converted with ZegoAudioLiveEvent.parse before forwarding.
         */
        @Override
        public void onLiveEvent(int i, HashMap<String, String> stringStringHashMap) {
            ZegoAudioLiveEventDelegate delegate = mAudioLiveEventDelegate;
            if (delegate != null) {
                delegate.onAudioLiveEvent(ZegoAudioLiveEvent.parse(i), stringStringHashMap);
            }
        }

        @Override
        public void onDeviceError(String s, int i) {
            ZegoAudioDeviceEventDelegate delegate = mAudioDeviceEventDelegate;
            if (delegate != null) {
                delegate.onAudioDevice(s, i);
            }
        }

        @Override
        public void onAudioRecordCallback(byte[] pData, int nDataLen, int sampleRate, int channelCount, int bitDepth) {
            ZegoAudioLiveRecordDelegate delegate = mAudioLiveRecordDelegate;
            if (delegate != null) {
                delegate.onAudioRecord(pData, nDataLen, sampleRate, channelCount, bitDepth);
            }
        }

        /**
         * Feeds the delegate set through setAudioPrepareDelegate; it runs separately from the
         * frame-based onAudioPrep below.
         */
        @Override
        public void onAudioPrep(ByteBuffer pData, int nDataLen, int sampleRate, int channelCount, ByteBuffer bitDepth) {
            ZegoAudioPrepareDelegate delegate = mAudioLivePrepareDelegate;
            if (delegate != null) {
                delegate.onAudioPrepared(pData, nDataLen, sampleRate, channelCount, bitDepth);
            }
        }

        @Override
        public void onAVEngineStop() {
            ZegoAudioAVEngineDelegate delegate = mAudioAVEngineDelegate;
            if (delegate != null) {
                delegate.onAVEngineStop();
            }
        }

        /**
         * Returns the delegate's frame, or null when no delegate is set.
         */
        @Override
        public ZegoAudioFrame onAudioPrep(ZegoAudioFrame zegoAudioFrame) {
            ZegoAudioPrepDelegate2 delegate = mAudioLivePrepDelegate2;
            if (delegate != null) {
                return delegate.onAudioPrep(zegoAudioFrame);
            }
            return null;
        }

        @Override
        public void onUserUpdate(ZegoUserState[] zegoUserStates, int i) {
            ZegoAudioRoomDelegate delegate = mAudioRoomDelegate;
            if (delegate != null) {
                delegate.onUserUpdate(zegoUserStates, i);
            }
        }

        @Override
        public void onUpdateOnlineCount(String s, int i) {
            ZegoAudioRoomDelegate delegate = mAudioRoomDelegate;
            if (delegate != null) {
                delegate.onUpdateOnlineCount(s, i);
            }
        }

        @Override
        public void onRecvRoomMessage(String s, ZegoRoomMessage[] zegoRoomMessages) {
            ZegoAudioRoomDelegate delegate = mAudioRoomDelegate;
            if (delegate != null) {
                delegate.onRecvRoomMessage(s, zegoRoomMessages);
            }
        }

        @Override
        public void onRecvConversationMessage(String s, String s1, ZegoConversationMessage zegoConversationMessage) {
            ZegoAudioRoomDelegate delegate = mAudioRoomDelegate;
            if (delegate != null) {
                delegate.onRecvConversationMessage(s, s1, zegoConversationMessage);
            }
        }

        @Override
        public void onRecvBigRoomMessage(String s, ZegoBigRoomMessage[] zegoBigRoomMessages) {
            ZegoAudioRoomDelegate delegate = mAudioRoomDelegate;
            if (delegate != null) {
                delegate.onRecvBigRoomMessage(s, zegoBigRoomMessages);
            }
        }

        /**
         * The video-size and join-live callbacks from the interfaces are ignored.
         */
        @Override
        public void onVideoSizeChangedTo(String s, int i, int i1) {

        }

        @Override
        public void onCaptureVideoSizeChangedTo(int i, int i1) {

        }

        @Override
        public void onJoinLiveRequest(int i, String s, String s1, String s2) {

        }

        @Override
        public void onMixStreamConfigUpdate(int i, String s, HashMap<String, Object> hashMap) {

        }

        @Override
        public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {

        }

        @Override
        public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {

        }
    }
}
