/*
 * Describes one room member as a mutable Serializable bean: identity and profile strings, mic seat
 * state, role and permission codes, social counters, headwear, and results of magic emoji and dice
 * plays. Every field except defaultMicName is public, and every field except isMute has a getter
 * and setter pair. Code may therefore use either path on the same object and will see the same
 * value. Defaults matter: booleans start false, ints 0 and strings null, while craps starts at -1.
 * Being Serializable, it can travel inside ChatRoomData's owner, micList and rankList.
 */
package com.elvovel.chatroom.entity.chatroom;

import java.io.Serializable;

public class RoomUserBean implements Serializable {

    /**
     * id :
     * uid :
     * nuid :
     * mobile :
     * headimage :
     * uname :
     * age :
     * sex :
     * yunxinToken :
     * state :
     * micType :
     * isOpenMic :
     * isLockMic :
     * introduction :
     * volume :
     * isOwner :
     * level :
     */
    public String id;
    public String uid;
    public String nuid;
    public String mobile;
    public String headimage;
    public String uname;
    public String age;
    public int sex;
    public String nickname;
    public String yunxinToken;
    public int state;
    public int micType;
    /**
     * Accessors for these is-prefixed booleans drop the prefix, as in isOpenMic() and setOpenMic.
     * Accessor-based tools therefore see a property named openMic, while field-based ones see
     * isOpenMic.
     */
    public boolean isOpenMic;//非后台接口传递
    public boolean isOwner;//非后台接口传递
    public boolean isLockMic;//非后台接口传递
    public String introduction;
    public int volume;
    public boolean isChecked;
    public int position;//非后台接口传递
    public boolean isMoneySeat;//是否是财神爷座位 非后台接口传递
    public boolean isDirte;

    public boolean isForbidMic;
    public boolean isMute;//是否被禁言（成员资料卡）
    public boolean seatmic;//是否在麦上

    /**
     * Primitive, so an unset level is 0, which lies outside the three values the comment lists.
     */
    public int level;//1、普通  2、管理  3、房主

    public int attention;//是否关注user
    public int forever;
    public int forbidPower;//	管理员发言静麦状态 0可 1不可
    public int charm; //魅力值
    public String iconGiftUrl;
    public int fans;
    /**
     * Same name and codes as the ChatRoomData field. It is 0 when unset.
     */
    public int inChatRoomPower;//1 管理 2 房主
    public boolean extra;//送礼排行？
    public int relation;
    public String content;
    public int notifyStatus; // 接收离线消息状态  0接收 1不接收
    public int userType; //是否机器人
    public String headwear;
    public String headwearUrl;
    public String expireTime;

    public String gameType; //Nick  炮弹
    public String strutNumber; //恋爱脑炮弹

    public String auditHeadImage; //原始头像待审核
    public boolean charmSelect; //是否开启专属的通知 false没开启

    public boolean magicShow;//生成魔术表情
    /**
     * Every new instance starts with craps at -1 and result at 0. Reset to these values, not 0 for
     * both, so the object matches a freshly built one.
     */
    public int craps = -1;//摇骰子结果点数 默认为-1
    public int result = 0;//表情牌结果 默认为0
    public int magicEmId;//魔术表情id

    /**
     * Three separate result slots with no array behind them. Each starts at 0.
     */
    public int resultOne;
    public int resultTwo;
    public int resultThree;

    /**
     * Whole seconds as an int, so 90 stands for one and a half minutes. isClock below is an int
     * flag, not a boolean.
     */
    public int duration;//长麦上麦时长 单位s
    public int isClock;//是否是长时间占位麦 0不是，1是
    /**
     * The only private field. Reach it through getDefaultMicName and setDefaultMicName.
     */
    private String defaultMicName;//座位描述

    /**
     * This boolean getter uses the is prefix, so the bean property is extra.
     */
    public boolean isExtra() {
        return extra;
    }

    public void setExtra(boolean extra) {
        this.extra = extra;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }


    /**
     * Field isMoneySeat maps to property moneySeat. setMoneySeat can assign the field without this
     * because its parameter name differs.
     */
    public boolean isMoneySeat() {
        return isMoneySeat;
    }

    public void setMoneySeat(boolean moneySeat) {
        isMoneySeat = moneySeat;
    }


    public boolean isDirte() {
        return isDirte;
    }

