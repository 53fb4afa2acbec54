/*
 * Keeps an incoming message's raw JSON so it can be resent unchanged, and exposes its payload
 * mapped onto ItemBean.
 */
package com.elvovel.chatroom.bean;

import com.google.gson.Gson;

public class DataAttachment extends BaseAttachment {

    ItemBean data;
    String rawJson;

    public DataAttachment(String type, String data) {
        super(type);
        rawJson = data;
    }

    @Override
    protected void parseJson(org.json.JSONObject data) {
        Gson gson = new Gson();
        // Gson maps the whole message object, so ItemBean picks up only its item and name keys.
        this.data = gson.fromJson(data.toString(), ItemBean.class);
    }

    @Override
    protected org.json.JSONObject buildJson() {
        org.json.JSONObject object = null;
        try {
            // Re-parsed on every toJson call; if the raw text is not valid JSON, null is returned
            // and only the type is sent.
            object = new org.json.JSONObject(rawJson.toString());
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public ItemBean getData() {
        return data;
    }
}
