// Stand-in for Zego LiveRoom SDK (vendor jar, not served by any registry): engine stop.
package com.zego.zegoliveroom.callback;


public interface IZegoAVEngineCallback {
    void onAVEngineStop();
}