    public void setDirte(boolean dirte) {
        isDirte = dirte;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNuid() {
        return nuid;
    }

    public void setNuid(String nuid) {
        this.nuid = nuid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getYunxinToken() {
        return yunxinToken;
    }

    public void setYunxinToken(String yunxinToken) {
        this.yunxinToken = yunxinToken;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getMicType() {
        return micType;
    }

    public void setMicType(int micType) {
        this.micType = micType;
    }

    public boolean isOpenMic() {
        return isOpenMic;
    }

    public void setOpenMic(boolean openMic) {
        isOpenMic = openMic;
    }

    public boolean isLockMic() {
        return isLockMic;
    }

    public void setLockMic(boolean lockMic) {
        isLockMic = lockMic;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }


    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getForever() {
        return forever;
    }

    public void setForever(int forever) {
        this.forever = forever;
    }

    public int getForbidPower() {
        return forbidPower;
    }

    public void setForbidPower(int forbidPower) {
        this.forbidPower = forbidPower;
    }

    public int getCharm() {
        return charm;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public String getIconGiftUrl() {
        return iconGiftUrl;
    }

    public void setIconGiftUrl(String iconGiftUrl) {
        this.iconGiftUrl = iconGiftUrl;
    }

    public int getInChatRoomPower() {
        return inChatRoomPower;
    }

    public void setInChatRoomPower(int inChatRoomPower) {
        this.inChatRoomPower = inChatRoomPower;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    /**
     * The field has no is prefix, yet the getter is isSeatmic, so field-based and accessor-based
     * tools both see the name seatmic.
     */
    public boolean isSeatmic() {
        return seatmic;
    }

    public void setSeatmic(boolean seatmic) {
        this.seatmic = seatmic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getNotifyStatus() {
        return notifyStatus;
    }

    public void setNotifyStatus(int notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    /**
     * isForbidMic and forbidPower are separate fields, and setting one leaves the other untouched.
     */
    public boolean isForbidMic() {
        return isForbidMic;
    }

    public void setForbidMic(boolean forbidMic) {
        isForbidMic = forbidMic;
    }

    public String getHeadwear() {
        return headwear;
    }

    public void setHeadwear(String headwear) {
        this.headwear = headwear;
    }

    public String getHeadwearUrl() {
        return headwearUrl;
    }

    public void setHeadwearUrl(String headwearUrl) {
        this.headwearUrl = headwearUrl;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getStrutNumber() {
        return strutNumber;
    }

    public void setStrutNumber(String strutNumber) {
        this.strutNumber = strutNumber;
    }

    public String getAuditHeadImage() {
        return auditHeadImage;
    }

    public void setAuditHeadImage(String auditHeadImage) {
        this.auditHeadImage = auditHeadImage;
    }

    public boolean isCharmSelect() {
        return charmSelect;
    }

    public void setCharmSelect(boolean charmSelect) {
        this.charmSelect = charmSelect;
    }

    public boolean isMagicShow() {
        return magicShow;
    }

    public void setMagicShow(boolean magicShow) {
        this.magicShow = magicShow;
    }

    /**
     * Returns -1 until setCraps runs, because of the field initializer.
     */
    public int getCraps() {
        return craps;
    }

    public void setCraps(int craps) {
        this.craps = craps;
    }

    /**
     * Returns 0 until setResult runs. The initializer is also 0, so an unset result and a stored 0
     * look the same.
     */
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getMagicEmId() {
        return magicEmId;
    }

    public void setMagicEmId(int magicEmId) {
        this.magicEmId = magicEmId;
    }

    public int getResultOne() {
        return resultOne;
    }

    public void setResultOne(int resultOne) {
        this.resultOne = resultOne;
    }

    public int getResultTwo() {
        return resultTwo;
    }

    public void setResultTwo(int resultTwo) {
        this.resultTwo = resultTwo;
    }

    public int getResultThree() {
        return resultThree;
    }

    public void setResultThree(int resultThree) {
        this.resultThree = resultThree;
    }

    /**
     * The field is an int, so this pair is getIsClock and setIsClock, giving the property isClock,
     * unlike the boolean is-fields.
     */
    public int getIsClock() {
        return isClock;
    }

    public void setIsClock(int isClock) {
        this.isClock = isClock;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Returns null until setDefaultMicName runs.
     */
    public String getDefaultMicName() {
        return defaultMicName;
    }

    public void setDefaultMicName(String defaultMicName) {
        this.defaultMicName = defaultMicName;
    }
}
