/*
 * Wraps the chat square answer in a code/message envelope whose data holds a message list and one
 * headline.
 */
package com.elvovel.chatroom.entity;

import com.elvovel.chatroom.entity.event.HotUserInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * Chat square (热聊): the latest messages for the home barrage and the current headline.
 */
public class HotDanmuListInfo implements Serializable {
    public int code;
    public String message;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Same ChatListBean as HomeRecommendEntity's chat square, so a list from either answer
         * fits the same code.
         */
        public List<HomeRecommendEntity.ChatSquareBean.ChatListBean> chatList;
        /**
         * Also the type of HomeRecommendEntity.ChatSquareBean.headLine.
         */
        public HotUserInfoBean headLine;

        public List<HomeRecommendEntity.ChatSquareBean.ChatListBean> getChatList() {
            return chatList;
        }

        public HotUserInfoBean getHeadLine() {
            return headLine;
        }
    }
}
