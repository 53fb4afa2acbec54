/*
 * Fields are private with getters only; a new instance starts with a null name, zero time and no
 * selection.
 */
package com.elvovel.chatroom.filemanager.model;

/**
 * A file row in the file list: name, last modification time (ms) and whether it is selected.
 */
public class FileInfo {

    private String name;
    private long lastModified;
    private boolean selected;

    public String getName() {
        return name;
    }

    public long getLastModified() {
        return lastModified;
    }

    public boolean isSelected() {
        return selected;
    }
}
