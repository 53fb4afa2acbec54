/*
 * Wraps one wallet token string in its walletToken field.
 */
package com.elvovel.chatroom.entity;

public class WalletToken {

    /**
     * walletToken : 钱包token
     */

    public String walletToken;
}
