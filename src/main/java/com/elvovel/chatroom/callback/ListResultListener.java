/*
 * Callback that reports either a list of strings through onResult or, through onEmpty, that there
 * is nothing to report.
 */
package com.elvovel.chatroom.callback;

import java.util.List;

/**
 * @describe：列表结果
 */
public interface ListResultListener {
    void onResult(List<String> url);

    void onEmpty();
}
