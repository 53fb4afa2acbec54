/*
 * Holds a list of CircleListBean posts and has no further behaviour.
 */
package com.elvovel.chatroom.entity;

import java.util.List;

public class CircleListEntity {

    public List<CircleListBean> list;
}
