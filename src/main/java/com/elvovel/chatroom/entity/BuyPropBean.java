/*
 * Holds one package-private purchasedId, read and written through its getter and setter.
 */
package com.elvovel.chatroom.entity;

public class BuyPropBean {

    int purchasedId;

    public int getPurchasedId() {
        return purchasedId;
    }

    public void setPurchasedId(int purchasedId) {
        this.purchasedId = purchasedId;
    }
}
