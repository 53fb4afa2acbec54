/*
 * Holds the text of a room scroll notice as a chat room attachment: the constructor stores it, and
 * buildJson writes it under the parser's content key.
 */
package com.elvovel.chatroom.bean;

/**
 * 房间滚动通知 (sysRoomPublicNotice): the parser passes the payload's "content" text.
 */
public class WarningAttachment extends BaseAttachment {

    private String content;

    public WarningAttachment(String type, String content) {
        super(type);
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    protected void parseJson(org.json.JSONObject data) {

    }

    @Override
    protected org.json.JSONObject buildJson() {
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            object.put(CustomAttachmentParser.KEY_CONTENT, content);
        } catch (org.json.JSONException e) {
            // A failed put is only printed, and the object is still returned, then without the
            // content.
            e.printStackTrace();
        }
        return object;
    }
}
