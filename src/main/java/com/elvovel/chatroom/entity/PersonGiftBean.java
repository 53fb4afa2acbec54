/*
 * Holds one page of received gifts: totalPages and size describe the paging and result holds the
 * gifts of this page.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Gifts a user received (paged).
 */
public class PersonGiftBean implements Serializable {
    public int totalPages;
    public int size;
    public List<ResultBean> result;

    public int getTotalPages() {
        return totalPages;
    }

    public int getSize() {
        return size;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        public String giftName;
        /**
         * The count is an int, while icon and grayIcon are two separate images, and this class
         * does not choose between them.
         */
        public int count;
        public String icon;
        public String grayIcon;

        public String getGiftName() {
            return giftName;
        }

        public int getCount() {
            return count;
        }

        public String getIcon() {
            return icon;
        }

        public String getGrayIcon() {
            return grayIcon;
        }
    }
}
