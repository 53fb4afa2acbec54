/*
 * Holds two integers, number and suit, with no methods.
 */
package com.elvovel.chatroom.entity;

public class ToleBean {


    public int number;
    public int suit;
}
