/*
 * Empty class with no fields, so instances differ only by their type.
 */
package com.elvovel.chatroom.entity.event;

public class RewardSuccess {
}
