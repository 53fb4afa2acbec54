/*
 * Holds the full state of one chat-hall room as a mutable Serializable bean: identity and display
 * text, counts, owner, admins, mic and rank lists, two treasure-box views, voice, lock and chat
 * flags, and activity and advert entries. Public fields are read and written directly and private
 * ones through getters and setters, and both kinds can be mixed on one object. The nested static
 * classes describe the room box, its grade bands and the joinable box, and each implements
 * Serializable, as Java serialization requires of every field type in the graph. With no
 * serialVersionUID declared, the JVM derives one from the class shape, so adding or removing a
 * field stops older serialized copies from being read back.
 */
package com.elvovel.chatroom.entity.chatroom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天大厅房间信息
 */
public class ChatRoomData implements Serializable {

    /**
     * Primitive int, so a value that is never set reads as 0, the unlocked case.
     */
    public int isLock;//是否上锁   0-没有锁  1-有
    /**
     * Fully qualified name of the nested RoomJoinTreasureBoxBean declared below. The getter and
     * setter further down read and replace this same reference.
     */
    public com.elvovel.chatroom.entity.chatroom.ChatRoomData.RoomJoinTreasureBoxBean treasureBox;
    /**
     * Private fields like this one are reached only through the getters and setters further down.
     */
    private String welcome;
    private String topic;
    private String yunxinNo;
    private String lastActiveTime;
    private String roomNo;
    private String roomType;
    private int hotLast;
    /**
     * clickCount, onlineCount and maxMemberCount are Strings, so arithmetic needs parsing first.
     * For example, Integer.parseInt("12") gives 12, but null or "" throws NumberFormatException.
     */
    private String clickCount;
    /**
     * Kept apart from treasureBox, and each has its own boxId. The top-level boxId and
     * playerNumber fields below are further copies, and nothing in this class keeps any of them in
     * step.
     */
    public RoomTreasureBoxBean roomTreasureBox;
    public int isClock;//是否开启闹钟麦了
    /**
     * Reference fields such as these lists default to null when never set, so check for null
     * before iterating or calling contains.
     */
    public List<String> adminList;//管理员列表
    /**
     * Elements are RoomUserBean, which is Serializable. The list itself serializes only if its
     * runtime implementation does, as ArrayList does.
     */
    public List<RoomUserBean> micList;//麦上列表
    public List<RoomUserBean> rankList;//房间排行榜列表
    public RoomUserBean owner;//房主信息
    public boolean isAdmin;//是否是管理员
    private String id;
    private String roomName;
    private String onlineCount; //默认人数
    private String intro;
    public String vehicleUrl;//进房座驾
    public String boxId;//宝箱id
    private String cover;
    public int coverState;
    private String maxMemberCount;
    public String headImg;
    public boolean isInRoom;//是否已进入房间
    private String announcement;//房间公告
    public String joinTip;//进房提示词
    public String sysAnnouncement;//平台公告
    public String guestBiz;//访客业务
    private int isRecommend;
    private int micModel;
    public int playerNumber;//已开宝箱数量
    private String uid;
    public int closeChat;//关闭公聊
    private String familyId;
    public String levelBackgroup; //家族聊天室等级图标
    public String backgroup;//背景图
    public String tailImg;//尾部图片
    private String heatTop;
    private String tags;
    public String strutNumber; //恋爱脑炮灰炮弹数量
    public int bonusPoolOpen;//奖池是否开启
    public String consumeAmount;//消费金额
    public int acceptAgreement;//是否同意红娘用户的申请
    public int voiceState;//房间语音状态 0 关闭语音  1 打开语音
    public int attention;//是否关注
    public int voiceTime;//语音时长
    public String voiceUrl;//语音
    public int openBox;//是否开启宝箱
    private String createTime;
    /**
     * Primitive, so 0 when unset, a value the comment does not list. RoomUserBean has its own
     * field with the same name and values.
     */
    public int inChatRoomPower;//1 管理员  2房主
    public int boxImpower;//   0自动关闭 1开启    单人房炸蛋
    private String updateTime;
    public boolean isMute;//是否禁言
    /**
     * Lable implements Serializable, which Java serialization of this room requires for the field
     * to be written.
     */
    public com.elvovel.chatroom.entity.chatroom.Lable lable;//房间排位 消费等级
    /**
     * Declared as ArrayList rather than List, so assigning any other List implementation here does
     * not compile.
     */
    public ArrayList<ActionBean> actList;
    public ArrayList<ActionBean> advertList;
    /**
     * A String, so category codes from the comment compare as text, for example
     * "2".equals(roomClassify), not as ints.
     */
    private String roomClassify; //1-脱口秀,#9bbbbf#2-音乐PK,#b98d9d#3-文艺,#95c069#4-兄弟友谊,#8094cc#5-K歌,#ee8c59#6-同城,#9bbbbf#7-情感故事,#c496bb#8-生活八卦,#3cbdb2#9-吐槽互怼,#ab7896#
    public String topicTitle;
    public int micClock;//闹钟麦
    public int micWaitConunt;//等待闹钟长麦

    /**
     * Public fields like acceptAgreement also have accessors. Both paths touch the same field, so
     * a direct write and a setter call have the same effect.
     */
    public int getAcceptAgreement() {
        return acceptAgreement;
    }

    public void setAcceptAgreement(int acceptAgreement) {
        this.acceptAgreement = acceptAgreement;
    }

