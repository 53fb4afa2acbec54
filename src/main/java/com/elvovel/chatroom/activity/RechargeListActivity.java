/*
 * Shows a list of recharge options fetched from the server and lets the user pay for one with
 * Alipay or WeChat. onCreate starts the list request and then builds the views. The list response
 * goes to dataHandler, which refills rechargeList for the adapter and shows the title, or shows an
 * error toast. Tapping a row opens a dialog with two choices; the choice goes to requestPay, which
 * asks the server for an order and dispatches on its pay type. Alipay runs on a worker thread and
 * reports to payHandler, which on success calls the callback endpoint and updates the cached
 * user's money.
 */
package com.elvovel.chatroom.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.RechargeAdapter;
import com.elvovel.chatroom.base.BaseActivity;
import com.elvovel.chatroom.crypto.PayResult;
import com.elvovel.chatroom.entity.BaseDataEntity;
import com.elvovel.chatroom.entity.BaseListEntity;
import com.elvovel.chatroom.entity.RechargeEntity;
import com.elvovel.chatroom.entity.UserInfo;
import com.elvovel.chatroom.entity.WechatData;
import com.elvovel.chatroom.http.HttpVolleyRequest;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.util.UrlParamBuilder;
import com.elvovel.chatroom.widget.dialog.ClickCallback;
import com.elvovel.chatroom.widget.dialog.TwoItemDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 描述：充值列表
 */
