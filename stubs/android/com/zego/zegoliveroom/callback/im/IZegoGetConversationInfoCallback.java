// Stand-in for Zego LiveRoom SDK (vendor jar, not served by any registry): conversation details.
package com.zego.zegoliveroom.callback.im;

import com.zego.zegoliveroom.entity.ZegoConversationInfo;

public interface IZegoGetConversationInfoCallback {
    void onGetConversationInfo(int errorCode, String conversationID, String conversationName, ZegoConversationInfo info);
}
