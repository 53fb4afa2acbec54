/*
 * Drives the wallet screen: it shows the user's balance and earnings, routes recharge, exchange
 * and withdrawal taps, and hands payments to the Alipay and WeChat SDKs. Button taps set
 * operationType, and the later network callbacks in checkSecondPassword2 and confirmPassword read
 * it to choose between the second-password screens and a wallet web page that carries a wallet
 * token. Alipay results come back from a worker thread through payHandler, which refreshes the
 * balance on success. Each onResume reloads user info. The chat-room intent flags read in initData
 * decide where the back press goes.
 */
package com.elvovel.chatroom.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.gyf.immersionbar.ImmersionBar;
import com.chatroom.k8.R;
import com.netease.nim.uikit.common.ToastHelper;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.WalletAdapter;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.crypto.PayResult;
import com.elvovel.chatroom.entity.OrderEntity;
import com.elvovel.chatroom.entity.PayChannel;
import com.elvovel.chatroom.entity.PlaceOrderInfo;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.entity.UserInfoEntity;
import com.elvovel.chatroom.entity.WalletEntity;
import com.elvovel.chatroom.entity.WalletToken;
import com.elvovel.chatroom.entity.WechatData;
import com.elvovel.chatroom.http.BaseModel;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ClickUtil;
import com.elvovel.chatroom.util.LoginChecker;
import com.elvovel.chatroom.util.LoginChecker2;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.SpUtils;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.LoadingLayout;
import com.elvovel.chatroom.widget.dialog.DialogHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Implements TextWatcher and OnFocusChangeListener so that initView can register the activity
 * itself on the coin input; the callbacks at the end have empty bodies.
 */
