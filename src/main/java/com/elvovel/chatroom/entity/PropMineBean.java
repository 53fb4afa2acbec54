package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * My props.
 */
public class PropMineBean implements Serializable {
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        public int id;
        public String name;
        public String icon;
        /**
         * A long, unlike the string day counts in PropHeadAndSitBean, and this class holds no unit
         * or conversion for it.
         */
        public long end_time;
        /**
         * An int flag with no range check here.
         */
        public int is_use;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public long getEnd_time() {
            return end_time;
        }

        public int getIs_use() {
            return is_use;
        }
    }
}
