package com.elvovel.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Prize allotment of a treasure box.
 */
public class TreasureBoxResultInfo implements Serializable {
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
    }
}
