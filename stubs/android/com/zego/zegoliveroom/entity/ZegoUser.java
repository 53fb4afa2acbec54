// Stand-in for Zego LiveRoom SDK (vendor jar, not served by any registry): a room member.
package com.zego.zegoliveroom.entity;

/**
 * Empty here; the SDK's user carries userID and userName.
 */
public class ZegoUser {
}
