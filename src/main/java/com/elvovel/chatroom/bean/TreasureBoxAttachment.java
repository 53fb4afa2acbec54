/*
 * Shared attachment for the five treasure-box message types. The type stored by the base class
 * tells them apart, rawJson keeps the message text for resending, and parseJson decodes the same
 * message into a TreasureBoxMessage.
 */
package com.elvovel.chatroom.bean;

import com.google.gson.Gson;
import com.elvovel.chatroom.entity.chatroom.TreasureBoxMessage;

public class TreasureBoxAttachment extends BaseAttachment {

    TreasureBoxMessage message;
    String rawJson;

    public TreasureBoxAttachment(String type, String data) {
        super(type);
        rawJson = data;
    }

    @Override
    protected void parseJson(org.json.JSONObject data) {
        Gson gson = new Gson();
        // Each of the five types maps onto the same TreasureBoxMessage shape; keys absent from one
        // event leave those fields at their defaults.
        message = gson.fromJson(data.toString(), TreasureBoxMessage.class);
    }

    @Override
    protected org.json.JSONObject buildJson() {
        org.json.JSONObject object = null;
        try {
            object = new org.json.JSONObject(rawJson.toString());
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public TreasureBoxMessage getMessage() {
        return message;
    }

    public void setMessage(TreasureBoxMessage message) {
        this.message = message;
    }

    public String getRawJson() {
        return rawJson;
    }

    /**
     * Replacing rawJson changes what toJson sends next, since buildJson parses it on every call.
     */
    public void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }
}
