// Stand-in for Zego LiveRoom SDK (vendor jar, not served by any registry): result of sending a conversation message.
package com.zego.zegoliveroom.callback.im;


public interface IZegoConversationMessageCallback {
    void onSendConversationMessage(int errorCode, String conversationID, String taskID, long serverTime);
}
