// Stand-in for Zego LiveRoom SDK (vendor jar, not served by any registry): a stream's quality report.
package com.zego.zegoliveroom.entity;

public class ZegoStreamQuality {
}
