/*
 * A page of item records: paging counters plus the result list. Note that total is text, while the
 * other counters are ints.
 */
package com.elvovel.chatroom.entity;

import java.util.List;

public class PropsData {

    public String total;
    public int size;
    public int startRow;
    public int number;
    public int totalPages;
    public List<PropsListData> result;

}
