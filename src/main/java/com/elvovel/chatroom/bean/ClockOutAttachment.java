/*
 * Carries a mic-clock end notice: the payload text is stored for sending, and received JSON is
 * mapped onto RoomUserBean by parseJson.
 */
package com.elvovel.chatroom.bean;

import com.google.gson.Gson;
import com.elvovel.chatroom.entity.chatroom.RoomUserBean;

/**
 * 下麦计时 (micClockEndNotification): the payload names the seat user by uid, mapped onto RoomUserBean.
 */
public class ClockOutAttachment extends BaseAttachment {
    /**
     * Stays null until parseJson or setMessage runs, since the constructor only stores the text.
     */
    RoomUserBean message;
    /**
     * This is the text buildJson sends; changing message through setMessage leaves it unchanged.
     */
    String rawJson;

    public ClockOutAttachment(String type, String data) {
        super(type);
        rawJson = data;
    }

    /**
     * Gson builds a fresh RoomUserBean from the payload keys, and fields without a matching key
     * keep their defaults.
     */
    @Override
    protected void parseJson(org.json.JSONObject data) {
        Gson gson = new Gson();
        message = gson.fromJson(data.toString(), RoomUserBean.class);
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

    public RoomUserBean getMessage() {
        return message;
    }

    public void setMessage(RoomUserBean message) {
        this.message = message;
    }
}
