package com.elvovel.chatroom.entity.chatroom;

import java.io.Serializable;

/**
 * One bonus-pool winner record.
 */
public class BountsData implements Serializable {

}
