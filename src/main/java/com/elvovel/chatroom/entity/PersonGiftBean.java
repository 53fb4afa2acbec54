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
    }
}
