/*
 * Callback that receives the chosen VoiceActorList.ListBean together with its list position.
 */
package com.elvovel.chatroom.listener;

import com.elvovel.chatroom.entity.VoiceActorList;

/**
 * 多人厅 配音演员详情弹窗 事件处理
 */
public interface VoiceActorListener {
    void onActorSelected(VoiceActorList.ListBean data,int position);
}
