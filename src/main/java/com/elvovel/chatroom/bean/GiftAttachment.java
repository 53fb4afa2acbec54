/*
 * Keeps a gift notification as JSON text, both for sending and for the room screen to map later.
 */
package com.elvovel.chatroom.bean;

/**
 * 礼物通知 (giftNotification): keeps the payload as JSON text in giftJson; the room screen maps it
 * onto GiftEventBean (fromUsers, toUsers, giftNum, giftName, giftIcon...).
 */
public class GiftAttachment extends BaseAttachment {

    /**
     * Public and mutable; buildJson parses whatever text it holds at the moment of sending.
     */
    public String giftJson;

    public GiftAttachment(String type, String data) {
        super(type);
        giftJson = data;
    }

    /**
     * Parsing only turns the JSON back into text, so its spacing may differ from the text given to
     * the constructor.
     */
    @Override
    protected void parseJson(org.json.JSONObject data) {
        giftJson = data.toString();
    }

    @Override
    protected org.json.JSONObject buildJson() {
        org.json.JSONObject object = null;
        // If giftJson fails to parse, null is returned and toJson sends only the type.
        try {
            object = new org.json.JSONObject(giftJson);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
