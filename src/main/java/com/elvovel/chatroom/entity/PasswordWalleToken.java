/*
 * Holds a single wallet token string behind a getter and setter.
 */
package com.elvovel.chatroom.entity;

public class PasswordWalleToken {
    private String walletToken;

    public String getWalletToken() {
        return walletToken;
    }

    public void setWalletToken(String walletToken) {
        this.walletToken = walletToken;
    }

}
