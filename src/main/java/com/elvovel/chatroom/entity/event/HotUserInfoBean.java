/*
 * Holds the chat square's headline: who posted it (id, nickname, picture, level and sex), what it
 * says, and the fee paid. Unlike the parsed beans around it, every field also has a setter. The
 * headline can therefore be built or updated on the client before it is shown.
 */
package com.elvovel.chatroom.entity.event;

import java.io.Serializable;

/**
 * Headline (top message) of the chat square.
 */
public class HotUserInfoBean implements Serializable {
    public String uid;
    public String nickname;
    public String headimage;
    public String content;
    /**
     * The fee is a string, not a number, so it is shown as received.
     */
    public String fee;
    public int level;
    /**
     * Sex is an int code; no values for it are defined here.
     */
    public int sex;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
