// Stand-in for Zego LiveRoom SDK (vendor jar, not served by any registry): which audio the recorder captures.
package com.zego.zegoliveroom.entity;

public class ZegoAudioRecordConfig {
}
