/*
 * Entry for a multi-type list. getItemType maps the type string to either a header view type or a
 * content view type.
 */
package com.elvovel.chatroom.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class RoomChooseMarkBean implements MultiItemEntity, Serializable {

    public static final String TYPE_STR_HEAD = "title";
    public static final String TYPE_STR_CONTENT = "content";

    public static final int ITEM_TYPE_HEAD = 0;
    public static final int ITEM_TYPE_CONTENT = 1;

    public String titleName;
    public String contentStr;
    public int id;
    public boolean isClicked = false;
    public String type;

    @Override
    public int getItemType() {
        // Only the exact string "title" yields ITEM_TYPE_HEAD; "content", null or any other value
        // falls through to ITEM_TYPE_CONTENT. Calling equals on the constant keeps a null type
        // from throwing.
        return TYPE_STR_HEAD.equals(type) ? ITEM_TYPE_HEAD : ITEM_TYPE_CONTENT;
    }
}
