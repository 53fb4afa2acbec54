/*
 * Carries a mute notification: the raw payload text is kept for sending, and parseJson maps
 * received JSON onto MessageBean.
 */
package com.elvovel.chatroom.bean;

import com.google.gson.Gson;
import com.elvovel.chatroom.entity.MessageBean;

/**
 * 禁言通知 (muteNotification): the payload is mapped onto MessageBean (userId, message).
 */
public class BanAttachment extends BaseAttachment {
    /**
     * Null until parseJson runs or setMessage is called, because the constructor does not parse.
     */
    MessageBean message;
    /**
     * buildJson sends this text as it is, and setMessage does not change it, so a replaced message
     * is not what gets sent.
     */
    String rawJson;

    public BanAttachment(String type, String data) {
        super(type);
        rawJson = data;
    }

    /**
     * Gson fills only the fields whose names match payload keys; all other fields keep their
     * defaults.
     */
    @Override
    protected void parseJson(org.json.JSONObject data) {
        Gson gson = new Gson();
        message = gson.fromJson(data.toString(), MessageBean.class);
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

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }
}
