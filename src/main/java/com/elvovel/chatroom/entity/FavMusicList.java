/*
 * Favorited music result, adding a list of MusicEntity items to what BaseLoadMoreBean carries.
 */
package com.elvovel.chatroom.entity;

import java.util.ArrayList;

public class FavMusicList extends BaseLoadMoreBean {

    private ArrayList<MusicEntity> list;

    public ArrayList<MusicEntity> getList() {
        return list;
    }

    public void setList(ArrayList<MusicEntity> list) {
        this.list = list;
    }
}
