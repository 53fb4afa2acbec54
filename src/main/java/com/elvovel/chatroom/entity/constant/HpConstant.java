/*
 * Saves and restores a single ShareEntity through the SpUtils singleton under the fixed key
 * "share_entity", so each save replaces the one before it.
 */
package com.elvovel.chatroom.entity.constant;

import com.elvovel.chatroom.entity.ShareEntity;
import com.elvovel.chatroom.util.SpUtils;

public class HpConstant {
    public static void setShareData(ShareEntity entity){
        SpUtils.getInstance().putObject("share_entity", entity);
    }
    public static ShareEntity getShareData(){
        return (ShareEntity) SpUtils.getInstance().getObject("share_entity", ShareEntity.class);
    }
}