    public String getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(String consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    /**
     * id is a String here, unlike the int id in RoomData.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getYunxinNo() {
        return yunxinNo;
    }

    public void setYunxinNo(String yunxinNo) {
        this.yunxinNo = yunxinNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getMicModel() {
        return micModel;
    }

    public void setMicModel(int micModel) {
        this.micModel = micModel;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getRoomClassify() {
        return roomClassify;
    }

    public void setRoomClassify(String roomClassify) {
        this.roomClassify = roomClassify;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getMaxMemberCount() {
        return maxMemberCount;
    }

    public void setMaxMemberCount(String maxMemberCount) {
        this.maxMemberCount = maxMemberCount;
    }

    public String getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(String onlineCount) {
        this.onlineCount = onlineCount;
    }

    public String getClickCount() {
        return clickCount;
    }

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    public String getHeatTop() {
        return heatTop;
    }

    public void setHeatTop(String heatTop) {
        this.heatTop = heatTop;
    }

    public String getLastActiveTime() {
        return lastActiveTime;
    }

    public void setLastActiveTime(String lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getHotLast() {
        return hotLast;
    }

    public void setHotLast(int hotLast) {
        this.hotLast = hotLast;
    }

    /**
     * Returns the held reference itself, so changes made through it alter this room's box.
     */
    public com.elvovel.chatroom.entity.chatroom.ChatRoomData.RoomJoinTreasureBoxBean getTreasureBox() {
        return treasureBox;
    }

    public void setTreasureBox(com.elvovel.chatroom.entity.chatroom.ChatRoomData.RoomJoinTreasureBoxBean treasureBox) {
        this.treasureBox = treasureBox;
    }

    /**
     * Static nested class, so it can be created without a ChatRoomData. It carries min and max
     * numbers, a player count and a list of grade bands.
     */
    public static class RoomTreasureBoxBean implements Serializable {

        /**
         * boxId : PAbxuFjOY4hSqb7Ggwnv7A==
         * minNumber : 2
         * maxNumber : 3
         * playerNumber : 2
         */
        public String boxId;
        /**
         * The sample pairs minNumber 2 with maxNumber 3. No code here checks the pair, so keep min
         * ≤ max when filling it.
         */
        public int minNumber;
        public int maxNumber;
        /**
         * The bean's only private field, read and written through getBoxGradeRange and
         * setBoxGradeRange. It is null until set.
         */
        private List<BoxGradeRangeBean> boxGradeRange;
        public int playerNumber;

        public List<BoxGradeRangeBean> getBoxGradeRange() {
            return boxGradeRange;
        }

        public void setBoxGradeRange(List<BoxGradeRangeBean> boxGradeRange) {
            this.boxGradeRange = boxGradeRange;
        }

        /**
         * One grade band: id, title, box and gift prices, currency type, gift id and a min–max
         * number range. Every field is private and has a plain getter and setter.
         */
        public static class BoxGradeRangeBean implements Serializable {
            /**
             * id : _1614152768954
             * title : 1-30级房主单人房炸蛋
             * boxPrice : 10000
             * currencyType : 1
             * giftId : 34
             * giftPrice : 580
             * minNumber : 1300
             * maxNumber : 2300
             */
            private String id;
            private String title;
            /**
             * Held as int, so the sample 10000 fits but fractions cannot be stored, whereas
             * RoomJoinTreasureBoxBean keeps boxPrice as a double.
             */
            private int boxPrice;
            private int currencyType;
            private String giftId;
            private int giftPrice;
            /**
             * The sample range is 1300 to 2300. The setters store whatever they are given, so
             * keeping min ≤ max is up to the caller.
             */
            private int minNumber;
            private int maxNumber;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getBoxPrice() {
                return boxPrice;
            }

            public void setBoxPrice(int boxPrice) {
                this.boxPrice = boxPrice;
            }

            public int getCurrencyType() {
                return currencyType;
            }

            public void setCurrencyType(int currencyType) {
                this.currencyType = currencyType;
            }

            public String getGiftId() {
                return giftId;
            }

            public void setGiftId(String giftId) {
                this.giftId = giftId;
            }

            public int getGiftPrice() {
                return giftPrice;
            }

            public void setGiftPrice(int giftPrice) {
                this.giftPrice = giftPrice;
            }

            public int getMinNumber() {
                return minNumber;
            }

            public void setMinNumber(int minNumber) {
                this.minNumber = minNumber;
            }

            public int getMaxNumber() {
                return maxNumber;
            }

            public void setMaxNumber(int maxNumber) {
                this.maxNumber = maxNumber;
            }
        }
    }


    /**
     * Join state of one box: seats and maxSeat, duration, price, grade, type string, three time
     * stamps and the joined user ids. All of its fields are public, with no accessors.
     */
    public static class RoomJoinTreasureBoxBean implements Serializable {

        /**
         * boxId : rgq82G5hFlX4ESCrRPVT7w==
         * seats : 2
         * duration : 60
         * maxSeat : 8
         * boxPrice : 10000.00
         * grade : 0
         * type : 1
         * joinUserId : []
         * startTime : 1585040914000
         * endTime : 1585040974000
         * sysTime : 1585040914249
         */

        public String boxId;
        /**
         * The sample shows seats 2 and maxSeat 8. Nothing here keeps seats within maxSeat.
         */
        public int seats;
        public int duration;
        public int maxSeat;
        /**
         * A double, matching the sample 10000.00. Sums or comparisons of money in double can carry
         * binary rounding error.
         */
        public double boxPrice;
        public int grade;
        /**
         * A String even though the sample value is 1, so compare with "1".equals(type).
         */
        public String type;
        /**
         * In the sample, endTime minus startTime is 60000, a thousand times the sample duration
         * 60, and sysTime is 249 above startTime.
         */
        public long startTime;
        public long endTime;
        public long sysTime;
        /**
         * The sample is an empty array. Both an empty list and a null one need handling before
         * iterating.
         */
        public List<String> joinUserId;
    }
}
