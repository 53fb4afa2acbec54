/*
 * Paged search result extending BaseLoadMoreBean, holding room entries behind getter and setter
 * pairs. Each entry carries counters, a nested owner and label, and String flags. No accessor
 * validates or converts anything, so each getter returns exactly what was last set or
 * deserialized.
 */
package com.elvovel.chatroom.entity;

import java.util.List;

public class SearchRoomBean extends BaseLoadMoreBean {

    /**
     * Null until set. getList does not substitute an empty list, so callers must check for null
     * before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * The int counters read 0 when absent, so a 0 cannot be told apart from a missing value.
         */
        private int initMemberCount;
        /**
         * Flags such as isClose, isLock and isOpenPublicScreen are Strings, not booleans. No set
         * of allowed values is enforced here, so compare them as text and allow for null.
         */
        private String isClose;
        private OwnerBean owner;
        private int yunxinRoomNo;
        private String isOpenPublicScreen;
        private int onlineCount;
        private int roomNo;
        private int maxMemberCount;
        private LabelBean label;
        private String ownerInRoom;
        private String cover;
        private String isLock;
        /**
         * Declared as Object, so it can hold whatever structure was supplied. Callers must check
         * its runtime type before casting.
         */
        private Object topicContent;
        private String name;
        private String topic;
        private int id;
        private String roomType;
        private String announcement;

        public int getInitMemberCount() {
            return initMemberCount;
        }

        public void setInitMemberCount(int initMemberCount) {
            this.initMemberCount = initMemberCount;
        }

        public String getIsClose() {
            return isClose;
        }

        public void setIsClose(String isClose) {
            this.isClose = isClose;
        }

        /**
         * May return null when no owner was supplied, so check it before reading nested fields.
         */
        public OwnerBean getOwner() {
            return owner;
        }

        public void setOwner(OwnerBean owner) {
            this.owner = owner;
        }

        public int getYunxinRoomNo() {
            return yunxinRoomNo;
        }

        public void setYunxinRoomNo(int yunxinRoomNo) {
            this.yunxinRoomNo = yunxinRoomNo;
        }

        public String getIsOpenPublicScreen() {
            return isOpenPublicScreen;
        }

        public void setIsOpenPublicScreen(String isOpenPublicScreen) {
            this.isOpenPublicScreen = isOpenPublicScreen;
        }

        public int getOnlineCount() {
            return onlineCount;
        }

        public void setOnlineCount(int onlineCount) {
            this.onlineCount = onlineCount;
        }

        /**
         * roomNo and yunxinRoomNo are separate ints, and neither is derived from the other here.
         */
        public int getRoomNo() {
            return roomNo;
        }

        public void setRoomNo(int roomNo) {
            this.roomNo = roomNo;
        }

        public int getMaxMemberCount() {
            return maxMemberCount;
        }

        public void setMaxMemberCount(int maxMemberCount) {
            this.maxMemberCount = maxMemberCount;
        }

        /**
         * Null unless a label was set, like getOwner.
         */
        public LabelBean getLabel() {
            return label;
        }

        public void setLabel(LabelBean label) {
            this.label = label;
        }

        public String getOwnerInRoom() {
            return ownerInRoom;
        }

        public void setOwnerInRoom(String ownerInRoom) {
            this.ownerInRoom = ownerInRoom;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getIsLock() {
            return isLock;
        }

        public void setIsLock(String isLock) {
            this.isLock = isLock;
        }

        /**
         * Returns the Object unchanged. An instanceof check before casting avoids a
         * ClassCastException.
         */
        public Object getTopicContent() {
            return topicContent;
        }

        public void setTopicContent(Object topicContent) {
            this.topicContent = topicContent;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        /**
         * The room id as an int. RoomData.id is also an int, so the two can be compared directly.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRoomType() {
            return roomType;
        }

        public void setRoomType(String roomType) {
            this.roomType = roomType;
        }

        public String getAnnouncement() {
            return announcement;
        }

        public void setAnnouncement(String announcement) {
            this.announcement = announcement;
        }

        /**
         * Owner details. Here unid, medal and addv are ints, while RoomData.OwnerBean keeps unid
         * as a String, so ids need converting when moving between the two.
         */
        public static class OwnerBean {

            private String imgphoto;
            private String is_inspector;
            private String nickname;
            private int medal;
            private int unid;
            private String sextype;
            private int addv;

            /**
             * Returns 0 when unid was never set.
             */
            public int getUnid() {
                return unid;
            }

            public void setUnid(int unid) {
                this.unid = unid;
            }

            /**
             * is_inspector and sextype are Strings, and no fixed set of values is checked here.
             */
            public String getIs_inspector() {
                return is_inspector;
            }

            public void setIs_inspector(String is_inspector) {
                this.is_inspector = is_inspector;
            }

            public String getSextype() {
                return sextype;
            }

            public void setSextype(String sextype) {
                this.sextype = sextype;
            }

            public String getImgphoto() {
                return imgphoto;
            }

            public void setImgphoto(String imgphoto) {
                this.imgphoto = imgphoto;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getMedal() {
                return medal;
            }

            public void setMedal(int medal) {
                this.medal = medal;
            }

            public int getAddv() {
                return addv;
            }

            public void setAddv(int addv) {
                this.addv = addv;
            }
        }

        /**
         * A label as an int id plus a name. This is a separate type from RoomData.LabelBean, whose
         * id is a String.
         */
        public static class LabelBean {

            private int id;
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Returns 0 when no id was set, which is the int default.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
