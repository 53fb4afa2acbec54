/*
 * Callback the playlist adapter uses to report which row position the user removed.
 */
package com.elvovel.chatroom.chatroom.music.dialog;

public interface OnSongRemovedListener {

    void onSongRemoved(int position);
}
