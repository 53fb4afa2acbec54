/*
 * Plain holder of an id, a name and an int type.
 */
package com.elvovel.chatroom.entity;

public class ClassifyData {
    public String id;
    public String name;
    public int type;
}
