/*
 * Carries two favourite lists: list holds folders as ListBean and sclist holds mixed entries as
 * SclistBean. Only list has a getter, so sclist is read through the public field. Counts such as
 * musicCou, play, click and count are strings, so any arithmetic or sorting needs parsing and a
 * choice for null or non-numeric values.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Favourite folders.
 */
public class NewFavListInfo implements Serializable {
    public List<ListBean> list;
    /**
     * No getter; read directly, and null until set.
     */
    public List<SclistBean> sclist;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Setters cover id, folder_name, musicCou, play, adate and info but not pic or click, while
     * getters skip adate and info, so those two can be written but only read through the fields.
     */
    public static class ListBean implements Serializable {
        public String id;
        public String folder_name;
        public String musicCou;
        public String pic;
        public String play;
        public String click;
        public String adate;
        public String info;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFolder_name() {
            return folder_name;
        }

        public void setFolder_name(String folder_name) {
            this.folder_name = folder_name;
        }

        public String getMusicCou() {
            return musicCou;
        }

        public void setMusicCou(String musicCou) {
            this.musicCou = musicCou;
        }

        public String getPic() {
            return pic;
        }

        public String getPlay() {
            return play;
        }

        public void setPlay(String play) {
            this.play = play;
        }

        public String getClick() {
            return click;
        }

        public void setAdate(String adate) {
            this.adate = adate;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
    /** One favourite: a folder ("scj") or a voice pack. */
    public static class SclistBean implements Serializable {
        public String id;
        /**
         * Kept as a string rather than an enum, so an unknown value passes through unchanged and
         * any match depends on exact text.
         */
        public String type;
        public String pic;
        public String folder_name;
        /**
         * The only field of this bean with a setter, so the count can be changed in place while
         * the rest stay as received.
         */
        public String musicCou;
        public String newimg;
        public String title;
        public String count;
        public String nickname;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getPic() {
            return pic;
        }

        public String getFolder_name() {
            return folder_name;
        }

        public String getMusicCou() {
            return musicCou;
        }

        public void setMusicCou(String musicCou) {
            this.musicCou = musicCou;
        }

        public String getNewimg() {
            return newimg;
        }

        public String getTitle() {
            return title;
        }

        public String getCount() {
            return count;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
