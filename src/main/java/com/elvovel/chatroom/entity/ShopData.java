/*
 * Groups shop categories, a balance string and props data returned together.
 */
package com.elvovel.chatroom.entity;

import java.util.List;

public class ShopData {
    public List<ClassifyData> classifyData;
    public String balance;
    public PropsData propsData;
}
