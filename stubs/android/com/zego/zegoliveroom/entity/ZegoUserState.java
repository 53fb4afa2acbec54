// Stand-in for Zego LiveRoom SDK (vendor jar, not served by any registry): a room member's change (join/leave).
package com.zego.zegoliveroom.entity;

public class ZegoUserState {
}
