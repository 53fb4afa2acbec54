/*
 * Carries a room warning text set at construction, and buildJson writes it back under the parser's
 * content key.
 */
package com.elvovel.chatroom.bean;

/**
 * 房间内顶部警告 (sysRoomWarningNotice): the parser passes the payload's "content" text.
 */
public class TipAttachment extends BaseAttachment {

    private String content;

    public TipAttachment(String type, String content) {
        super(type);
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * Empty because the text arrives only through the constructor, so JSON passed here is ignored.
     */
    @Override
    protected void parseJson(org.json.JSONObject data) {

    }

    @Override
    protected org.json.JSONObject buildJson() {
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            // A null content makes put remove the key, so the object is then sent without it.
            object.put(CustomAttachmentParser.KEY_CONTENT, content);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
