package com.elvovel.chatroom.entity;

import java.io.Serializable;

public class HotDanmuListInfo implements Serializable {
}
