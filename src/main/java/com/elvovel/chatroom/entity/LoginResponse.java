/*
 * Carries the account data returned after login: numeric ids, profile fields and two separate
 * tokens. Most fields are private behind getters and setters, and a few are left public.
 */
package com.elvovel.chatroom.entity;

public class LoginResponse {

    /**
     * id, nuid and charmValue are longs, so values beyond the int range still fit.
     */
    private long id;
    private String mobile;
    private long nuid;
    private String uname;       //网易云账号
    private String nickname;
    private String yunxinToken;
    /**
     * loginToken is stored and returned independently of yunxinToken; neither is derived from the
     * other.
     */
    private String loginToken;
    private String headimage;//头像图片
    private int attention;
    private long charmValue;
    /**
     * consumeAmount is public and also has accessors, and both routes read and write the same
     * field.
     */
    public String consumeAmount;    //总消费乐币
    public String skipUrl;  //跳转主播接口
    /**
     * sex starts at 0 when nothing sets it.
     */
    public int sex = 0;
    /**
     * starSign, age and birthday start as empty strings rather than null.
     */
    public String starSign = "";
    public String age = "";
    public String birthday = "";



    /**
     * level is held as a String here, whereas LevelEntity holds experience values as ints.
     */
    private String level;

    public String getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(String consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getNuid() {
        return nuid;
    }

    public void setNuid(long nuid) {
        this.nuid = nuid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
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

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }



    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public long getCharmValue() {
        return charmValue;
    }

    public void setCharmValue(long charmValue) {
        this.charmValue = charmValue;
    }
}
