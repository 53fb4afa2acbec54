package com.elvovel.chatroom.bean;

import com.google.gson.Gson;
import com.elvovel.chatroom.entity.chatroom.TreasureBoxMessage;

/**
 * One class serves all five treasure box types. The type string stays in the base json field to
 * tell them apart.
 */
public class TreasureBoxAttachment extends BaseAttachment {

    TreasureBoxMessage message;
    String rawJson;

    public TreasureBoxAttachment(String type, String data) {
        super(type);
        rawJson = data;
    }

    @Override
    protected void parseJson(org.c.i_2 data) {
        Gson gson = new Gson();
        // The payload is mapped onto TreasureBoxMessage rather than MessageBean.
        message = gson.fromJson(data.toString(), TreasureBoxMessage.class);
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
     * A new rawJson changes what toJson sends, but message keeps its old value.
     */
    public void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }
}
