/*
 * Describes one magic emoji: its title, still and animated icons, game type and id. It also holds
 * the random range it rolls in and up to three result values. The three results have no getters
 * and are read as fields.
 */
package com.elvovel.chatroom.entity.chatroom;

import java.io.Serializable;

/**
 * Magic emoji of a room.
 */
public class Emoj implements Serializable {
    public String title;
    public String iconUrl;
    public String iconGifUrl;
    public String gameType;
    public String eid;
    /**
     * Lower and upper bound of the roll, stored as given; this class does not check their order.
     */
    public int randomMin;
    public int randomMax;
    public int resultOne;
    public int resultTwo;
    public int resultThree;

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconGifUrl() {
        return iconGifUrl;
    }

    public String getGameType() {
        return gameType;
    }

    public String getEid() {
        return eid;
    }

    public int getRandomMin() {
        return randomMin;
    }

    public int getRandomMax() {
        return randomMax;
    }
}
