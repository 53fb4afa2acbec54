/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent hand the incoming intent to the IWXAPI
 * with this activity as handler, which calls back into onResp. Only responses whose type is 5 are
 * handled. Success posts a sticky PaySuccessEvent, while cancel and denial each show a toast. All
 * three cases then finish the activity, and any other code or type leaves it open without a
 * message.
 */
package com.elvovel.chatroom.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvovel.chatroom.entity.event.PaySuccessEvent;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.util.WechatConstants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * package com.elvovel.chatroom.wxapi
 * 微信支付回调
 *
 */


public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is built on every create with the app id from WechatConstants, then the
        // launching intent is parsed at once.
        wxApi = WXAPIFactory.createWXAPI(this, WechatConstants.APP_ID);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent, not the one the activity was first
        // started with.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == 5) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // A sticky post keeps the event for subscribers that register after this
                    // activity closes.
                    EventBus.getDefault().postSticky(new PaySuccessEvent());
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showStatusMessage(this, "用户取消支付");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtils.showStatusMessage(this, "请求被拒绝");
                    finish();
                    break;
            }
        }
    }
}
