// Stand-in for Zego LiveRoom SDK (vendor jar, not served by any registry): result of sending a room message.
package com.zego.zegoliveroom.callback.im;


public interface IZegoRoomMessageCallback {
    void onSendRoomMessage(int errorCode, String roomID, long messageID);
}
