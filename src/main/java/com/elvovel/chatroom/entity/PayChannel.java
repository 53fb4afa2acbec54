/*
 * Only url has a getter, so balance, earnings, order, userinfo and walletToken are read through
 * the public fields, and balance and earnings are strings that need parsing before arithmetic.
 */
package com.elvovel.chatroom.entity;

import java.io.Serializable;


/**
 * Wallet answer: balance/earnings, pay order, user info, withdraw url or wallet token.
 */
public class PayChannel implements Serializable {
    public String balance;
    public String earnings;
    public String url;
    public PlaceOrderInfo order;
    public UserInfo userinfo;
    public String walletToken;

    public String getUrl() {
        return url;
    }
}
