/*
 * Two integer values, one for the magic box and one for the invite code.
 */
package com.elvovel.chatroom.entity;

public class MagicBoxAndInviteCodeBean {

    public int magic_box;
    public int invite_code;
}
