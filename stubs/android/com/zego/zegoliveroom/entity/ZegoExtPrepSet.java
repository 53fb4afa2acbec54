// Stand-in for Zego LiveRoom SDK (vendor jar, not served by any registry): audio pre-processing settings.
package com.zego.zegoliveroom.entity;

public class ZegoExtPrepSet {
}
