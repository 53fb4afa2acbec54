/*
 * Single no-argument callback, onRefresh, that carries no data about the refresh.
 */
package com.elvovel.chatroom.listener;

public interface OnRefreshListener {

    void onRefresh();
}
