/*
 * Describes a video by integer id, title, integer size and duration, and file path.
 */
package com.elvovel.chatroom.entity;

public class VideoEntity {
    public int ID;
    public String title;
    public int size;
    public int duration;
    public String filePath;
}
