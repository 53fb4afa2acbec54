// Stand-in for Zego LiveRoom SDK (vendor jar, not served by any registry): audio rooms without a media cloud or sound device.
package com.zego.zegoliveroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zego.zegoliveroom.callback.IZegoAVEngineCallback;
import com.zego.zegoliveroom.callback.IZegoAudioPrepCallback;
import com.zego.zegoliveroom.callback.IZegoAudioPrepCallback2;
import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback2;
import com.zego.zegoliveroom.callback.IZegoCustomCommandCallback;
import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoBigRoomMessageCallback;
import com.zego.zegoliveroom.callback.im.IZegoConversationMessageCallback;
import com.zego.zegoliveroom.callback.im.IZegoCreateConversationCallback;
import com.zego.zegoliveroom.callback.im.IZegoGetConversationInfoCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.entity.ZegoAudioRecordConfig;
import com.zego.zegoliveroom.entity.ZegoConversationInfo;
import com.zego.zegoliveroom.entity.ZegoExtPrepSet;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Logins, publishing and playing all succeed, and every callback comes on the main looper. Each
 * room's stream list is kept in this process: a client that logs in gets the streams already
 * published there, and the room's other clients hear of streams published, stopped and changed.
 * No audio is captured or played, so sound levels are 0.
 */
public final class ZegoLiveRoom {
    private static final String TAG = "ZegoLiveRoom";

    /** onStreamUpdated type: streams added. */
    private static final int STREAM_ADDED = 2001;
    /** onStreamUpdated type: streams deleted. */
    private static final int STREAM_DELETED = 2002;
    /** getConversationInfo error: no such conversation. */
    private static final int CONVERSATION_NOT_FOUND = 1;
    private static final int MAX_PLAY_CHANNEL_COUNT = 12;

    private static final Handler UI = new Handler(Looper.getMainLooper());
    private static final Object ROOMS_LOCK = new Object();
    /** room id to the streams published in it, by stream id */
    private static final Map<String, LinkedHashMap<String, ZegoStreamInfo>> ROOM_STREAMS = new HashMap<>();
    /** room id to the clients logged in to it */
    private static final Map<String, Set<ZegoLiveRoom>> ROOM_MEMBERS = new HashMap<>();
    private static final Map<String, String> CONVERSATIONS = new HashMap<>();
    private static final AtomicLong SEQ = new AtomicLong();

    private static volatile String userID;
    private static volatile String userName;

    private volatile IZegoRoomCallback roomCallback;
    private volatile IZegoLivePublisherCallback publisherCallback;
    private volatile IZegoLivePlayerCallback playerCallback;

    private String roomID;
    private String publishStreamID;
    private final Set<String> playing = new LinkedHashSet<>();

    // -------------------------------- process-wide settings --------------------------------

    public static String version() {
        // A fixed text, not the SDK's build version.
        return "stand-in";
    }

    public static String version2() {
        return "stand-in";
    }

    public static void setTestEnv(boolean testEnv) {
    }

    public static void setVerbose(boolean verbose) {
    }

    /** There is no log server; nothing is sent. */
    public static void uploadLog() {
    }

    public static int getMaxPlayChannelCount() {
        return MAX_PLAY_CHANNEL_COUNT;
    }

    public static void enableAudioPrep(boolean enable) {
    }

    public static void enableAudioPrep2(boolean enable, ZegoExtPrepSet prepSet) {
    }

    /** The user that later logins and publishes are made as. */
    public static boolean setUser(String id, String name) {
        userID = id;
        userName = name;
        return true;
    }

    public static void setBusinessType(int type) {
    }

    public static void setAudioDeviceMode(int mode) {
    }

    public static void _logPrint(String format, Object... args) {
        Log.d(TAG, args == null || args.length == 0 ? format : String.format(format, args));
    }

    // -------------------------------- init and callbacks --------------------------------

    public boolean initSDK(long appID, byte[] appSign, Context context) {
        // Ignores the app ID, sign and context and never fails, while the SDK checks the ID and
        // sign and can refuse them.
        return true;
    }

    /** Logs out of the room and drops the callbacks. */
    public boolean unInitSDK() {
        logoutRoom();
        roomCallback = null;
        publisherCallback = null;
        playerCallback = null;
        return true;
    }

