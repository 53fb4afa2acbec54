/*
 * Serializable holder of a list of emoji packages. Each package has an id, a title, images, the
 * flags isneedsf and ismr, and sfbi, all kept as strings.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Emoji packages for sale.
 */
public class EmojiPackageEntity implements Serializable {
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        public String id;
        public String title;
        public String img;
        public String sfimg;
        public String isneedsf;
        public String sfbi;
        /**
         * ismr has no getter and is read through the public field.
         */
        public String ismr;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getSfimg() {
            return sfimg;
        }

        public String getIsneedsf() {
            return isneedsf;
        }

        public String getSfbi() {
            return sfbi;
        }
    }
}
