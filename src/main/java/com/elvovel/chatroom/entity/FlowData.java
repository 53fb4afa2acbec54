/*
 * Wraps a single list of strings, with no further fields or logic.
 */
package com.elvovel.chatroom.entity;

import java.util.List;

public class FlowData {
    public List<String> list;
}
