// Stand-in for Zego LiveRoom SDK (vendor jar, not served by any registry): result of sending a custom command.
package com.zego.zegoliveroom.callback;


public interface IZegoCustomCommandCallback {
    void onSendCustomCommand(int errorCode, String roomID);
}
