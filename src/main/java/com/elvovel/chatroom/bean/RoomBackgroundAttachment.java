/*
 * Holds the background value that the parser reads from a room background notification; parseJson
 * reads nothing, and nothing but the type is serialised.
 */
package com.elvovel.chatroom.bean;

/**
 * 直播间 自定义消息
 */
public class RoomBackgroundAttachment extends BaseAttachment {
    private String background;


    public RoomBackgroundAttachment(String type, String background) {
        super(type);
        this.background = background;
    }

    /**
     * Returns the stored type string, since the base class keeps the type in json.
     */
    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    @Override
    protected void parseJson(org.json.JSONObject data) {

    }

    @Override
    protected org.json.JSONObject buildJson() {
        // background is not included, so toJson gives only the type.
        return null;
    }

}
