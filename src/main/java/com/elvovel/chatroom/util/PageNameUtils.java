/*
 * Names a page by its class's simple name.
 */
package com.elvovel.chatroom.util;

/**
 * Page names for analytics.
 */
public class PageNameUtils {

    public static String getPageName(Object page) {
        // Anonymous classes have an empty simple name, so they also give "".
        return page == null ? "" : page.getClass().getSimpleName();
    }
}
