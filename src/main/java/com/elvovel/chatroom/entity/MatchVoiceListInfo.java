/*
 * Wraps a voice match answer in a code/message envelope; data carries two balance counts and the
 * list of voice cards. Each ListBean is one card with ids, nickname, head image, voice link and
 * path, introduction, sex, backgroup and followRoomId. backgroup and followRoomId have no getter,
 * so they are read through the public fields. Every nested type is Serializable, so a card can be
 * serialized along with its list.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Voice cards for voice match plus my listening balance.
 */
public class MatchVoiceListInfo implements Serializable {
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
         * The two balances are separate ints, and nothing in this class sums, checks or decrements
         * them.
         */
        public int freeBalance;
        public int voiceBalance;
        public List<ListBean> list;

        public int getFreeBalance() {
            return freeBalance;
        }

        public int getVoiceBalance() {
            return voiceBalance;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            /**
             * Card id and user uid are separate strings, and voiceId and voicePath are two more
             * keys, so code must pick the one its call expects.
             */
            public String id;
            public String uid;
            public String nickname;
            public String headimage;
            public String voiceUrl;
            public String backgroup;
            public String voiceId;
            public String voicePath;
            public String followRoomId;
            public String introduction;
            /**
             * A plain int with no range check in this class.
             */
            public int sex;

            public String getVoiceId() {
                return voiceId;
            }

            public String getVoicePath() {
                return voicePath;
            }

            public String getIntroduction() {
                return introduction;
            }

            public int getSex() {
                return sex;
            }

            public String getId() {
                return id;
            }

            public String getUid() {
                return uid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimage() {
                return headimage;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }
        }
    }
}