public class RechargeListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * dataHandler reads this code as "show msg.obj as a toast", while payHandler reads it as "obj
     * holds an Alipay result map"; code 0 is used for a new list.
     */
    private static final int MSG_WHAT_ERROR = 1;

    private ImageView ivTitleLeft;
    private TextView tvTitle;
    private TextView tvDisc;

    private ListView listView;
    private RechargeAdapter adapter;

    /**
     * This is the list object passed to the adapter; it is only cleared and refilled, never
     * reassigned, so the adapter keeps pointing at the current entries.
     */
    private ArrayList<RechargeEntity> rechargeList = new ArrayList<>();

    /**
     * Default description, replaced by the server's title only when a non-empty list arrives with
     * one.
     */
    private String title = "1元可兑换10皮蛋";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // The request starts before initView; dataHandler null-checks adapter and tvDisc in case a
        // result is handled before they exist.
        loadRechargeList();
        initView();
    }

    private void initView() {
        ivTitleLeft = (ImageView) findViewById(R.id.titleleft_iv);
        ivTitleLeft.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("充值");
        tvDisc = (TextView) findViewById(R.id.tv_disc);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new RechargeAdapter(this, R.layout.row_recharge, rechargeList);
        listView.setAdapter(adapter);
        // The row position passes through the dialog to requestPay, which uses it as an index into
        // rechargeList.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showPayDialog(position);
            }
        });
    }

    /**
     * Handles list results (what 0) and status text (MSG_WHAT_ERROR). Returning false lets the
     * Handler's own handleMessage run as well, and that method is not overridden here.
     */
    private Handler dataHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    rechargeList.clear();
                    // The cast relies on loadRechargeList posting response.data.list as obj.
                    rechargeList.addAll((List<RechargeEntity>) msg.obj);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (tvDisc != null) {
                        tvDisc.setText(title);
                    }
                    break;
                case MSG_WHAT_ERROR:
                    ToastUtils.showStatusMessage(RechargeListActivity.this, (String) msg.obj);
                    break;
            }
            return false;
        }
    });

    private void requestPay(String ptype, int position) {
        // A position at or past the end is dropped silently; for example, position 5 with 5
        // entries sends no request.
        if (rechargeList == null || position >= rechargeList.size()) {
            return;
        }
        // TreeMap keeps the keys sorted, so iteration gives id before ptype whatever the insertion
        // order.
        Map<String, String> paramPost = new TreeMap<>();

        paramPost.put("ptype", ptype);
        paramPost.put("id", rechargeList.get(position).id);
        String url = "https://api.payments.example:9443/pay/orderpay";
        new HttpVolleyRequest<BaseDataEntity>(this).HttpVolleyRequestPost(url,
                paramPost, BaseDataEntity.class, new Response.Listener<BaseDataEntity>() {
                    @Override
                    public void onResponse(BaseDataEntity response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseDataEntity response) {
                        // Payment starts only when ret is "0". An alipay order without alidata, or
                        // a pay type other than the two known ones, does nothing; payWithWechat
                        // handles a null wxdata itself.
                        if (response.ret.equals("0")) {
                            if (response.data.order != null) {
                                if ("alipay".equals(response.data.order.getPaytype())) {
                                    if (response.data.order.alidata != null) {
                                        payWithAlipay(response.data.order.alidata);
                                    }
                                } else if ("wxpay".equals(response.data.order.getPaytype())) {
                                    payWithWechat(response.data.order.getWxdata());
                                }
                            }
                        } else {
                            // Failures go through dataHandler, so the toast text is response.msg.
                            Message msg = dataHandler.obtainMessage();
                            msg.what = MSG_WHAT_ERROR;
                            msg.obj = response.msg;
                            dataHandler.sendMessage(msg);
                        }
                    }
                }, null);
    }

    private void payWithWechat(WechatData data) {
        if (data == null) {
            ToastUtils.showStatusMessage(this, "获取订单失败！");
            return;
        }
        // The API object is created and the app is checked as installed before registering, so
        // nothing is registered when the check fails.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        boolean isPaySupported = iwxapi.isWXAppInstalled();
        if (!isPaySupported) {
            ToastUtils.showStatusMessage(this, "微信未安装");
            return;
        }
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = "1234567";
        // Only prepay id, nonce, timestamp and sign come from the server order; app id, partner id
        // and package value are fixed here.
        request.prepayId = data.prepayid;
        request.nonceStr = data.noncestr;
        request.timeStamp = data.timestamp;
        request.packageValue = "Sign=WXPay";
        request.sign = data.sign;
        iwxapi.sendReq(request);
    }

    /**
     * 支付宝支付业务
     */
    public void payWithAlipay(final String  orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands the result
        // map back through payHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeListActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = MSG_WHAT_ERROR;
                // The map is posted with MSG_WHAT_ERROR, the only code payHandler reacts to.
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with no looper argument while the activity's fields are initialised, so it handles
     * results on the looper of the thread that builds the activity, not on the payment thread.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_WHAT_ERROR) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.parse();
                // Only result status "9000" counts as success and calls onPaySuccess; any other
                // status, including a missing one, shows a failure toast.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    onPaySuccess();
                } else {
                    ToastUtils.showStatusMessage(RechargeListActivity.this, "支付失败");
                }
            }
        }
    };

    private void onPaySuccess() {
        // The callback request sends no parameters; the server's reply carries the new balance.
        TreeMap<String, String> paramPost = new TreeMap<>();
        String url = "https://api.payments.example:9443/pay/order_callback";
        new HttpVolleyRequest<BaseDataEntity>(this).HttpVolleyRequestPost(url,
                paramPost, BaseDataEntity.class, new Response.Listener<BaseDataEntity>() {
                    @Override
                    public void onResponse(BaseDataEntity response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseDataEntity response) {
                        if ("0".equals(response.ret)) {
                            // Copies the returned money into the cached UserInfo and stores it
                            // back, then sends the success text through the same toast path used
                            // for errors.
                            UserInfo userInfo = MyApplication.getUserInfo();
                            userInfo.money = response.data.userinfo.money;
                            MyApplication.setUserInfo(userInfo);
                            Message msg = dataHandler.obtainMessage();
                            msg.what = MSG_WHAT_ERROR;
                            msg.obj = "支付成功";
                            dataHandler.sendMessage(msg);
                        } else {
                            Message msg = dataHandler.obtainMessage();
                            msg.what = MSG_WHAT_ERROR;
                            msg.obj = response.msg;
                            dataHandler.sendMessage(msg);
                        }
                    }
                }, null);
    }

    private void showPayDialog(final int position) {
        // The first choice maps to ptype "alipay" and the second to "wxpay", the same strings
        // handleResponse compares against.
        TwoItemDialog.showTwoItemDialog(activity, "支付宝支付", "微信支付", new ClickCallback() {
            @Override
            public void onClick() {
                requestPay("alipay", position);
            }
        }, new ClickCallback() {
            @Override
            public void onClick() {
                requestPay("wxpay", position);
            }
        });
    }

    private void loadRechargeList() {
        Map<String, String> paramPost = new TreeMap<>();
        // The parameter map is empty, so buildUrl gets no extra values to add.
        String url = UrlParamBuilder.buildUrl("https://api.payments.example:9443/pay/recharge_list", paramPost);
        new HttpVolleyRequest<BaseListEntity<RechargeEntity>>(this).HttpVolleyRequestGet(url,
                BaseListEntity.class, RechargeEntity.class, new Response.Listener<BaseListEntity<RechargeEntity>>() {
                    @Override
                    public void onResponse(BaseListEntity<RechargeEntity> response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseListEntity<RechargeEntity> response) {
                        if (response.ret.equals("0")) {
                            // A null or empty list posts nothing and leaves the old entries and
                            // title in place; a title is taken only when the list is non-empty.
                            if (response.data.list != null && response.data.list.size() > 0) {
                                if (response.data.title != null) {
                                    title = response.data.title;
                                }
                                Message msg = dataHandler.obtainMessage();
                                msg.what = 0;
                                msg.obj = response.data.list;
                                dataHandler.sendMessage(msg);
                            }
                        } else {
                            Message msg = dataHandler.obtainMessage();
                            msg.what = MSG_WHAT_ERROR;
                            msg.obj = response.msg;
                            dataHandler.sendMessage(msg);
                        }
                    }
                }, null);
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view registered with this listener, and tapping it closes the
        // screen.
        if (v.getId() == R.id.titleleft_iv) {
            finish();
        }
    }
}
