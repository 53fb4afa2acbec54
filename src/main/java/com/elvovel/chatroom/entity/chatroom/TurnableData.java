/*
 * One prize of the game: a name, an icon address and a bonus number, all parsed and read through
 * getters.
 */
package com.elvovel.chatroom.entity.chatroom;

import java.io.Serializable;

/**
 * One prize of the egg/turntable game.
 */
public class TurnableData implements Serializable {
    public String name;
    public String iconUrl;
    public int bonusNumber;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getBonusNumber() {
        return bonusNumber;
    }
}
