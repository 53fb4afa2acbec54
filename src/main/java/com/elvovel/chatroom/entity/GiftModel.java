/*
 * Mutable, serializable record of one animation event. It holds the gift with its count and
 * picture, the room, the sender, the receiver, an SVGA URL, text content and an amount. All fields
 * are public, and most have a getter and setter pair. Nothing is checked or derived, so every
 * value is exactly what the caller set, and unset fields stay null or zero.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;

/**
 * One gift or entrance animation to show: who sent what to whom (giftBroadcast / room gift / entrance SVGA).
 */
public class GiftModel implements Serializable {
    public String giftId;
    /**
     * The count is an int while amount is a long; no relation between the two is computed here.
     */
    public int giftCount;
    public String giftPic;
    /**
     * hitCombo has only a setter, and isCombo has neither getter nor setter, so both are read
     * through the public fields.
     */
    public int hitCombo;
    public int isCombo;
    public int model;
    public String roomId;
    public String sendUserId;
    public String sendUserName;
    public String sendUserPic;
    /**
     * The receiver fields start with "get", which is why their accessors are named getGetUserId,
     * getGetUserName and getGetUserPic.
     */
    public String getUserId;
    public String getUserName;
    public String getUserPic;
    public String svgaUrl;
    public String content;
    /**
     * Held as a long, so values beyond the int range fit.
     */
    public long amount;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public void setHitCombo(int hitCombo) {
        this.hitCombo = hitCombo;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getSendUserPic() {
        return sendUserPic;
    }

    public void setSendUserPic(String sendUserPic) {
        this.sendUserPic = sendUserPic;
    }

    public String getGetUserId() {
        return getUserId;
    }

    public void setGetUserId(String getUserId) {
        this.getUserId = getUserId;
    }

    public String getGetUserName() {
        return getUserName;
    }

    public void setGetUserName(String getUserName) {
        this.getUserName = getUserName;
    }

    public String getGetUserPic() {
        return getUserPic;
    }

    public void setGetUserPic(String getUserPic) {
        this.getUserPic = getUserPic;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }

    public void setSvgaUrl(String svgaUrl) {
        this.svgaUrl = svgaUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
