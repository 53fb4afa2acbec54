// Stand-in for Zego LiveRoom SDK (vendor jar, not served by any registry): live events (retries, temporary disconnects).
package com.zego.zegoliveroom.callback;

import java.util.HashMap;

public interface IZegoLiveEventCallback {
    void onLiveEvent(int event, HashMap<String, String> info);
}
