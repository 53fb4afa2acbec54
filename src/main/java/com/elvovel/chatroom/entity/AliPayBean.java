/*
 * Plain holder of two public strings, arg1 and arg2, with no behaviour.
 */
package com.elvovel.chatroom.entity;

public class AliPayBean {

    public String arg1;
    public String arg2;
}
