/*
 * Holds three switches as strings behind getters and setters, with no parsing or checking of their
 * values.
 */
package com.elvovel.chatroom.entity;

public class ChatRoomSwitchBean {

    public String getIsDelayYunXinLogin() {
        return isDelayYunXinLogin;
    }

    public void setIsDelayYunXinLogin(String isDelayYunXinLogin) {
        this.isDelayYunXinLogin = isDelayYunXinLogin;
    }

    public String getIsOpenChatRoom() {
        return isOpenChatRoom;
    }

    public void setIsOpenChatRoom(String isOpenChatRoom) {
        this.isOpenChatRoom = isOpenChatRoom;
    }

    public String getIsShowAd() {
        return isShowAd;
    }

    public void setIsShowAd(String isShowAd) {
        this.isShowAd = isShowAd;
    }

    /**
     * The fields are private, so callers read and write the switches only through the accessors
     * above.
     */
    private String isShowAd;

    private String isOpenChatRoom;


    private String isDelayYunXinLogin;
}
