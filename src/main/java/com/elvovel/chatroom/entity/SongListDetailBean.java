/*
 * Carries the songs of one song list, each with an id, title, uploader nickname, picture, size and
 * address. Each song also holds two client-side flags. check has a getter and setter and marks
 * selection. isPlaying has no accessor and is only reachable as a public field.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Songs of a song list.
 */
public class SongListDetailBean implements Serializable {
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        public long id;
        public String title;
        public String nickname;
        public String imgphoto;
        public long size;
        public String url;
        /**
         * Selection state kept on the client; a freshly parsed row is unselected unless the JSON
         * sets it.
         */
        public boolean check;
        /**
         * No accessor; read and written directly as a field.
         */
        public boolean isPlaying;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImgphoto() {
            return imgphoto;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
