/*
 * Tarot message attachment holding the content string the parser extracts. After tryParse, it also
 * holds the full payload, both as a MessageBean and as raw text for resending.
 */
package com.elvovel.chatroom.bean;

import com.google.gson.Gson;
import com.elvovel.chatroom.entity.MessageBean;

public class TarotAttachment extends BaseAttachment {
    String content;
    MessageBean message;
    String rawJson;

    public TarotAttachment(String type, String data) {
        super(type);
        // Unlike the other raw-JSON attachments, the constructor stores only the content; rawJson
        // stays null until parseJson runs.
        content = data;
    }

    @Override
    protected void parseJson(org.json.JSONObject data) {
        Gson gson = new Gson();
        // Maps the whole payload onto MessageBean, independent of content, and keeps it for
        // buildJson.
        message = gson.fromJson(data.toString(), MessageBean.class);
        rawJson = data.toString();
    }

    @Override
    protected org.json.JSONObject buildJson() {
        org.json.JSONObject object = null;
        try {
            // Depends on parseJson having run first, since rawJson is set nowhere else.
            object = new org.json.JSONObject(rawJson.toString());
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
