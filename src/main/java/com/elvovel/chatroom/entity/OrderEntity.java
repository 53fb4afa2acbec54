/*
 * Wraps a single placed-order record under the field order.
 */
package com.elvovel.chatroom.entity;

public class OrderEntity {
    public PlaceOrderInfo order;
}
