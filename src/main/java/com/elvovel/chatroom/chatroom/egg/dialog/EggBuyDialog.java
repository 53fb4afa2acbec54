/*
 * Bottom-sheet dialog that buys a quantity of a pool prop. setData supplies the pool, price,
 * balance, callback and fragment manager before the views are built; initViews shows the price and
 * balance and wires plus and minus buttons that change the quantity text. Buy reads that text,
 * signs the request parameters and calls purchasePoolProp; on success it updates the balance,
 * tells the callback, posts a PositionHolder event and closes. On error code 107 it opens a
 * recharge dialog through the stored fragment manager, and on other errors it shows the message.
 */
package com.elvovel.chatroom.chatroom.egg.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chatroom.k8.R;
import com.netease.nim.uikit.common.ToastHelper;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.WalletActivity;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.chatroom.event.PositionHolder;
import com.elvovel.chatroom.entity.chatroom.PoolBean;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.dialog.TwoButtonDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.TreeMap;

public class EggBuyDialog extends BaseDialogFragment {

    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.et_num)
    EditText editText;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.iv_drop)
    ImageView ivDrop;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_cancel)
    ImageView cancle;
    @BindView(R.id.rl_money_layout)
    RelativeLayout moneyLayout;
    /**
     * These values come from setData; initViews and buy read them, so setData must run before the
     * dialog is shown.
     */
    private String poolId;
    private int eggType;
    private long balance;
    private long price;
    private EggCallback callback;
    private Context context;
    private FragmentManager fragmentManager;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        // Sets the bottom slide animation on the dialog window while returning the layout id, so
        // getDialog() must already exist here.
        getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);
        return R.layout.dialog_egg_buy;
    }


    public void setData(int type, String poolId, long balance, long price, EggCallback callback, FragmentManager fragmentManager) {
        this.poolId = poolId;
        this.eggType = type;
        this.balance = balance;
        this.price = price;
        this.callback = callback;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for signing in buy() and for starting the wallet screen from the recharge dialog.
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A dim amount of zero leaves the screen behind the sheet undimmed; with the transparent
        // background and MATCH_PARENT width, the sheet sits full width at the bottom.
        wl.dimAmount = 0.0f;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(wl);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        onReady();
        // Turned off so the quantity field does not bring back its old text when the view state is
        // restored.
        editText.setSaveEnabled(false);
        tvPrice.setText(String.valueOf(price));
        tvMoney.setText(String.valueOf(balance));
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String addNum = editText.getText().toString();
                // Empty text counts as 0, so the first tap shows 1; "4" becomes 5.
                // Integer.parseInt throws NumberFormatException on text that is not a valid int.
                int a = addNum.isEmpty() ? 0 : Integer.parseInt(addNum);
                a += 1;
                editText.setText(String.valueOf(a));
            }
        });

        cancle.setOnClickListener(this::onCancelClick);

        ivDrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String addNum = editText.getText().toString();
                int a = addNum.isEmpty() ? 0 : Integer.parseInt(addNum);
                // The quantity never drops below zero: "0" stays "0", "3" becomes "2".
                if (a > 0) {
                    a -= 1;
                }
                editText.setText(String.valueOf(a));
            }
        });

        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String addNum = editText.getText().toString();
                int a = addNum.isEmpty() ? 0 : Integer.parseInt(addNum);

                // Only a positive quantity is sent; zero or empty shows a toast and keeps the
                // dialog open.
                if (a > 0) {
                    buy(a);
                } else {
                    ToastHelper.showToast(getContext(), "请添加礼物数量");
                }
            }
        });

        moneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the balance area opens the wallet screen and closes this sheet.
                startActivity(new Intent(getContext(), WalletActivity.class));
                dismiss();
            }
        });
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Code 3 is sent on every destroy, whether or not a purchase happened.
        if (callback != null) {
            callback.onPoolClosed(3);
        }
        EventBus.getDefault().unregister(this);
    }

    public void buy(int number) {
        // A TreeMap keeps the keys sorted, which gives the signing step a fixed parameter order.
        // The values must match the arguments of purchasePoolProp one for one, or the signature
        // will not match.
        Map<String, String> paramMap = new TreeMap<>();
        // Both userId and bizId hold the current user's id, and number is sent as its decimal
        // text, for example 3 becomes "3".
        paramMap.put("roomId", MyApplication.getInstance().getSysVersion());
        paramMap.put("poolId", String.valueOf(poolId));
        paramMap.put("userId", MyApplication.getUserId());
        paramMap.put("bizId", MyApplication.getUserId());
        paramMap.put("number", String.valueOf(number));
        new HttpTask<PoolBean>(getContext(), RServices.getRequest(getContext())
                .purchasePoolProp(MyApplication.getInstance().getSysVersion(), poolId, MyApplication.getUserId(), MyApplication.getUserId(), number,
                        SignUtil.getInstance().sign(context, paramMap)))
                .handleCodeResponse(new HttpTask.ResponseCodeListener<PoolBean>() {
                    @Override
                    public void onSuccess(PoolBean object) {
                        // The response balance replaces the shown balance and is handed to the
                        // callback's onTimeout; propAmount goes to EventBus subscribers in a
                        // PositionHolder.
                        tvMoney.setText(String.valueOf(object.balance));
                        if (callback != null) {
                            callback.onTimeout(object.balance);
                        }
                        EventBus.getDefault().post(new PositionHolder(object.propAmount));
                        ToastUtils.showMessage(getContext(), "购买成功");
                        dismiss();
                    }

                    @Override
                    public void onFail(String message, int code) {
                        // 107: not enough balance, offer a recharge
                        if (code == 107)
                            showRechargeDialog();
                        else
                            ToastUtils.showStatusMessage(getContext(), message);
                        // The sheet closes after any failure; the recharge dialog is shown through
                        // the stored fragment manager, so it stays up after this one closes.
                        dismiss();
                    }
                });
    }

    private void showRechargeDialog() {
        TwoButtonDialog dialog = new TwoButtonDialog();
        dialog.setContent("萌币不足，充个值吧");
        dialog.setLeftText("再想想");
        dialog.setRightText("去充值");
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no attached context the wallet screen is not opened, but dismiss() still
                // runs.
                if (context != null) {
                    Intent intent = new Intent(context, WalletActivity.class);
                    intent.putExtra("IS_FROM_CHAT_ROOM", true);
                    context.startActivity(intent);
                }
                dismiss();
            }
        });

        // When setData got no fragment manager, the recharge dialog is never shown.
        if (fragmentManager != null)
            dialog.show(fragmentManager, null);
    }
}
