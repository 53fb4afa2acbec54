/*
 * Holds the key and hash strings of an upload result. Both stay null unless assigned.
 */
package com.elvovel.chatroom.entity;

public class QiniuUploadBean {

    public String key;
    public String hash;
}
