package com.elvovel.chatroom.chatroom.gift.view;

/**
 * Placeholder type of the gift dialog's {@code giftViewHelper} field. The dialog declares the
 * field but never creates or calls it, so the class has no members.
 */
public class GiftViewHelper {
}
