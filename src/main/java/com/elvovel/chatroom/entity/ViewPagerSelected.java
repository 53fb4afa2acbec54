/*
 * Callback with one method that receives the selected page position.
 */
package com.elvovel.chatroom.entity;

public interface ViewPagerSelected {
     void selected(int position);
}
