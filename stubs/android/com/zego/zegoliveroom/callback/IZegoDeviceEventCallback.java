// Stand-in for Zego LiveRoom SDK (vendor jar, not served by any registry): device errors.
package com.zego.zegoliveroom.callback;


public interface IZegoDeviceEventCallback {
    void onDeviceError(String deviceName, int errorCode);
}
