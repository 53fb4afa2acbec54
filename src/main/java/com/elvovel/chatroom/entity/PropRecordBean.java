/*
 * Holds one page of prop purchase records and marks more pages with an int hasNextPage instead of
 * the totalPages other pages use.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Prop purchase records.
 */
public class PropRecordBean implements Serializable {
    /**
     * An int, not a boolean, so callers compare it against a value rather than test it directly,
     * and this class defines no constant for that value.
     */
    public int hasNextPage;
    public List<ListBean> list;

    public int getHasNextPage() {
        return hasNextPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        public String name;
        public String icon;
        public String price;
        public String days;
        public String buyDate;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getPrice() {
            return price;
        }

        public String getDays() {
            return days;
        }

        public String getBuyDate() {
            return buyDate;
        }
    }
}
