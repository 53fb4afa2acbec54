/*
 * Bundles a folder name with its list of MusicItem entries so both travel as one Serializable.
 * Serializing it works only if the list and each of its items are serializable too.
 */
package com.elvovel.chatroom.entity;

import com.elvovel.chatroom.music.MusicItem;

import java.io.Serializable;
import java.util.List;

public class SongPassBean implements Serializable {

    private String folderName;
    private List<MusicItem> list;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public List<MusicItem> getList() {
        return list;
    }

    public void setList(List<MusicItem> list) {
        this.list = list;
    }
}
