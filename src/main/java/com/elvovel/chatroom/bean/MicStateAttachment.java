/*
 * Carries a mic-clock state change: the payload text is kept for sending, and parseJson maps
 * received JSON onto the nested MicState.
 */
package com.elvovel.chatroom.bean;

import com.google.gson.Gson;

/**
 * 麦序状态改变通知 (micClockSwitchNotification): the room id and its new mic-clock state.
 */
public class MicStateAttachment extends BaseAttachment {

    /**
     * Gson target, with field names matching the payload's keys.
     */
    public static class MicState {
        public int state;
        public String roomId;
    }

    /**
     * Null until parseJson runs, and there is no setter, so only a parsed payload fills it.
     */
    MicState message;
    /**
     * buildJson sends this constructor text, so it is the only content that goes out.
     */
    String rawJson;

    public MicStateAttachment(String type, String data) {
        super(type);
        rawJson = data;
    }

    /**
     * state stays 0 and roomId stays null when the payload lacks those keys.
     */
    @Override
    protected void parseJson(org.json.JSONObject data) {
        message = new Gson().fromJson(data.toString(), MicState.class);
    }

    @Override
    protected org.json.JSONObject buildJson() {
        org.json.JSONObject object = null;
        // If rawJson fails to parse, null is returned and toJson sends only the type.
        try {
            object = new org.json.JSONObject(rawJson);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public MicState getMessage() {
        return message;
    }
}
