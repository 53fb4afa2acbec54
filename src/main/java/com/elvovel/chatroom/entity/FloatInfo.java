/*
 * Serializable holder of the folders shown in the floating music menu. Each entry has id, name,
 * title, url, musicCou and type, all as strings.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Floating music menu folders.
 */
public class FloatInfo implements Serializable {
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Matches FloatMusicListInfo.ListBean field for field, yet it is a separate type, so one can't
     * be passed where the other is expected.
     */
    public static class ListBean implements Serializable {
        public String id;
        public String name;
        public String title;
        public String url;
        public String musicCou;
        public String type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getMusicCou() {
            return musicCou;
        }

        public String getType() {
            return type;
        }
    }
}
