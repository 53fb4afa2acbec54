// Stand-in for the custom NIM UIKit (its source is not part of the given code): holds the UI kit's options.
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.UIKitOptions;

public class NimUIKitImpl {
    private static UIKitOptions options = new UIKitOptions();

    private NimUIKitImpl() {
    }

    public static UIKitOptions getOptions() {
        return options;
    }

    public static void setOptions(UIKitOptions uiKitOptions) {
        options = uiKitOptions == null ? new UIKitOptions() : uiKitOptions;
    }
}
