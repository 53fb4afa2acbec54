// Stand-in for Zego LiveRoom SDK (vendor jar, not served by any registry): a conversation's details.
package com.zego.zegoliveroom.entity;

public class ZegoConversationInfo {
}
