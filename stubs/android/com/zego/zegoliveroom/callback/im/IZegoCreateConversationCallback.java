// Stand-in for Zego LiveRoom SDK (vendor jar, not served by any registry): result of creating a conversation.
package com.zego.zegoliveroom.callback.im;


public interface IZegoCreateConversationCallback {
    void onCreateConversation(int errorCode, String conversationID, String conversationName);
}
