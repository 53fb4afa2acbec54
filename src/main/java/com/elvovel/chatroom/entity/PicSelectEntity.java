/*
 * One cell in a picture-picker grid, holding an image Uri. getItemType returns type as is, so 0
 * and 1 select the two layouts.
 */
package com.elvovel.chatroom.entity;

import android.net.Uri;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PicSelectEntity implements MultiItemEntity {
    public Uri url;
    public int type;    //0:正常  1：加号


    @Override
    public int getItemType() {
        return type;
    }
}
