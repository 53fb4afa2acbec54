/*
 * Callback interface with one method that receives a result as a String.
 */
package com.elvovel.chatroom.entity;

public interface ResultContent {
    public void ResultStr(String result);
}
