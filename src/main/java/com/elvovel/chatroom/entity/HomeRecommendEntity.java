/*
 * Gathers the home page's parts into one object graph in which every nested type is also
 * Serializable, so the graph can be written whole by Java serialization. The chat square's entries
 * reuse ChatListBean, which HotDanmuListInfo also uses, and column contents reuse
 * HomeChannelListBean's LableBean. Object fields and lists are null until set, so a reader checks
 * each part before using it.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Home page: banners, chat square, columns and the recommended room.
 */
public class HomeRecommendEntity implements Serializable {
    public List<BannerBean> banner;
    public ChatSquareBean chatSquare;
    public List<ColumnsBean> columns;
    public RecommendRoomBean recommendRoom;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public ChatSquareBean getChatSquare() {
        return chatSquare;
    }

    public List<ColumnsBean> getColumns() {
        return columns;
    }

    public RecommendRoomBean getRecommendRoom() {
        return recommendRoom;
    }

    public static class BannerBean implements Serializable {
        public String cover;
        /**
         * Kept apart from refval, and the type rule on the next field covers only refval, so
         * nothing in this class picks url by type.
         */
        public String url;
        /** 1 opens the room refval, 2 opens refval as a web page. */
        public int type;
        public String refval;

        public int getType() {
            return type;
        }

        public String getRefval() {
            return refval;
        }

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class ChatSquareBean implements Serializable {
        public List<ChatListBean> chatList;
        /**
         * Fully qualified because the type lives in the event subpackage, and it is the same type
         * as HotDanmuListInfo.DataBean.headLine, so one piece of code can handle a headline from
         * either answer.
         */
        public com.elvovel.chatroom.entity.event.HotUserInfoBean headLine;

        public List<ChatListBean> getChatList() {
            return chatList;
        }

        public com.elvovel.chatroom.entity.event.HotUserInfoBean getHeadLine() {
            return headLine;
        }

        /**
         * The only bean in this file with a setter for every field, so an entry can be built or
         * edited in place as well as read.
         */
        public static class ChatListBean implements Serializable {
            public String nickname;
            public String headimage;
            public String content;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHeadimage() {
                return headimage;
            }

            public void setHeadimage(String headimage) {
                this.headimage = headimage;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }

    public static class ColumnsBean implements Serializable {
        public long id;
        /**
         * A plain int with no range check or mapping in this class.
         */
        public int layout;
        public String title;
        public List<ContentsBean> contents;

        public long getId() {
            return id;
        }

        public int getLayout() {
            return layout;
        }

        public String getTitle() {
            return title;
        }

        public List<ContentsBean> getContents() {
            return contents;
        }

        public static class ContentsBean implements Serializable {
            public long id;
            public String roomName;
            public String cover;
            public int heatTop;
            public String title;
            public int isLock;
            /**
             * Same LableBean as HomeChannelListBean rooms, so label code written for channel rooms
             * works on column contents unchanged.
             */
            public HomeChannelListBean.ResultBean.LableBean lable;

            public int getIsLock() {
                return isLock;
            }

            public String getTitle() {
                return title;
            }

            public long getId() {
                return id;
            }

            public String getRoomName() {
                return roomName;
            }

            public String getCover() {
                return cover;
            }

            public int getHeatTop() {
                return heatTop;
            }

            /**
             * Title is the only field of this bean with a setter.
             */
            public void setTitle(String title) {
                this.title = title;
            }

            public HomeChannelListBean.ResultBean.LableBean getLable() {
                return lable;
            }
        }
    }

    public static class RecommendRoomBean implements Serializable {
        /**
         * Room id is a String here while ContentsBean and HomeChannelListBean use long ids, so it
         * must be parsed before comparing with those.
         */
        public String id;
        /**
         * Has no getter, unlike id, so code reads the public field directly.
         */
        public int isLock;

        public String getId() {
            return id;
        }
    }
}
