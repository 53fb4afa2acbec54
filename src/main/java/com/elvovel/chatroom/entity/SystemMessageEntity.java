/*
 * Holds one page of system messages: the total page count and this page's entries, each a text
 * with its creation time.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * System messages page.
 */
public class SystemMessageEntity implements Serializable {
    public int totalPages;
    public List<ResultBean> result;

    public int getTotalPages() {
        return totalPages;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        public String content;
        /**
         * Kept as a raw long timestamp rather than formatted text, so the view decides how to show
         * it.
         */
        public long createTime;

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
