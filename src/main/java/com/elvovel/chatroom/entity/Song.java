/*
 * Stores a song as a Realm-managed object keyed by id, with album, title, singer, size, duration,
 * path and a selection flag. Getters and setters cover every field except isCheck, which is read
 * and written directly.
 */
package com.elvovel.chatroom.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Song extends RealmObject {
    
    /**
     * Realm keeps id unique across stored Song objects, so two songs can't be saved under one id.
     */
    @PrimaryKey
    public long id;

    /**
     * 专辑ID
     */
    public long albumId;

    /**
     * 歌名（名称）
     */
    public String name;

    /**
     * 歌手
     */
    public String singer;

    /**
     * 文件大小
     */
    public long size;

    /**
     * 时长
     */
    public int duration;

    /**
     * 路径
     */
    public String path;

    /**
     * 是否 选择
     */
    public boolean isCheck;

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
