/*
 * Wraps a single MagicBean, exposed through the public magicBean field.
 */
package com.elvovel.chatroom.entity.event;

import com.elvovel.chatroom.bean.MagicBean;

public class MagicEvent {
    public MagicBean magicBean;

    public MagicEvent(MagicBean magicBean) {
        this.magicBean = magicBean;
    }
}
