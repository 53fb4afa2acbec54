/*
 * Wraps the list of report reasons in a code/message envelope.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Report reasons.
 */
public class ReportInfo implements Serializable {
    public int code;
    public String message;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String id;
        public String name;
        /**
         * Has no getter or setter and defaults to false on every new DataBean, so every reason
         * starts unchecked.
         */
        public boolean isChecked;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
