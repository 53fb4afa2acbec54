/*
 * One public field and no accessors; Serializable, so it can travel in an Intent.
 */
package com.elvovel.chatroom.music;

import java.io.Serializable;

/**
 * A song handed between screens; url is its address.
 */
public class MusicItem implements Serializable {
    public String url;
}
