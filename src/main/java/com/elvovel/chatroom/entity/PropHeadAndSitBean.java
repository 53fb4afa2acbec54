/*
 * Holds the shop list, each ListBean one prop with id, name, icon, price and days.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Shop props (head frames / seats).
 */
public class PropHeadAndSitBean implements Serializable {
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        /**
         * String id, unlike PropMineBean's int id.
         */
        public String id;
        public String name;
        public String icon;
        /**
         * Price and days are strings, so totals or comparisons need parsing and a choice for
         * non-numeric input.
         */
        public String price;
        public String days;

        public String getId() {
            return id;
        }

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
    }
}
