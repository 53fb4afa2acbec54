// Stand-in for the custom NIM UIKit (its source is not part of the given code): receives the text edits the @ manager makes in an input box.
package com.netease.nim.uikit.business.ait;

public interface AitTextChangeListener {
    void onTextAdd(String content, int start, int length);

    void onTextDelete(int start, int length);
}
