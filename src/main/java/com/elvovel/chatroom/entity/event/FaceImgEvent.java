/*
 * Pairs an id string with a url string, both set by the constructor.
 */
package com.elvovel.chatroom.entity.event;

public class FaceImgEvent {
    public String id;
    public String url;

    public FaceImgEvent(String id, String url) {
        this.id = id;
        this.url = url;
    }
}
