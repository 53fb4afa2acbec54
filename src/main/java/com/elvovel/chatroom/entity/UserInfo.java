/*
 * Holds a user's profile, account, level, wallet and settings values as one Serializable object.
 * Most values are public fields used directly, with a few getter and setter pairs. Many string
 * fields start empty rather than null, but others such as headImg, password and balance start
 * null. setImgphoto keeps headImage and imgphoto in step. The upload token is kept private and
 * read only through getQiNiuToken.
 */
package com.elvovel.chatroom.entity;

import com.elvovel.chatroom.util.AesUtil2;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */

public class UserInfo implements Serializable {

    public String uid = "";
    public long nuid;
    public String userRoomId;
    public String age = "";
    public float xpRate;
    public int authState;
    public String unid = "";
    public String password;
    public long id;
    public UserHeadWear userHeadWear;
    public String money = "";
    public String diamonds;
    public int xtwd;
    public UserDriveSeat userDriveSeat;
    public int wdxx;
    public boolean isSetSecondPwd;
    public String interest;
    public String yunxin_token;
    public String medal;
    public String lookingForRoomName;
    public String earnings;
    public String phone = "";
    public int isSetPwd;
    public String userLevel;
    public String introduction;
    public String mobile;
    public int sex = 0;
    public int wdpl;
    public String is_inspector;
    public String starSign = "";
    public String api_token = "";
    public String lasttime;
    public String addv;
    public String tailImg;
    public String birthday = "";
    public String userType;
    public String strutNumber;
    public String auditHeadImage;
    public int wdhz;
    public int bindPhone;
    public String weChatOpenId;
    public String balance; //"钱包余额",
    public String consumeAmount; //"累计消费",
    public String certification;
    public String hasPwd;  // : 有密码 1 没有密码 0
    public String timestamp;
    public int dyhd; //是否支持大友活动 1支持 0N
    public int invite_code;  // 是否显示邀请好友图标
    public int chatNotification;// 聊天室通知是否开启 1 开启 0 关闭
    public int magic_box;//魔力宝箱是否开启
    public int mrscj;
    public int relation;
    public List<String> picList;
    public String level;
    public String levelBackgroup;
    public String shouji;
    public String headlinePrice;    //头条价格
    public String vip_type = "";
    public String vip_endtime = "";
    public String sextype = "";
    public String isFri = ""; //是否关注	0否
    public int fans = 0; //粉丝
    public int attention = 0; //关注
    public String huozan = ""; //获赞
    public String isblack = ""; //是否加入黑名单	0否
    public String introduces = ""; //个人签名
    public String provinces = ""; //所在省
    public String cities = "";

    public String headImg;
    public String headImage = "";
    public String uname = "";
    public String nickname = "";
    public String followRoomId;


    public UserInfo() {
    }


    /**
     * Builds a minimal user holding just unid and api_token; every other field keeps its default.
     */
    public UserInfo(String unid, String api_token) {
        this.unid = unid;
        this.api_token = api_token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(String consumeAmount) {
        this.consumeAmount = consumeAmount;
    }


    public String getLookingForRoomName() {
        return lookingForRoomName;
    }

    public void setLookingForRoomName(String lookingForRoomName) {
        this.lookingForRoomName = lookingForRoomName;
    }

    /**
     * Follows boolean is-prefix naming, so bean-style tools see a property called setSecondPwd.
     */
    public boolean isSetSecondPwd() {
        return isSetSecondPwd;
    }

    public void setSetSecondPwd(boolean setSecondPwd) {
        isSetSecondPwd = setSecondPwd;
    }

    /**
     * Private, so code outside the class reaches it only through getQiNiuToken.
     */
    private String qiniu_token;
    public String sharurl;

    public String uploadurl; //上传地址


    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }


    /**
     * Returns headImage, not the imgphoto field. The two differ when either is assigned directly
     * instead of through setImgphoto.
     */
    public String getImgphoto() {
        return headImage;
    }

    /**
     * Writes the same value to both imgphoto and headImage so getImgphoto and getHeadImage agree
     * afterwards.
     */
    public void setImgphoto(String imgphoto) {
        this.imgphoto = imgphoto;
        this.headImage = imgphoto;

    }

    public String imgphoto = "";

    public String getQiNiuToken() {
        // Passes the stored token and two constant string arguments to AesUtil2.decrypt and
        // returns the result. It decrypts again on every call, with no caching.
        return AesUtil2.decrypt(qiniu_token, "YOUR_16_BYTE_KEY", "YOUR_16_BYTE_KEY");
    }

    public static class UserHeadWear implements Serializable {
        public String unid;
        public String icon;
    }


    public static class UserDriveSeat implements Serializable {
        public String unid;
        public String icon;
        public String name;
        private int type;
    }


}
