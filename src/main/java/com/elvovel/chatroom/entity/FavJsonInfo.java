/*
 * Holds a folder name together with the music ids that it groups.
 */
package com.elvovel.chatroom.entity;

public class FavJsonInfo {
    public String folder_name;
    public String[] music_id;
}
