/*
 * One page of room members that inherits hasNextPage for paging. Every member attribute is a
 * string, including the admin, owner and mic flags and the level.
 */
package com.elvovel.chatroom.entity;

import java.util.List;

public class ChatMemberData extends BaseLoadMoreBean {
    public List<MemberBean> list;

    public static class MemberBean {
        public String unid;
        public String isAdmin;
        public String isOwner;
        public String isOnMic;
        public String nickname;
        public String imgphoto;
        public String sextype;
        public String level;
        public String is_inspector;
    }
}
