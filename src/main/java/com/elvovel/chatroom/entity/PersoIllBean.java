package com.elvovel.chatroom.entity;

import java.io.Serializable;

/**
 * PersoIllBean (server entity).
 */
public class PersoIllBean implements Serializable {

}