    public boolean setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
        return true;
    }

    public boolean setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
        return true;
    }

    public boolean setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
        return true;
    }

    /** No retries or temporary disconnects happen here, so there are no live events. */
    public boolean setZegoLiveEventCallback(IZegoLiveEventCallback callback) {
        return true;
    }

    /** No device is used, so there are no device errors. */
    public boolean setZegoDeviceEventCallback(IZegoDeviceEventCallback callback) {
        return true;
    }

    /** Nothing is recorded, so no audio data is delivered. */
    public boolean setZegoAudioRecordCallback(IZegoAudioRecordCallback2 callback) {
        return true;
    }

    /** Nothing is captured, so there is no audio to pre-process. */
    public boolean setZegoAudioPrepCallback(IZegoAudioPrepCallback callback) {
        return true;
    }

    public boolean setZegoAudioPrepCallback2(IZegoAudioPrepCallback2 callback) {
        return true;
    }

    public boolean setZegoAVEngineCallback(IZegoAVEngineCallback callback) {
        return true;
    }

    /** Room users and received messages are not relayed here. */
    public boolean setZegoIMCallback(IZegoIMCallback callback) {
        return true;
    }

    /**
     * Ignored: any client may create or enter any room whatever its role, while the SDK can refuse
     * an audience login to a room no one has created yet when audienceCreateRoom is false.
     */
    public void setRoomConfig(boolean audienceCreateRoom, boolean userStateUpdate) {
    }

    // -------------------------------- room --------------------------------

    /**
     * Enters the room (leaving any other first); the callback hears success with the streams
     * already published there by others.
     */
    public boolean loginRoom(String room, int role, final IZegoLoginCompletionCallback callback) {
        if (room == null || room.isEmpty()) {
            return false;
        }
        if (roomID != null) {
            logoutRoom();
        }
        final ZegoStreamInfo[] streams;
        synchronized (ROOMS_LOCK) {
            roomID = room;
            Set<ZegoLiveRoom> members = ROOM_MEMBERS.get(room);
            if (members == null) {
                members = new LinkedHashSet<>();
                ROOM_MEMBERS.put(room, members);
            }
            members.add(this);
            LinkedHashMap<String, ZegoStreamInfo> published = ROOM_STREAMS.get(room);
            streams = published == null ? new ZegoStreamInfo[0]
                    : published.values().toArray(new ZegoStreamInfo[0]);
        }
        if (callback != null) {
            UI.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoginCompletion(0, streams);
                }
            });
        }
        return true;
    }

    /** Stops publishing and playing and leaves the room. */
    public boolean logoutRoom() {
        stopPublishing();
        for (String streamID : new ArrayList<>(playing)) {
            stopPlayingStream(streamID);
        }
        synchronized (ROOMS_LOCK) {
            if (roomID != null) {
                Set<ZegoLiveRoom> members = ROOM_MEMBERS.get(roomID);
                if (members != null) {
                    members.remove(this);
                }
            }
            roomID = null;
        }
        return true;
    }

    // -------------------------------- publishing --------------------------------

    /**
     * Publishes the stream in the current room: the publisher callback hears state 0 (publishing)
     * and the room's other clients hear of the new stream.
     */
    public boolean startPublishing(final String streamID, String title, int flag) {
        final String room;
        final ZegoStreamInfo info = new ZegoStreamInfo();
        synchronized (ROOMS_LOCK) {
            if (roomID == null || streamID == null) {
                return false;
            }
            room = roomID;
            info.userID = userID;
            info.userName = userName;
            info.streamID = streamID;
            info.extraInfo = "";
            LinkedHashMap<String, ZegoStreamInfo> published = ROOM_STREAMS.get(room);
            if (published == null) {
                published = new LinkedHashMap<>();
                ROOM_STREAMS.put(room, published);
            }
            published.put(streamID, info);
            publishStreamID = streamID;
        }
        ActiveStreams.setPublishing(streamID, true);
        UI.post(new Runnable() {
            @Override
            public void run() {
                IZegoLivePublisherCallback callback = publisherCallback;
                if (callback != null) {
                    // The map is empty, while the SDK fills it with the stream's play addresses;
                    // the title and flag given to startPublishing change nothing.
                    callback.onPublishStateUpdate(0, streamID, new HashMap<String, Object>());
                }
            }
        });
        tellOthers(room, STREAM_ADDED, info);
        return true;
    }

    /** Stops the published stream; the room's other clients hear it was deleted. */
    public boolean stopPublishing() {
        final String room;
        final ZegoStreamInfo info;
        synchronized (ROOMS_LOCK) {
            if (publishStreamID == null) {
                return false;
            }
            room = roomID;
            LinkedHashMap<String, ZegoStreamInfo> published = room == null ? null : ROOM_STREAMS.get(room);
            info = published == null ? null : published.remove(publishStreamID);
            ActiveStreams.setPublishing(publishStreamID, false);
            publishStreamID = null;
        }
        if (info != null) {
            tellOthers(room, STREAM_DELETED, info);
        }
        return true;
    }

    /** Changes the published stream's extra info; the room's other clients hear of it. */
    public boolean updateStreamExtraInfo(String extraInfo) {
        final String room;
        final ZegoStreamInfo info;
        synchronized (ROOMS_LOCK) {
            LinkedHashMap<String, ZegoStreamInfo> published = roomID == null ? null : ROOM_STREAMS.get(roomID);
            info = published == null || publishStreamID == null ? null : published.get(publishStreamID);
            if (info == null) {
                return false;
            }
            info.extraInfo = extraInfo;
            room = roomID;
        }
        for (final ZegoLiveRoom other : othersIn(room)) {
            UI.post(new Runnable() {
                @Override
                public void run() {
                    IZegoRoomCallback callback = other.roomCallback;
                    if (callback != null) {
                        callback.onStreamExtraInfoUpdated(new ZegoStreamInfo[]{info}, room);
                    }
                }
            });
        }
        return true;
    }

    /**
     * This and the other device and audio settings around it are accepted and ignored, so none of
     * them changes what the callbacks report, unlike in the SDK, where they act on capture and
     * playback.
     */
    public boolean enableCamera(boolean enable) {
        return true;
    }

    public boolean enableMic(boolean enable) {
        return true;
    }

    public boolean enableMicDevice(boolean enable) {
        return true;
    }

    public void enableAGC(boolean enable) {
    }

    public void enableAEC(boolean enable) {
    }

    public void enableAECWhenHeadsetDetected(boolean enable) {
    }

    public void enableDTX(boolean enable) {
    }

    public boolean enableNoiseSuppress(boolean enable) {
        return true;
    }

    public boolean enableLoopback(boolean enable) {
        return true;
    }

    public void setLoopbackVolume(int volume) {
    }

    public void setCaptureVolume(int volume) {
    }

    public boolean enableAux(boolean enable) {
        return true;
    }

    public boolean muteAux(boolean mute) {
        return true;
    }

    public void setAuxVolume(int volume) {
    }

    public void setLatencyMode(int mode) {
    }

    public boolean setAudioBitrate(int bitrate) {
        return true;
    }

    public void setAudioChannelCount(int count) {
    }

    public void pauseModule(int module) {
    }

    public void resumeModule(int module) {
    }

    public boolean enableSelectedAudioRecord(ZegoAudioRecordConfig config) {
        return true;
    }

    public boolean enableSelectedAudioRecord(int mask, int sampleRate) {
        return true;
    }

    /** Nothing is captured: always 0. */
    public float getCaptureSoundLevel() {
        return 0f;
    }

    // -------------------------------- playing --------------------------------

    /** Plays the stream; the player callback hears state 0 (playing). */
    public boolean startPlayingStream(final String streamID, Object view) {
        if (streamID == null) {
            return false;
        }
        // Any stream ID is accepted, even one that no client publishes, and state 0 is still
        // reported; the SDK reports a failure state for a stream that is not published.
        playing.add(streamID);
        ActiveStreams.setPlaying(streamID, true);
        UI.post(new Runnable() {
            @Override
            public void run() {
                IZegoLivePlayerCallback callback = playerCallback;
                if (callback != null && playing.contains(streamID)) {
                    callback.onPlayStateUpdate(0, streamID);
                }
            }
        });
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        playing.remove(streamID);
        ActiveStreams.setPlaying(streamID, false);
        return true;
    }

    public void setPlayVolume(int volume) {
    }

    public boolean setPlayVolume(int volume, String streamID) {
        return true;
    }

    public boolean enableSpeaker(boolean enable) {
        return true;
    }

    public boolean setBuiltInSpeakerOn(boolean on) {
        return true;
    }

    /** Nothing is played aloud: always 0. */
    public float getSoundLevelOfStream(String streamID) {
        return 0f;
    }

    // -------------------------------- messages --------------------------------

    public boolean sendRoomMessage(int category, int type, int priority, String content, IZegoRoomMessageCallback callback) {
        return sendRoomMessage(category, type, content, callback);
    }

    /** Accepted when in a room; the callback hears success with a new message id. */
    public boolean sendRoomMessage(int category, int type, String content, final IZegoRoomMessageCallback callback) {
        final String room = roomID;
        if (room == null) {
            return false;
        }
        final long id = SEQ.incrementAndGet();
        if (callback != null) {
            UI.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSendRoomMessage(0, room, id);
                }
            });
        }
        return true;
    }

    public boolean sendBigRoomMessage(int category, int type, String content, final IZegoBigRoomMessageCallback callback) {
        final String room = roomID;
        if (room == null) {
            return false;
        }
        final String id = String.valueOf(SEQ.incrementAndGet());
        if (callback != null) {
            UI.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSendBigRoomMessage(0, room, id);
                }
            });
        }
        return true;
    }

    /**
     * Only the sender's callback is told of success; the listed members never get the command,
     * unlike in the SDK, which delivers it to them through their room callback.
     */
    public boolean sendCustomCommand(ZegoUser[] members, String content, final IZegoCustomCommandCallback callback) {
        final String room = roomID;
        if (room == null) {
            return false;
        }
        if (callback != null) {
            UI.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSendCustomCommand(0, room);
                }
            });
        }
        return true;
    }

    /** Creates a conversation named conversationName; the callback hears its new id. */
    public boolean createConversation(final String conversationName, ZegoUser[] members, final IZegoCreateConversationCallback callback) {
        final String id = "conversation-" + SEQ.incrementAndGet();
        synchronized (ROOMS_LOCK) {
            CONVERSATIONS.put(id, conversationName);
        }
        if (callback != null) {
            UI.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCreateConversation(0, id, conversationName);
                }
            });
        }
        return true;
    }

    public boolean getConversationInfo(final String conversationID, final IZegoGetConversationInfoCallback callback) {
        final String name;
        synchronized (ROOMS_LOCK) {
            name = CONVERSATIONS.get(conversationID);
        }
        if (callback != null) {
            UI.post(new Runnable() {
                @Override
                public void run() {
                    if (name != null) {
                        // The info is empty because the members given to createConversation are
                        // not kept, while the SDK returns the conversation's creator and members.
                        callback.onGetConversationInfo(0, conversationID, name, new ZegoConversationInfo());
                    } else {
                        callback.onGetConversationInfo(CONVERSATION_NOT_FOUND, conversationID, null, null);
                    }
                }
            });
        }
        return true;
    }

    /**
     * The conversation ID is not checked and the message reaches no member; the callback hears
     * success with a new task ID and the current time.
     */
    public boolean sendConversationMessage(int type, final String conversationID, String content, final IZegoConversationMessageCallback callback) {
        final String taskID = String.valueOf(SEQ.incrementAndGet());
        if (callback != null) {
            UI.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSendConversationMessage(0, conversationID, taskID, System.currentTimeMillis());
                }
            });
        }
        return true;
    }

    // -------------------------------- helpers --------------------------------

    private List<ZegoLiveRoom> othersIn(String room) {
        List<ZegoLiveRoom> others = new ArrayList<>();
        synchronized (ROOMS_LOCK) {
            Set<ZegoLiveRoom> members = room == null ? null : ROOM_MEMBERS.get(room);
            if (members != null) {
                for (ZegoLiveRoom member : members) {
                    if (member != this) {
                        others.add(member);
                    }
                }
            }
        }
        return others;
    }

    private void tellOthers(final String room, final int type, final ZegoStreamInfo info) {
        for (final ZegoLiveRoom other : othersIn(room)) {
            UI.post(new Runnable() {
                @Override
                public void run() {
                    IZegoRoomCallback callback = other.roomCallback;
                    if (callback != null) {
                        callback.onStreamUpdated(type, new ZegoStreamInfo[]{info}, room);
                    }
                }
            });
        }
    }
}
