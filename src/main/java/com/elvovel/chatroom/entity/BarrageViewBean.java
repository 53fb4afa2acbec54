/*
 * Serializable holder for one barrage item. mType is set only through the constructor, while
 * content and headPictureUrl start null and are filled through setters.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;

/**
 * One barrage line on the home page.
 */
public class BarrageViewBean implements Serializable {
    public String content;
    public String headPictureUrl;
    public String mType;

    public BarrageViewBean(String mType) {
        this.mType = mType;
    }

    public String getmType() {
        return mType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeadPictureUrl() {
        return headPictureUrl;
    }

    public void setHeadPictureUrl(String headPictureUrl) {
        this.headPictureUrl = headPictureUrl;
    }
}
