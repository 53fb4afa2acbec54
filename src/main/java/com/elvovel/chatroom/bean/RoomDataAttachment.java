/*
 * Carries a seat notification whose payload is the room data: the text is kept for sending, and
 * parseJson maps received JSON onto ChatRoomData.
 */
package com.elvovel.chatroom.bean;

import com.google.gson.Gson;
import com.elvovel.chatroom.entity.chatroom.ChatRoomData;

/**
 * 麦位通知 (chatRoomMicNotification): the payload is the room data (id, micList) and is mapped
 * onto ChatRoomData.
 */
public class RoomDataAttachment extends BaseAttachment {

    /**
     * Null until parseJson runs, and there is no setter for it.
     */
    ChatRoomData roomData;
    /**
     * buildJson sends this constructor text, so it is the only content that goes out.
     */
    String rawJson;

    public RoomDataAttachment(String type, String data) {
        super(type);
        rawJson = data;
    }

    /**
     * Gson fills the ChatRoomData fields whose names match payload keys; any missing key leaves
     * its field at the default.
     */
    @Override
    protected void parseJson(org.json.JSONObject data) {
        roomData = new Gson().fromJson(data.toString(), ChatRoomData.class);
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

    public ChatRoomData getRoomData() {
        return roomData;
    }
}
