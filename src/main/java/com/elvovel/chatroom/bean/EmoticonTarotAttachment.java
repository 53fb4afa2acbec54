/*
 * Wraps the emoticon tarot message: the raw JSON text given by the parser is kept for resending,
 * and tryParse fills a MessageBean from the same message for callers.
 */
package com.elvovel.chatroom.bean;

import com.google.gson.Gson;
import com.elvovel.chatroom.entity.MessageBean;

/**
 * 表情塔罗自定义消息
 */
public class EmoticonTarotAttachment extends BaseAttachment {

    String rawJson;
    MessageBean message;

    public EmoticonTarotAttachment(String type, String data) {
        super(type);
        rawJson = data;
    }

    @Override
    protected void parseJson(org.json.JSONObject data) {
        Gson gson = new Gson();
        // Maps the full message object, including its type key, onto MessageBean; fields without a
        // matching key are left at their defaults.
        message = gson.fromJson(data.toString(), MessageBean.class);
    }

    @Override
    protected org.json.JSONObject buildJson() {
        org.json.JSONObject object = null;
        try {
            // Builds a fresh object from the stored text each time, so a MessageBean changed
            // through setMessage does not affect what is sent.
            object = new org.json.JSONObject(rawJson.toString());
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
