/*
 * Plain public-field holder for one magic emoji event, with the sender's fields in a nested class
 * and the game results in flat int fields.
 */
package com.elvovel.chatroom.bean;

/**
 * 魔法表情: one magic emoji sent in a room, with its sender and the rolled game results.
 */
public class MagicBean {

    /**
     * The user who sent the emoji.
     */
    public static class MagicEmojiSender {
        /**
         * Both uid and userId exist, as do avatar and headImage; nothing here fixes which of each
         * pair a payload fills.
         */
        public String uid;
        public String userId;
        public String nickname;
        public String avatar;
        public String headImage;
        public int userType;
        public int level;
        public int sex;
    }

    public MagicEmojiSender sender;
    public int magicId;
    public String eid;
    /** 1-based position of the emoji in the grid. */
    public int index;
    public String iconUrl;
    public String iconGifUrl;
    public String iconGiftUrl;
    public String faceSvgaUrl;
    public String gameType;
    public String strutNumber;
    public int randomMin;
    public int randomMax;
    /**
     * result to result3 sit beside resultOne to resultThree, and any of them that is never set
     * stays 0.
     */
    public int result;
    public int result2;
    public int result3;
    public int resultOne;
    public int resultTwo;
    public int resultThree;
}
