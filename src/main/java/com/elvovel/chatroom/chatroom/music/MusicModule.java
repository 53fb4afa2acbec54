/*
 * Declares an empty public class with no fields or methods.
 */
package com.elvovel.chatroom.chatroom.music;

public class MusicModule {
}
