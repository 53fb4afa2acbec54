/*
 * Carries a room heat count given at construction; nothing is read from JSON, and buildJson writes
 * the count back under heatTop.
 */
package com.elvovel.chatroom.bean;

/**
 * 直播间热度 (chatroomUpdateNotification): the parser passes the payload's heatTop.
 */
public class RoomHotAttachment extends BaseAttachment {

    private int hotCount;

    public RoomHotAttachment(String type, int hotCount) {
        super(type);
        this.hotCount = hotCount;
    }

    public int getHotCount() {
        return hotCount;
    }

    /**
     * Empty because the count arrives only through the constructor; JSON handed to this method is
     * ignored.
     */
    @Override
    protected void parseJson(org.json.JSONObject data) {

    }

    /**
     * Builds a new object on every call, so the result always reflects the current hotCount.
     */
    @Override
    protected org.json.JSONObject buildJson() {
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            object.put("heatTop", hotCount);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
