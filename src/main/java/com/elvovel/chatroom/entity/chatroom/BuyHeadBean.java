package com.elvovel.chatroom.entity.chatroom;

import java.io.Serializable;
import java.util.List;

/**
 * Key purchase setup of the egg game.
 */
public class BuyHeadBean implements Serializable {
    public long balance;
    public int propAmount;
    public String iconUrl;
    public String desc;
    public String title;
    public int rate;
    public List<Integer> selectList;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public int getRate() {
        return rate;
    }

    public List<Integer> getSelectList() {
        return selectList;
    }
}
