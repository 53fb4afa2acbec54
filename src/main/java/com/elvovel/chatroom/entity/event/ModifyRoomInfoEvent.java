/*
 * Carries one RoomData object in the public mRoomDataBean field, set by the sole constructor.
 */
package com.elvovel.chatroom.entity.event;

import com.elvovel.chatroom.entity.chatroom.RoomData;

/**
 * 成功修改房间信息后将数据传递到房间某处更新数据
 */
public class ModifyRoomInfoEvent {
    public RoomData mRoomDataBean;

    public ModifyRoomInfoEvent(RoomData mRoomDataBean) {
        this.mRoomDataBean = mRoomDataBean;
    }
}
