/*
 * Pairs two String values behind getter and setter pairs. Neither value is parsed or checked, so
 * each is returned exactly as stored, and both start null.
 */
package com.elvovel.chatroom.entity;

public class RechargeNewDataAmountBean {
    private String amount;
    private String paopao;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPaopao() {
        return paopao;
    }

    public void setPaopao(String paopao) {
        this.paopao = paopao;
    }
}
