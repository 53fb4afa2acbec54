// Stand-in for Zego LiveRoom SDK (vendor jar, not served by any registry): a conversation message.
package com.zego.zegoliveroom.entity;

public class ZegoConversationMessage {
}
