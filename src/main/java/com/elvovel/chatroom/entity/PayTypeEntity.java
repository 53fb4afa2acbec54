/*
 * A payment option for a selection list; it starts unselected.
 */
package com.elvovel.chatroom.entity;

//  支付方式
public class PayTypeEntity{
    public String paytype;
    public String title;
    public boolean isCheck =false;

    public PayTypeEntity() {
    }

    /**
     * Fills only paytype and title, leaving isCheck false.
     */
    public PayTypeEntity(String paytype, String title) {
        this.paytype = paytype;
        this.title = title;
    }

}