public class WalletActivity extends ChatroomActivity implements TextWatcher, View.OnFocusChangeListener {
    @BindView(value = R.id.tv_percentage)
    TextView mTvPercentage;
    @BindView(value = R.id.tv_total)
    TextView mTvTotal;
    @BindView(value = R.id.earnings)
    TextView mTvEarnings;
    @BindView(value = R.id.tv_money)
    TextView tvMoney;
    @BindView(value = R.id.tv_exchange)
    TextView mTvExchange;
    @BindView(value = R.id.recycler)
    RecyclerView mRecycler;
    @BindView(value = R.id.et_coin)
    EditText mEtCoin;
    @BindView(value = R.id.ll_tx)
    LinearLayout mLlTx;
    @BindView(value = R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(value = R.id.tv_recharge_agreement)
    TextView mTvAgreement;
    @BindView(value = R.id.earnings_tv)
    TextView mEarniingTv;
    @BindView(value = R.id.paopao_total_tv)
    TextView mPaopaoTv;
    private WalletAdapter adapter;
    private int pageSize = 10;
    /**
     * Holds the code from the latest failed second-password check. It is overwritten on each
     * failure and compared against 207 right after it is assigned.
     */
    private int errorCode = 0;
    private WalletEntity.UserinfoBean userInfoBean;
    private WalletEntity walletEntity;
    private static final int SDK_PAY_FLAG = 1;  // 支付宝支付结果的消息码

    // 两次密码的处理 如果是0则设置密码 如果是1则兑换 如果是2则提现
    private int operationType = -1;

    /**
     * Both flags are read from the launching intent in initData and default to false, so a plain
     * launch keeps the normal back behaviour.
     */
    private boolean fromChatRoom;
    private boolean fromChatRoomGame;

    /**
     * The handler is built on the main thread during activity construction, so its no-argument
     * constructor binds it to the main looper. That lets handleMessage touch views and start
     * requests after the Alipay worker thread posts its result.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the map returned by PayTask.payV2 in payWithAlipay. Only messages
                    // tagged SDK_PAY_FLAG carry it, so the cast happens only in this case.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        refreshWalletInfo();
                    } else {
                        //支付失败
                        showErrorToast("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initData() {
        // Configures the ImmersionBar helper for this activity before the views are used.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // The extras are read before initView and initPage, so onBackPressed sees them however
        // early the user leaves.
        fromChatRoom = getIntent().getBooleanExtra("IS_FROM_CHAT_ROOM", false);
        fromChatRoomGame = getIntent().getBooleanExtra("IS_FROM_CHAT_ROOM_GAME", false);

        initView();
        // The pay channel is requested once per creation; balances are loaded separately in
        // onResume.
        initPage();

    }


    public void initPage() {
        // Signs the common request parameters and stores the returned pay channel URL in
        // payChannelUrl. A null response or URL leaves the field as it was, and a failed request
        // is ignored silently.
        Map<String, String> hashMap = HttpParams.getRequestNetArrayMap(activityContext);
        hashMap.put("signstr", SignUtil.getInstance().sign(activityContext, hashMap));
        new HttpTask<PayChannel>(activityContext, RServices.get(activityContext).getPayChannel(hashMap))
                .handleErroResponse(new HttpTask.ResponseErrorListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        handlePayChannel((PayChannel) obj);
                    }

                    public void handlePayChannel(PayChannel data) {
                        if (data == null || data.getUrl() == null) {
                            return;
                        }
                        payChannelUrl = data.getUrl();
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });

    }


    private void initView() {
        // Wraps the scroll view in a LoadingLayout and assigns it to the inherited loadingLayout
        // field.
        loadingLayout = LoadingLayout.wrap(mScrollView);
        // Underlines the agreement link by setting the text paint's underline flag.
        mTvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mEtCoin.addTextChangedListener(this);
        mEtCoin.setOnFocusChangeListener(this);
    }


    /**
     * Requests an order for the given pay type and item id, then dispatches on the pay type the
     * server sends back. "alipay" runs payWithAlipay with the order's alidata string and "wxpay"
     * runs payWithWechat; any other type, or a missing order, does nothing.
     */
    private void placeOrder(String payType, String id) {
        Map<String, String> mapParams = HttpParams.getRequestNetArrayMap(this);
        mapParams.put("ptype", payType);
        mapParams.put("id", id);
        new BaseTask<OrderEntity>(activityContext, RServices.get(activityContext).getOrder(mapParams))
                .handleErrorResponse(new BaseTask.ResponseErrorListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleOrder((OrderEntity) obj);
                    }

                    public void handleOrder(OrderEntity data) {
                        if (data == null || data.order == null) {
                            return;
                        }
                        PlaceOrderInfo order = data.order;
                        if ("alipay".equals(order.getPaytype())) {
                            payWithAlipay(order.alidata);
                        } else if ("wxpay".equals(order.getPaytype())) {
                            payWithWechat(order.getWxdata());
                        }

                    }

                    @Override
                    public void onFail(String msg) {
                        showErrorToast(msg);
                    }
                });

    }

    /**
     * One handler serves all bound buttons. The exchange, withdraw and recharge branches first
     * refuse when the application holds a non-empty user password: they show the youth-mode toast
     * and return.
     */
    @OnClick(value = {R.id.tv_save, R.id.tv_recharge_agreement,
                        R.id.exchange_yingfu_tv, R.id.cash_money_tv,
                        R.id.header_back, R.id.tv_money,
                        R.id.rechage_yingfu_tv,
                        R.id.rl_withdraw
    })
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.header_back:
                onBackPressed();
                break;
            case R.id.tv_save:
                // With type 0, a successful check opens the change-password screen and a 207
                // failure opens the set-password screen.
                operationType = 0;
                checkSecondPassword2();
                break;
            case R.id.exchange_yingfu_tv:
                if (!MyApplication.getInstance().getUserPassword().equals("")) {
                    ToastUtils.showToast(this, "青少年模式不可兑换");
                    return;
                }
                // isFastClick filters repeated taps, and LoginChecker2 makes sure the user is
                // signed in before the type is set and the check runs.
                if (!ClickUtil.isFastClick() && LoginChecker2.checkLogin(activityContext)) {
                    operationType = 1;
                    checkSecondPassword2();
                }
                break;
            case R.id.cash_money_tv:
                if (!MyApplication.getInstance().getUserPassword().equals("")) {
                    ToastUtils.showToast(this, "青少年模式不可提现");
                    return;
                }
                // The type is set before the fast-click and login checks, so it stays 2 even when
                // those checks stop the flow.
                operationType = 2;
                if (!ClickUtil.isFastClick() && LoginChecker2.checkLogin(activityContext)) {
                    // Only an authState of 2 continues to the channel check; any other value shows
                    // the long toast instead.
                    if (MyApplication.getUserInfo().authState == 2)
                        initGlobalViews();
                    else ToastHelper.showToastLong(activityContext, "未实名制认证，无法提现");
                }
                break;
            case R.id.tv_recharge_agreement:  //充值协议
                // Both walletEntity and its userinfo must be non-null; otherwise the tap is
                // ignored.
                if (walletEntity != null && walletEntity.userinfo != null) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("webUrl", walletEntity.userinfo.xieyi);
                    startActivity(intent);
                }
                break;
                
            case R.id.rechage_yingfu_tv:
                if (!MyApplication.getInstance().getUserPassword().equals("")) {
                    ToastUtils.showToast(this, "青少年模式不可充值");
                    return;
                }
                startActivity(new Intent(this, RechargeActivity.class));
                break;

            case R.id.rl_withdraw:  //打开我的收益链接
                // Returns early, before any user info is read, when LoginChecker reports no login.
                if(!LoginChecker.checkLogin((Activity) activityContext)) return;
                // A shouji value of "0" leads to the bind-phone dialog. Any other value opens
                // myprofit_url in an external viewer through ACTION_VIEW, but only when the wallet
                // data holds that URL.
                if (!"0".equals(MyApplication.getUserInfo().shouji)) {
                    if (walletEntity != null && walletEntity.myprofit_url != null) {
                        Uri uri = Uri.parse(walletEntity.myprofit_url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                } else {
                    DialogHelper.showSingleMessageDialog((Activity) activityContext, "您还没有绑定手机号，请先绑定手机号", new DialogHelper.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            startActivity(new Intent(activityContext, BindMobileActivity.class));
                        }
                    });
                }
                break;
            case R.id.tv_money:  //收益
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "https://h5.wallet.example:9445//profitDetailed.html");
                startActivity(intent);
                break;


        }
    }

    /**
     * 检查提现渠道后进入提现流程
     */
    public void initGlobalViews() {
        // The body of the channel check is not inspected: any success continues, and a failure
        // shows its message in a centre toast.
        new HttpTask<BaseModel>(activityContext, RServices.get(activityContext).checkChannel())
                .handleErroResponse(new HttpTask.ResponseErrorListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleChannelCheck((BaseModel) obj);
                    }

                    public void handleChannelCheck(BaseModel data) {
                        // A stored second_password flag of 1 skips the password dialog and opens
                        // the withdraw page at once, without a wallet token. Otherwise
                        // operationType, already 2, makes checkSecondPassword2 show the password
                        // dialog.
                        if (1 == SpUtils.getInstance().getInt("second_password")) {
                            startActivity(new Intent(activityContext, WebViewActivity.class)
                                    .putExtra("webUrl", "https://h5.wallet.example:9445//#/withdraw")
                                    .putExtra("right", "提现记录")
                            );
                        } else {
                            checkSecondPassword2();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showCenterToast(activityContext, msg);
                    }
                });
    }

  /**
   * Asks the server, with a signed request, whether the user has a second password. Success means
   * one exists: types 1 and 2 prompt for it and pass it to confirmPassword, while any other type
   * opens the change screen. Failure code 207 means none is set; any other code just shows the
   * server message.
   */
  public void checkSecondPassword2() {
        Map<String, String> mapParams = HttpParams.getRequestNetArrayMap(activityContext);
        mapParams.put("userId", MyApplication.getUserId());
        mapParams.put("signstr", SignUtil.getInstance().sign(activityContext, mapParams));
        new HttpTask<BaseModel>(activityContext, RServices.get(activityContext).checkSecondPassword(mapParams))
                .handleCodeResponse(new HttpTask.ResponseCodeListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleSecondPasswordCheck((BaseModel) obj);
                    }

                    public void handleSecondPasswordCheck(BaseModel data) {
                        if (operationType == 1 || operationType == 2)
                            DialogHelper.showPasswordDialog((Activity) activityContext, new DialogHelper.PasswordCallback() {
                                @Override
                                public void onPasswordInput(String password) {
                                    confirmPassword(password);
                                }
                            });
                        else
                            startActivity(new Intent(activityContext, SecondPsdChangeActivity.class));
                    }

                    @Override
                    public void onFail(String msg, int code) {
                        errorCode = code;
                        if (errorCode == 207) // 没有设置二次密码
                        {
                            // For exchange or withdraw with no password set, a second_password
                            // flag of 1 opens the exchange page directly for either type.
                            // Otherwise a dialog offers to start the setting screen.
                            if (operationType == 1 || operationType == 2)
                                if (1 == SpUtils.getInstance().getInt("second_password")) {
                                    startActivity(new Intent(activityContext, WebViewActivity.class)
                                            .putExtra("webUrl", "https://h5.wallet.example:9445/#/exchange")
                                            .putExtra("right", "兑换记录")
                                    );
                                } else
                                    DialogHelper.showPasswordButtonDialog((Activity) activityContext, new DialogHelper.ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            startActivity(new Intent(activityContext, SecondPsdSettingActivity.class));
                                        }
                                    });
                            else
                                startActivity(new Intent(activityContext, SecondPsdSettingActivity.class));
                        } else {
                            ToastUtils.showToast(WalletActivity.this, msg);
                        }
                    }
                });
    }

    /**
     * Sends the typed password, signed, and on success opens WebViewActivity with the returned
     * walletToken. Type 1 adds the exchange page, title and records label, and type 2 adds the
     * withdraw ones; any other type starts the activity with only the token. A null response opens
     * nothing, and a failure shows the message in a centre toast.
     */
    public void confirmPassword(String password) {
        Map<String, String> mapParams = HttpParams.getRequestNetArrayMap(activityContext);
        mapParams.put("password", password);
        mapParams.put("signstr", SignUtil.getInstance().sign(activityContext, mapParams));
        new HttpTask<WalletToken>(activityContext, RServices.get(activityContext).toCheckConfirmPassword(mapParams))
                .handleCodeResponse(new HttpTask.ResponseCodeListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleWalletToken((WalletToken) obj);
                    }

                    public void handleWalletToken(WalletToken data) {
                        if (data == null) {
                            return;
                        }

                        Intent intent = new Intent(activityContext, WebViewActivity.class);
                        intent.putExtra("walletToken", data.walletToken);
                        if (1 == operationType) {
                            intent.putExtra("webUrl", "https://h5.wallet.example:9445/#/exchange");
                            intent.putExtra("title", "兑换");
                            intent.putExtra("right", "兑换记录");
                            intent.putExtra("walletToken", data.walletToken);
                        } else if (2 == operationType) {
                            intent.putExtra("webUrl", "https://h5.wallet.example:9445//#/withdraw");
                            intent.putExtra("title", "提现");
                            intent.putExtra("right", "提现记录");
                            intent.putExtra("walletToken", data.walletToken);
                        }
                        startActivity(intent);
                    }

                    @Override
                    public void onFail(String msg, int code) {
                        ToastUtils.showCenterToast(activityContext, msg);
                    }
                });
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow finishes, so it runs on a new thread, and the
     * second argument true asks the SDK to show its loading view. The result map is posted to
     * payHandler instead of being handled here, because this worker thread must not touch views.
     */
    public void payWithAlipay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(WalletActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付成功后到后台查询我的钱包信息
     */
    private void refreshWalletInfo() {
        // Called only after payHandler sees a successful Alipay status, with just the common
        // request parameters. The new money value is written into the shared UserInfo through
        // MyApplication before the label is updated, so anything later reading that object sees
        // the new balance.
        Map<String, String> requestParams = HttpParams.getRequestNetArrayMap(activityContext);
        new BaseTask<UserInfoEntity>(activityContext, RServices.get(activityContext).getPayBackInfo(requestParams))
                .handleErrorResponse(new BaseTask.ResponseErrorListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleUserInfoEntity((UserInfoEntity) obj);
                    }

                    public void handleUserInfoEntity(UserInfoEntity data) {
                        if (data == null || data.userinfo == null) {
                            return;
                        }

                        UserInfo userInfo = MyApplication.getUserInfo();
                        userInfo.money = data.userinfo.money;
                        MyApplication.setUserInfo(userInfo);
                        if (mTvTotal != null) mTvTotal.setText(data.userinfo.money);
                    }

                    @Override
                    public void onFail(String msg) {
                        showErrorToast(msg);
                    }
                });
    }

    /**
     * Builds a WeChat pay request from the order's wxdata. A missing wxdata or an uninstalled
     * WeChat app shows a message and sends nothing.
     */
    private void payWithWechat(WechatData wxdata) {
        if (wxdata == null) {
            showErrorToast("获取订单失败！");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, wxdata.appid);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showStatusMessage(this, "微信未安装");
            return;
        }
        // The app id is registered before sendReq so the WeChat app accepts the request; the
        // payment result does not come back to this method.
        api.registerApp(wxdata.appid);
        PayReq request = new PayReq();
        request.appId = wxdata.appid;
        request.partnerId = wxdata.partnerid;
        request.prepayId = wxdata.prepayid;
        request.nonceStr = wxdata.noncestr;
        request.timeStamp = wxdata.timestamp;
        // The package value is a fixed string that the WeChat app-pay request expects, not a field
        // from the server.
        request.packageValue = "Sign=WXPay";
        request.sign = wxdata.sign;
        api.sendReq(request);
    }


    /**
     * Loads the signed-in user's profile, sending the id as both userId and uid, and fills the
     * balance and earnings labels. Failures are ignored, so the old values stay on screen.
     */
    private void loadUserInfo() {
        Map<String, String> mapParams = HttpParams.getRequestNetArrayMap(activityContext);
        mapParams.put("userId", MyApplication.getUserId());
        mapParams.put("uid", MyApplication.getUserId());
        mapParams.put("signstr", SignUtil.getInstance().sign(activityContext, mapParams));
        new BaseTask<UserInfo>(activityContext, RServices.get(activityContext).getUserInfoMine(mapParams))
                .handleErrorResponse(new BaseTask.ResponseErrorListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleUserInfo((UserInfo) obj);
                    }

                    public void handleUserInfo(UserInfo data) {
                        if (data == null) {
                            return;
                        }
                        if (data.balance != null && mPaopaoTv != null) {
                            mPaopaoTv.setText(data.balance + "");
                        }

                        // Earnings are shown floored to a whole number: "12.7" parses to 12.7,
                        // floors to 12.0 and displays "12". A null value or exactly "0.0" shows
                        // "0". Text that fails to parse is logged and leaves the label unchanged.
                        if (data.earnings != null && !"0.0".equals(data.earnings)) {
                            try {
                                double numberbefor = Double.parseDouble(data.earnings);
                                double numberafter = Math.floor(numberbefor);

                                if (mEarniingTv != null) {
                                    // The int cast drops the fraction that floor already removed;
                                    // values beyond the int range are clamped by the cast to the
                                    // int limits.
                                    mEarniingTv.setText((int) numberafter + "");
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }else {
                            if (mEarniingTv != null) {
                                mEarniingTv.setText("0");
                            }
                        }

                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the event bus on create; onDestroy unregisters from the default EventBus.
        // The two calls must stay paired so the bus does not hold the activity after it is
        // destroyed.
        registerEventBus(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the labels after the user returns from the recharge,
        // exchange or withdraw pages.
        loadUserInfo();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard hides once per tap. The event is always
        // passed on to the normal dispatch afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // 点击位置在获得焦点的输入框之外时隐藏软键盘
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reports a touch as outside when the focused view is an EditText and the point is not
     * strictly inside its window rectangle; any other focus, or no focus, counts as inside, which
     * also keeps a null view away from getWindowToken. For a field at window position (100, 200)
     * sized 300 by 80, the bounds run 100 to 400 and 200 to 280. A touch at (50, 250) is therefore
     * outside, and so is one exactly at x = 100, because the comparisons are strict.
     */
    private boolean isTouchOutside(View v, MotionEvent et) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(et.getX() > left && et.getX() < right && et.getY() > top && et.getY() < bottom);
        }
        return false;
    }


    /**
     * Set by initPage from the pay channel response; it stays null when that request fails or
     * returns no URL.
     */
    private String payChannelUrl;

    @Override
    public void onBackPressed() {
        // When launched from a chat room, back reopens RoomActivity with the custom close
        // animation and finishes this screen instead of popping the stack. The game flag also sets
        // the application's isRecording before leaving.
        if (fromChatRoom) {
            if (fromChatRoomGame) {
                MyApplication.getInstance().isRecording = true;
            }
            startActivity(new Intent(activityContext, RoomActivity.class));
            overridePendingTransition(R.anim.anim_close_enter, R.anim.anim_slide_out);
            finish();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Empty text-watcher and focus callbacks; they exist because initView registers this activity
     * as both listeners on the coin field.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
