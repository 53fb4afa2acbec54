/*
 * A plain holder for one stream's id, owner id, owner name and extra info, filled through either
 * constructor or the setters.
 */
package com.zego.zegoaudioroom;

/**
 * 房间内的一路音频流
 */
public class ZegoAudioStream {
    private String streamId;
    private String userId;
    private String userName;
    private String extraInfo;

    /**
     * Leaves every field null until the setters fill them.
     */
    public ZegoAudioStream() {
    }

    /**
     * Delegates with extraInfo null.
     */
    public ZegoAudioStream(String streamId, String userId, String userName) {
        this(streamId, userId, userName, null);
    }

    public ZegoAudioStream(String streamId, String userId, String userName, String extraInfo) {
        this.streamId = streamId;
        this.userId = userId;
        this.userName = userName;
        this.extraInfo = extraInfo;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
