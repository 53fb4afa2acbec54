/*
 * Runs the recharge screen: it shows the balance, a grid of amounts and the pay channels the
 * server has open, then places an order and hands it to the matching payment route. initData wires
 * the views and starts three loads: balance, amounts and channels. loadChannels shows only the
 * open channel rows and preselects the first payable one. pay checks that an amount and a channel
 * are chosen and requests a signed order. The reply goes to the Alipay SDK on a background thread,
 * to the WeChat SDK, to the in-page WebView or to the WeChat mini-program.
 */
package com.elvovel.chatroom.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.WalletAdapter;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.crypto.PayResult;
import com.elvovel.chatroom.entity.AliPayBean;
import com.elvovel.chatroom.entity.PayChannelData;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.entity.WalletEntity;
import com.elvovel.chatroom.entity.WechatData;
import com.elvovel.chatroom.entity.WechatSmallData;
import com.elvovel.chatroom.entity.event.PaySuccessEvent;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.http.Urls;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Recharge: pick an amount and a pay channel (Alipay, WeChat, their H5 pages, the WeChat
 * mini-program, or the VIP / other channels' pages), then pay. The order comes from the server and
 * the payment goes through the Alipay or WeChat SDK; coins are added by the server only once it is
 * paid, and the balance shown is refreshed afterwards.
 */
public class RechargeActivity extends ChatroomActivity {
    /** Pay channel ids as the server's channel list gives them (PayChannelData.channel). */
    static final int CHANNEL_ALIPAY = 1;
    static final int CHANNEL_WECHAT = 2;
    static final int CHANNEL_ALIPAY_H5 = 3;
    static final int CHANNEL_WECHAT_H5 = 4;
    static final int CHANNEL_WECHAT_SMALL = 5;
    /**
     * VIP and other can't be paid here: selectChannel opens their page instead of selecting them,
     * and loadChannels never preselects them because they are the two highest ids.
     */
    static final int CHANNEL_VIP = 6;
    static final int CHANNEL_OTHER = 7;
    /**
     * The what value that marks the Alipay result message posted to payHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    TextView tvCancel;
    TextView headerTvText;
    TextView userinfo_money;
    ImageView ivBack;
    TextView mUserName;
    TextView tvSave;
    RecyclerView mRecycler;
    TextView vipPayBtn;
    TextView vipOtherBtn;
    LinearLayout llAliPay;
    LinearLayout llAliPayH5;
    LinearLayout llWeChatPay;
    LinearLayout llWeChatH5Pay;
    LinearLayout llVipPay;
    LinearLayout llOtherPay;
    LinearLayout llWechatSmallPay;
    ImageView ivAliPay;
    ImageView ivAliPayH5;
    ImageView ivWechatPay;
    ImageView ivWeChatH5Pay;
    ImageView ivVipPay;
    ImageView ivOtherPay;
    ImageView ivWeChatSmallPay;
    WebView webView;
    FrameLayout frHeader;

    private WalletAdapter adapter;
    /**
     * The grid's click listener sets is_select on the tapped entry and clears it on all the
     * others; pay charges the first selected entry.
     */
    private final List<WalletEntity.ListBean> amounts = new ArrayList<>();
    /**
     * Only channels with state 1 are stored; selectChannel looks up the VIP and other pages here.
     */
    private final Map<Integer, PayChannelData> channels = new TreeMap<>();
    /** The chosen channel, 0 until one is shown. */
    int payChannel;

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the map returned by payV2; PayResult reads the status from it.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // 9000 = paid; anything else (cancelled, failed, no Alipay) leaves the order unpaid.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    showToast("支付成功");
                    // Only the Alipay SDK route refreshes from this handler; the WeChat route
                    // refreshes through PaySuccessEvent.
                    loadUserInfo();
                } else {
                    showErrorToast("支付失败");
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration here is undone in onDestroy; because onPaySuccess is sticky, a
        // PaySuccessEvent posted before registration is still delivered once this screen
        // registers.
        super.onCreate(savedInstanceState);
        // WXPayEntryActivity posts PaySuccessEvent when WeChat reports the payment done.
        registerEventBus(this);
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        headerTvText.setText("充值");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The cached user fills in the name and balance at once; loadUserInfo below then replaces
        // the balance with the server's value.
        UserInfo userInfo = MyApplication.getUserInfo();
        mUserName.setText(userInfo.nickname);
        userinfo_money.setText(userInfo.money);
        // A plain WebViewClient keeps page navigation inside this WebView; JavaScript is on for
        // the H5 pay pages.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);

        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new WalletAdapter(R.layout.item_recharge_amount, amounts, this);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Exactly the tapped entry ends up selected; tapping position 2 clears positions
                // 0, 1 and 3 onward.
                for (int i = 0; i < amounts.size(); i++) {
                    amounts.get(i).is_select = i == position;
                }
                adapter.notifyDataSetChanged();
            }
        });

        // One listener serves every channel row and both VIP buttons; channelOf turns the tapped
        // view's id into a channel.
        View.OnClickListener channelClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectChannel(channelOf(v));
            }
        };
        for (LinearLayout row : new LinearLayout[]{llAliPay, llWeChatPay, llAliPayH5, llWeChatH5Pay, llWechatSmallPay, llVipPay, llOtherPay}) {
            row.setOnClickListener(channelClick);
            // All rows start hidden, and loadChannels shows the ones the server has open.
            row.setVisibility(View.GONE);
        }
        vipPayBtn.setOnClickListener(channelClick);
        vipOtherBtn.setOnClickListener(channelClick);

        // The three loads don't depend on each other and may finish in any order.
        loadUserInfo();
        loadAmounts();
        loadChannels();
    }

    private int channelOf(View v) {
        int id = v.getId();
        if (id == R.id.ll_ali_pay) return CHANNEL_ALIPAY;
        if (id == R.id.ll_wechat_pay) return CHANNEL_WECHAT;
        if (id == R.id.ll_ali_pay_h5) return CHANNEL_ALIPAY_H5;
        if (id == R.id.ll_wechat_pay_h5) return CHANNEL_WECHAT_H5;
        if (id == R.id.ll_wechat_small_pay) return CHANNEL_WECHAT_SMALL;
        // The VIP row and the pay_vip button both map to the VIP channel.
        if (id == R.id.ll_pay_vip || id == R.id.pay_vip) return CHANNEL_VIP;
        // Any id not matched above becomes CHANNEL_OTHER.
        return CHANNEL_OTHER;
    }

    /** Marks the chosen channel's row; the VIP and other channels open their page at once. */
    void selectChannel(int channel) {
        if (channel == CHANNEL_VIP || channel == CHANNEL_OTHER) {
            // The page opens only when the server listed the channel as open with a non-empty url;
            // otherwise the tap does nothing. payChannel is not changed in either case.
            PayChannelData data = channels.get(channel);
            if (data != null && !TextUtils.isEmpty(data.url)) {
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("webUrl", data.url).putExtra("title", data.name));
            }
            return;
        }
        // Only the five payable channels get here; all five check icons are redrawn so that only
        // the chosen one shows as selected.
        payChannel = channel;
        ivAliPay.setImageResource(channel == CHANNEL_ALIPAY ? R.drawable.pay_select_icon : R.drawable.pay_unselect_icon);
        ivWechatPay.setImageResource(channel == CHANNEL_WECHAT ? R.drawable.pay_select_icon : R.drawable.pay_unselect_icon);
        ivAliPayH5.setImageResource(channel == CHANNEL_ALIPAY_H5 ? R.drawable.pay_select_icon : R.drawable.pay_unselect_icon);
        ivWeChatH5Pay.setImageResource(channel == CHANNEL_WECHAT_H5 ? R.drawable.pay_select_icon : R.drawable.pay_unselect_icon);
        ivWeChatSmallPay.setImageResource(channel == CHANNEL_WECHAT_SMALL ? R.drawable.pay_select_icon : R.drawable.pay_unselect_icon);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_save:  // 充值记录
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("webUrl", Urls.url_rechargeRecord).putExtra("title", "充值记录"));
                break;
            case R.id.tv_recharge_agreement:  // 充值协议
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("webUrl", Urls.url_recharge_agreement3).putExtra("title", "充值协议"));
                break;
            case R.id.tv_confirm:
                pay();
                break;
        }
    }

    private WalletEntity.ListBean selectedAmount() {
        // Returns the first entry marked selected, or null when none is, which pay reports to the
        // user.
        for (WalletEntity.ListBean bean : amounts) {
            if (bean.is_select) {
                return bean;
            }
        }
        return null;
    }

    /** Asks the server for an order on the chosen channel and hands it to that channel's payment. */
    void pay() {
        WalletEntity.ListBean amount = selectedAmount();
        if (amount == null) {
            ToastUtils.showToast(this, "请选择充值金额");
            return;
        }
        // 0 means no channel was ever selected, for example when the channel list failed or held
        // no payable channel.
        if (payChannel == 0) {
            ToastUtils.showToast(this, "请选择支付方式");
            return;
        }
        // A fresh TreeMap holds just these two fields, so the sign comes from amount and userId
        // alone, without the common request fields.
        Map<String, String> params = new TreeMap<>();
        params.put("amount", amount.amount);
        params.put("userId", MyApplication.getUserId());
        String sign = SignUtil.getInstance().sign(activityContext, params);
        switch (payChannel) {
            case CHANNEL_ALIPAY:
                new HttpTask<AliPayBean>(activityContext, RServices.getRequest(activityContext).aliPayNew(amount.amount, MyApplication.getUserId(), sign))
                        .handleCodeResponse(new HttpTask.ResponseCodeListener() {
                            @Override
                            public void onSuccess(Object obj) {
                                AliPayBean data = (AliPayBean) obj;
                                // arg1 of the reply is the order string handed to the Alipay SDK.
                                if (data != null) payWithAlipay(data.arg1);
                            }

                            @Override
                            public void onFail(String msg, int code) {
                                showErrorToast(msg);
                            }
                        });
                break;
            case CHANNEL_WECHAT:
                new HttpTask<WechatData>(activityContext, RServices.getRequest(activityContext).wxPay(amount.amount, MyApplication.getUserId(), sign))
                        .handleCodeResponse(new HttpTask.ResponseCodeListener() {
                            @Override
                            public void onSuccess(Object obj) {
                                payWithWechat((WechatData) obj);
                            }

                            @Override
                            public void onFail(String msg, int code) {
                                showErrorToast(msg);
                            }
                        });
                break;
            // Both H5 channels get their order through the same aliPay call and show the reply as
            // a page.
            case CHANNEL_ALIPAY_H5:
            case CHANNEL_WECHAT_H5:
                new HttpTask<Object>(activityContext, RServices.getRequest(activityContext).aliPay(amount.amount, MyApplication.getUserId(), sign))
                        .handleCodeResponse(new HttpTask.ResponseCodeListener() {
                            @Override
                            public void onSuccess(Object obj) {
                                // The H5 pay page of the order, shown in place.
                                if (obj != null) {
                                    webView.setVisibility(View.VISIBLE);
                                    // The reply's string form is used as the page URL.
                                    webView.loadUrl(String.valueOf(obj));
                                }
                            }

                            @Override
                            public void onFail(String msg, int code) {
                                showErrorToast(msg);
                            }
                        });
                break;
            case CHANNEL_WECHAT_SMALL:
                // The mini-program order is signed over the amount alone, and no user id is sent.
                Map<String, String> smallParams = new TreeMap<>();
                smallParams.put("amount", amount.amount);
                new HttpTask<WechatSmallData>(activityContext, RServices.getRequest(activityContext).buildWechatTrade(amount.amount,
                        SignUtil.getInstance().sign(activityContext, smallParams)))
                        .handleCodeResponse(new HttpTask.ResponseCodeListener() {
                            @Override
                            public void onSuccess(Object obj) {
                                payWithMiniProgram((WechatSmallData) obj);
                            }

                            @Override
                            public void onFail(String msg, int code) {
                                showErrorToast(msg);
                            }
                        });
                break;
        }
    }

    /** payV2 blocks until Alipay answers, so it runs on its own thread. */
    private void payWithAlipay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(RechargeActivity.this).payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result comes back through payHandler, so the toast and the refresh run on
                // the main thread.
                payHandler.sendMessage(msg);
            }
        }).start();
    }

    private void payWithWechat(WechatData wxdata) {
        if (wxdata == null) {
            showErrorToast("获取订单失败！");
            return;
        }
        // The app id comes from the order reply and is registered before the request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, wxdata.appid);
        // Without WeChat installed nothing is sent, and the order stays unpaid.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showStatusMessage(this, "微信未安装");
            return;
        }
        api.registerApp(wxdata.appid);
        PayReq request = new PayReq();
        request.appId = wxdata.appid;
        request.partnerId = wxdata.partnerid;
        request.prepayId = wxdata.prepayid;
        request.nonceStr = wxdata.noncestr;
        request.timeStamp = wxdata.timestamp;
        request.packageValue = "Sign=WXPay";
        request.sign = wxdata.sign;
        // sendReq only hands the request to WeChat; the outcome arrives later as a
        // PaySuccessEvent, not here.
        api.sendReq(request);
    }

    private void payWithMiniProgram(WechatSmallData data) {
        if (data == null) {
            showErrorToast("获取订单失败！");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, data.appId);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showStatusMessage(this, "微信未安装");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = data.userName;
        req.path = data.path;
        // Launches the release build of the mini-program at the user name and path from the reply.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    private void loadAmounts() {
        new HttpTask<ArrayList<WalletEntity.ListBean>>(activityContext, RServices.getRequest(activityContext).getPayList(1))
                .handleErroResponse(new HttpTask.ResponseErrorListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        // The adapter was built over this same list, so the list is refilled in
                        // place and then redrawn; any earlier selection is lost.
                        amounts.clear();
                        if (obj != null) amounts.addAll((List<WalletEntity.ListBean>) obj);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String msg) {
                        showErrorToast(msg);
                    }
                });
    }

    /** Shows the rows of the open channels and selects the first. */
    private void loadChannels() {
        new HttpTask<ArrayList<PayChannelData>>(activityContext, RServices.getRequest(activityContext).getPayChannelList())
                .handleErroResponse(new HttpTask.ResponseErrorListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        // The view check skips a reply that arrives after the views are gone.
                        if (obj == null || llAliPay == null) return;
                        int first = 0;
                        for (PayChannelData data : (List<PayChannelData>) obj) {
                            // Channels whose state is not 1 are neither stored nor shown.
                            if (data.state != 1) continue;
                            channels.put(data.channel, data);
                            View row = rowOf(data.channel);
                            if (row == null) continue;
                            row.setVisibility(View.VISIBLE);
                            // first takes the first open channel below VIP, in the server's order;
                            // with all three open, a reply listing 6, 2, 1 picks 2.
                            if (first == 0 && data.channel < CHANNEL_VIP) first = data.channel;
                        }
                        // When no payable channel is open nothing is selected, and pay then asks
                        // the user to choose one.
                        if (first != 0) selectChannel(first);
                    }

                    @Override
                    public void onFail(String msg) {
                        showErrorToast(msg);
                    }
                });
    }

    private View rowOf(int channel) {
        switch (channel) {
            case CHANNEL_ALIPAY: return llAliPay;
            case CHANNEL_WECHAT: return llWeChatPay;
            case CHANNEL_ALIPAY_H5: return llAliPayH5;
            case CHANNEL_WECHAT_H5: return llWeChatH5Pay;
            case CHANNEL_WECHAT_SMALL: return llWechatSmallPay;
            case CHANNEL_VIP: return llVipPay;
            case CHANNEL_OTHER: return llOtherPay;
        }
        return null;
    }

    /** The balance the server holds. */
    private void loadUserInfo() {
        // Unlike the order requests, this one starts from getRequestNetArrayMap and sends the
        // signed-in id both as userId and as uid.
        Map<String, String> mapParams = HttpParams.getRequestNetArrayMap(activityContext);
        mapParams.put("userId", MyApplication.getUserId());
        mapParams.put("uid", MyApplication.getUserId());
        mapParams.put("signstr", SignUtil.getInstance().sign(activityContext, mapParams));
        new BaseTask<UserInfo>(activityContext, RServices.get(activityContext).getUserInfoMine(mapParams))
                .handleErrorResponse(new BaseTask.ResponseErrorListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        UserInfo data = (UserInfo) obj;
                        if (data == null || userinfo_money == null) return;
                        // The label and the cached user's money are both updated, so later reads
                        // of MyApplication.getUserInfo() get the new balance.
                        userinfo_money.setText(data.money);
                        UserInfo userInfo = MyApplication.getUserInfo();
                        userInfo.money = data.money;
                        MyApplication.setUserInfo(userInfo);
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPaySuccess(PaySuccessEvent event) {
        // The sticky event is removed once handled, so a later registration does not receive it
        // again.
        EventBus.getDefault().removeStickyEvent(event);
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerEventBus call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
