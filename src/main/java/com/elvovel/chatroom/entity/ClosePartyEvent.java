/*
 * Has no fields, so an instance carries only its type.
 */
package com.elvovel.chatroom.entity;

/**
 * 欢聚厅  关闭Activity
 */
public class ClosePartyEvent {

    public ClosePartyEvent(){}
}
