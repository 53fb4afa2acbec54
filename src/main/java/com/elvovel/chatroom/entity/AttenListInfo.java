package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Follow / fans list (paged).
 */
public class AttenListInfo implements Serializable {
    public int totalPages;
    public List<ResultBean> result;

    public int getTotalPages() {
        return totalPages;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
    }
}
