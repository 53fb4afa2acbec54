package com.elvovel.chatroom.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * package com.elvovel.chatroom.wxapi
 * 微信回调页面
 *
 */


public class WXEntryActivity extends WXCallbackActivity {
}
