package com.elvovel.chatroom.bean;

import com.google.gson.Gson;

/**
 * Keeps the raw payload for sending and maps it into an ItemBean when received.
 */
public class DataAttachment extends BaseAttachment {

    ItemBean data;
    String rawJson;

    public DataAttachment(String type, String data) {
        super(type);
        rawJson = data;
    }

    @Override
    protected void parseJson(org.c.i_2 data) {
        Gson gson = new Gson();
        // this.data is the mapped bean, while the parameter data is the parsed payload.
        this.data = gson.fromJson(data.toString(), ItemBean.class);
    }

    @Override
    protected org.c.i_2 buildJson() {
        org.c.i_2 object = null;
        // If rawJson fails to parse, null is returned and toJson sends only the type.
        try {
            object = new org.c.i_2(rawJson.toString());
        } catch (org.c.g_2 e) {
            e.printStackTrace();
        }
        return object;
    }

    public ItemBean getData() {
        return data;
    }
}
