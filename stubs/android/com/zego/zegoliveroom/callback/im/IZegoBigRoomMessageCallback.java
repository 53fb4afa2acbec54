// Stand-in for Zego LiveRoom SDK (vendor jar, not served by any registry): result of sending a big-room message.
package com.zego.zegoliveroom.callback.im;


public interface IZegoBigRoomMessageCallback {
    void onSendBigRoomMessage(int errorCode, String roomID, String messageID);
}
