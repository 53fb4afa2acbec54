/*
 * Holds one order record as plain fields behind getter and setter pairs. No method checks or
 * converts a value, so each getter returns exactly what was last stored. Every scalar is kept as a
 * String, including price, the state and both date fields, so callers must do any parsing or
 * formatting themselves. Payment data is held in two ways: a nested WechatData object behind
 * accessors, and a raw String in the public alidata field.
 */
package com.elvovel.chatroom.entity;

public class PlaceOrderInfo extends MyBaseEntity {

    private String id;
    private String unid;
    private String meterno;
    private String orderid;
    private String fuwu;
    /**
     * Stored as text, not a number. A caller that needs arithmetic must parse it and handle a null
     * or non-numeric value itself.
     */
    private String price;
    private String isprice;
    private String paytype;
    private String order_state;
    private String r2_trxid;
    private String adate;
    private String rdate;
    private String tn;
    /**
     * Null until set, so code reading getWxdata must check for null before using it.
     */
    private WechatData wxdata;
    /**
     * Unlike the other fields, this one is public and has no accessor pair, so it is read and
     * written directly.
     */
    public String alidata;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnid() {
        return unid;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }

    public String getMeterno() {
        return meterno;
    }

    public void setMeterno(String meterno) {
        this.meterno = meterno;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getFuwu() {
        return fuwu;
    }

    public void setFuwu(String fuwu) {
        this.fuwu = fuwu;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIsprice() {
        return isprice;
    }

    public void setIsprice(String isprice) {
        this.isprice = isprice;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getR2_trxid() {
        return r2_trxid;
    }

    public void setR2_trxid(String r2_trxid) {
        this.r2_trxid = r2_trxid;
    }

    public String getAdate() {
        return adate;
    }

    public void setAdate(String adate) {
        this.adate = adate;
    }

    public String getRdate() {
        return rdate;
    }

    public void setRdate(String rdate) {
        this.rdate = rdate;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public WechatData getWxdata() {
        return wxdata;
    }

    public void setWxdata(WechatData wxdata) {
        this.wxdata = wxdata;
    }


}
