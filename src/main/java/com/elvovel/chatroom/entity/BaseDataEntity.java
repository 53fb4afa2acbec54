/*
 * Response wrapper whose data groups optional payloads. BaseHttpData is an inner, non-static
 * class, so each instance is tied to an enclosing BaseDataEntity.
 */
package com.elvovel.chatroom.entity;

public class BaseDataEntity extends MyBaseEntity {
    public BaseHttpData data;

    public class BaseHttpData {
        public PlaceOrderInfo order;
        public CommentEntity pl;
        public VersionInfo version;
        public UserInfo userinfo;
        public ShareEntity share;
        public ZxbInfo zxbinfo;
    }

}
