/*
 * Carries a headwear list in its own code, msg and data fields. code is a String here, unlike the
 * int codes of most answers in this package, so success checks compare text. msg has no getter and
 * is read directly.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * PersoIllBean (server entity): my headwear, answered without the BaseEntity envelope's generic data.
 */
public class PersoIllBean implements Serializable {
    public String code;
    public String msg;
    /**
     * May be null or empty, and nothing here gives it a default.
     */
    public List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One headwear item: its pictures, days left and whether it is worn (isUse 1). */
    public static class DataBean implements Serializable {
        public String id;
        public String title;
        public String path;
        public String gifUrl;
        /**
         * Kept as a string, so any countdown or expiry check needs parsing first.
         */
        public String expirationTime;
        public int isUse;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPath() {
            return path;
        }

        public String getGifUrl() {
            return gifUrl;
        }

        public String getExpirationTime() {
            return expirationTime;
        }

        public int getIsUse() {
            return isUse;
        }
    }
}
