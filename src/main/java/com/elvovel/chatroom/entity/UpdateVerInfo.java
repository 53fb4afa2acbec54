/*
 * Holds the update check reply: the code and message, two top-level string switches, and a data
 * block. The data block carries the release notes, the download path and whether the update is
 * forced.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;

/**
 * App update check; magic_box/invite_code switch the mine-page entries.
 */
public class UpdateVerInfo implements Serializable {
    public int code;
    public String message;
    /**
     * Strings, not booleans, so callers compare text to read each switch.
     */
    public String magic_box;
    public String invite_code;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String content;
        public String path;

        public String getContent() {
            return content;
        }

        public String getPath() {
            return path;
        }

        /**
         * An int flag, not a boolean; its place after the getters has no effect on the class.
         */
        public int isForced;

        public int getIsForced() {
            return isForced;
        }
    }
}
