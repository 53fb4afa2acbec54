/*
 * Describes one skin item as strings, each starting empty so no field is null on a new instance.
 */
package com.elvovel.chatroom.entity;

public class SkinEntity {
    public String id = "";
    public String title = "";
    public String img = "";
    public String px = "";
    public String paytype = "";
    public String sfimg = "";
    public String sfbi = "";
    public String isneedsf = "";
    public String adate = "";
}
