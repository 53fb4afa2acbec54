/*
 * Serializable pair of a label id and a name, both plain strings.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;

public class CircleLabelBean implements Serializable{

    public String label_id;
    public String name;

}
