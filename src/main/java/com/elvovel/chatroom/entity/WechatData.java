/*
 * Holds payment request fields: partner, prepay id, app id, signature, timestamp and nonce, plus
 * an error message, all strings.
 */
package com.elvovel.chatroom.entity;

/**
 * 微信支付信息
 */

public class WechatData {

    public String partnerid;
    public String prepayid;
    public String errmsg;
    public String appid;
    public String sign;
    public String timestamp;
    /**
     * 因为package 关键字
     */
    public String packageValue;
    public String noncestr;
}
