/*
 * Pairs a message's raw JSON, kept for resending, with its payload decoded into a UserListBean of
 * entries that each have a score, name and count.
 */
package com.elvovel.chatroom.bean;

import com.google.gson.Gson;

public class UserListAttachment extends BaseAttachment {

    UserListBean list;
    String rawJson;


    public UserListAttachment(String type, String data) {
        super(type);
        rawJson = data;
    }

    @Override
    protected void parseJson(org.json.JSONObject data) {
        Gson gson = new Gson();
        // Only the items key maps onto UserListBean; if it is absent, items stays null.
        this.list = gson.fromJson(data.toString(), UserListBean.class);

    }

    @Override
    protected org.json.JSONObject buildJson() {
        org.json.JSONObject object = null;
        try {
            // Parsed afresh from rawJson on each call, so the result always reflects the text
            // given to the constructor.
            object = new org.json.JSONObject(rawJson.toString());
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public UserListBean getList() {
        return list;
    }
}
