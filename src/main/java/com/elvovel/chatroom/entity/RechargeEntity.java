/*
 * Serializable trio of id, price and title strings, so it can be placed in an Intent extra or a
 * Bundle.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;

public class RechargeEntity implements Serializable {

    public String id;
    public String price;
    public String title;

}
