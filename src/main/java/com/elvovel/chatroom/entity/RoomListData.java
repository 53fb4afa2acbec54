/*
 * Room list page data: a paging value, type tabs, room types, banners and the rooms themselves,
 * each held in a nested static class. Note that hasNextPage is an int, not a boolean.
 */
package com.elvovel.chatroom.entity;

import java.util.List;

public class RoomListData {

    public String currentType;
    public int hasNextPage;
    public List<TypeListBean> typeList;
    public List<RoomType> roomTypeList;
    public List<BannerBean> banner;
    public List<RoomListBean> roomList;

    public static class TypeListBean {

        public String type;
        public String title;
        public String icon;
        public String highlightIcon;
        public boolean checked;

    }

    public static class RoomType {
        public boolean isDefault;
        public String name;
        public int roomType;
    }

    public static class BannerBean {
        /**
         * An int here, while other entities keep adate as a String.
         */
        public int adate;
        public String type;
        public int showxitong;
        public int id;
        public String shisshow;
        public String more_topimg;
        public int tztype;
        public String banner;
        public String isopensafafi;
        public String isjoin;
        public String mainid;
        public String html;
    }

    /**
     * A lighter room shape than RoomData. Its nested owner stores unid as an int, whereas
     * RoomData.OwnerBean keeps it as a String.
     */
    public static class RoomListBean {

        public int onlineCount;
        public OwnerBean owner;
        public String isLock;
        public String cover;
        public int yunxinRoomNo;
        public String roomType;
        public int roomNo;
        public String name;
        public LabelBean label;
        public int id;
        public int initMemberCount;
        public int maxMemberCount;
        /**
         * Integer, so a missing value stays null. isBeautifulChatRoom defaults to "no", as it does
         * in RoomData.
         */
        public Integer beautifulRoomNo;//美聊房间号
        public String isBeautifulChatRoom = "no";

        public static class OwnerBean {
            public String imgphoto;
            public int unid;
            public String nickname;
        }

        public static class LabelBean {

            public int id;
            public String name;

        }
    }
}
