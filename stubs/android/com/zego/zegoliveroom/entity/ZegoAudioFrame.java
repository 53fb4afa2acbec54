// Stand-in for Zego LiveRoom SDK (vendor jar, not served by any registry): a frame of audio for pre-processing.
package com.zego.zegoliveroom.entity;

public class ZegoAudioFrame {
}
