/*
 * Single no-argument callback that passes no file or error details.
 */
package com.elvovel.chatroom.entity;

//文件下载结果
public interface DownFileRes {
    void result();
}
