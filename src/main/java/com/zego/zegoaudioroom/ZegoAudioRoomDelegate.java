package com.zego.zegoaudioroom;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

/**
 * Room-level callbacks, registered through setAudioRoomDelegate. onUserUpdate covers the local
 * user as well as others. onStreamUpdate passes its add or remove kind as ZegoAudioStreamType.
 * onStreamExtraInfoUpdated passes a stream list along with the ID of the stream whose extra info
 * changed. onRecvCustomCommand delivers the sequence number as a String, not a number. Message
 * callbacks deliver arrays that may hold several messages at once.
 */
public interface ZegoAudioRoomDelegate {
    /**
     * 与房间断开连接的回调
     * @param reason 断开原因
     * @param roomID 房间 ID
     */
    void onDisconnect(int reason, String roomID);

    /**
     * kick out 的回调
     * @param reason 退出原因
     * @param roomID 房间 ID
     */
    void onKickOut(int reason, String roomID);

    /**
     * 自己或者房间内其他人更新状态的回调
     * @param userStateList         用户状态
     * @param updateType            更新类型
     */
    void onUserUpdate(ZegoUserState[] userStateList, int updateType);

    /**
     * 房间内在线人数更新
     * @param roomID  房间ID
     * @param count   房间内当前人数
     */
    void onUpdateOnlineCount(String roomID, int count);

    /**
     * 通知房间消息，聊天相关内容等
     * @param roomID 房间ID
     * @param roomMessageList 房间消息列表
     */
    void onRecvRoomMessage(String roomID, ZegoRoomMessage[] roomMessageList);

    /**
     * 会话房间消息，聊天相关内容等
     * @param conversationID 会话信息ID
     * @param fromUserID  发送者用户ID
     * @param message  消息
     */
    void onRecvConversationMessage(String conversationID, String fromUserID, ZegoConversationMessage message);


    /**
     * 大房间消息，聊天相关内容等
     * @param roomID 房间ID
     * @param bigRoomMessageList 大房间消息
     */
    void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] bigRoomMessageList);



    /**
     * 通知自定义命令
     * @param userID    用户ID
     * @param userName  用户姓名
     * @param content   命令内容
     * @param seq       包序号
     */
    void  onRecvCustomCommand(String userID, String userName, String content, String seq);

    /**
     * 流更新
     * @param updateType            更新类型（新增、删除）
     * @param stream                流信息
     */
    void onStreamUpdate(ZegoAudioStreamType updateType, ZegoAudioStream stream);

    /**
     * 流附加信息更新
     * @param streamList            流列表
     * @param streamID              流名
     */
    void onStreamExtraInfoUpdated(ZegoAudioStream[] streamList, String streamID);
}
