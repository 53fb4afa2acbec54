/*
 * Describes the egg game's key purchase sheet: the user's balance, the current prop amount, and
 * the icon, description, title and rate shown on it. It also holds the preset choices. balance and
 * propAmount have no getters and are read as public fields.
 */
package com.elvovel.chatroom.entity.chatroom;

import java.io.Serializable;
import java.util.List;

/**
 * Key purchase setup of the egg game.
 */
public class BuyHeadBean implements Serializable {
    /**
     * A long rather than an int, so a large balance is not cut off.
     */
    public long balance;
    public int propAmount;
    public String iconUrl;
    public String desc;
    public String title;
    public int rate;
    public List<SelectListBean> selectList;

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

    public List<SelectListBean> getSelectList() {
        return selectList;
    }

    /** One preset of the buy sheet: how many, shown as its days and its price. */
    public static class SelectListBean implements Serializable {
        public int number;
        public String day;
        public String currency;

        public int getNumber() {
            return number;
        }

        public String getDay() {
            return day;
        }

        public String getCurrency() {
            return currency;
        }
    }
}
