/*
 * A bottom-sheet purchase dialog that loads a signed "head" description from the server, lets the
 * user pick one of two server-supplied presets or type a custom count, and then sends a signed
 * purchase request. setParams must run before the dialog is shown, because initViews, buyEgg, the
 * keypad and the recharge prompt read the values it stores. The flow runs from initViews to
 * loadHeadInfo, which fills the preset views, then through onViewClicked or onInput, which set
 * selectedIndex and buyNumber. A tap on tv_buy turns those into a count and calls buyEgg. A
 * successful purchase updates the balance, notifies the listener, posts a PositionHolder on
 * EventBus and closes the dialog; failure code 107 opens a recharge prompt instead.
 */
package com.elvovel.chatroom.chatroom.egg.dialog;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.WalletActivity;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.chatroom.event.PositionHolder;
import com.elvovel.chatroom.common.utils.ActivityUtils;
import com.elvovel.chatroom.entity.chatroom.BuyHeadBean;
import com.elvovel.chatroom.entity.chatroom.PoolBean;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.http.RServicesUpload;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.dialog.TwoButtonDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements KeyBoardDialog.InputListener so that the keypad opened from rl_three can report the
 * typed count back through onInput.
 */
public class EggBuyNewDialog extends BaseDialogFragment implements KeyBoardDialog.InputListener {
    /**
     * Set in onCreate to the hosting activity. It is used for signing, both requests, image
     * loading and the recharge intent.
     */
    private Context context;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_cancel)
    ImageView cancel;
    @BindView(R.id.rl_money_layout)
    LinearLayout moneyLayout;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_head_limit)
    TextView tvHeadLimit;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_day_one)
    TextView tvDayOne;
    @BindView(R.id.tv_money_one)
    TextView tvMoneyOne;
    @BindView(R.id.tv_day_two)
    TextView tvDayTwo;
    @BindView(R.id.tv_money_two)
    TextView tvMoneyTwo;
    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.rl_three)
    RelativeLayout rlThree;
    @BindView(R.id.tv_custom)
    TextView tvCustom;
    @BindView(R.id.ll_custom)
    LinearLayout llCustom;
    @BindView(R.id.tv_day_three)
    TextView tvDayThree;
    @BindView(R.id.tv_money_three)
    TextView tvMoneyThree;
    /**
     * Shows both the keypad and the recharge prompt. When it is null the recharge prompt is
     * skipped.
     */
    private FragmentManager fragmentManager;
    private String poolId;
    /**
     * Balance shown in tvMoney until a purchase response replaces it with the server's value.
     */
    private long balance;
    private long price;
    private EggCallback listener;
    private int eggType;
    /**
     * 1 and 2 select the first and second preset, and 3 selects the custom count. It starts at 1,
     * so the first preset is the default.
     */
    private int selectedIndex = 1;
    /**
     * For index 3 this keeps the value last set by onInput. For index 1 or 2 it is overwritten
     * from selectList on each buy tap.
     */
    private int buyNumber;
    /**
     * Set only when the head response is non-null. Until then onInput shows no price.
     */
    private BuyHeadBean headInfo;
    /**
     * Stays null until loadHeadInfo returns a list of exactly two entries. A buy click on index 1
     * or 2 before that sends no request.
     */
    private List<BuyHeadBean.SelectListBean> selectList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here so the async callbacks and SignUtil all use the same activity context.
        context = getActivity();
    }

    @Override
    protected int getLayoutId() {
        // Applies the bottom animation style to the dialog window as a side effect of supplying
        // the layout id.
        getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);
        return R.layout.dialog_new_egg_buy;
    }

    /**
     * Stores references only; nothing is read until the dialog builds its views.
     */
    public void setParams(int eggType, String poolId, long balance, long price, EggCallback listener, FragmentManager fragmentManager) {
        this.poolId = poolId;
        this.eggType = eggType;
        this.balance = balance;
        this.price = price;
        this.listener = listener;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Anchors the window to the bottom at full width with no dimming and a transparent
        // background, so only the layout's own shape is visible.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.0f;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // The request is asynchronous. The balance below appears at once, and the icon, texts and
        // presets fill in when the response arrives.
        loadHeadInfo();
        tvMoney.setText(String.valueOf(balance));
        cancel.setOnClickListener(this::onCancelClicked);
        // This path opens the wallet without the IS_FROM_CHAT_ROOM extra that the recharge prompt
        // adds.
        moneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), WalletActivity.class));
            }
        });
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void loadHeadInfo() {
        // TreeMap iterates its keys in sorted order, so SignUtil always receives the parameters in
        // the same order.
        Map<String, String> params = new TreeMap<>();
        params.put("userId", MyApplication.getUserId());
        String sign = SignUtil.getInstance().getSign(context, params);
        // The user id is sent both as a plain argument and inside the signed map, with the
        // signature alongside it.
        new HttpTask(context, RServicesUpload.getRequest(context).getBuyHeadInit(MyApplication.getUserId(), sign)).handleErroResponse(new HttpTask.ResponseErrorListener<BuyHeadBean>() {
            @Override
            public void onSuccess(final BuyHeadBean data) {
                showHeadInfo(data);
            }

            private void showHeadInfo(BuyHeadBean data) {
                // A null response leaves every view at its layout default and headInfo null.
                if (data != null) {
                    headInfo = data;
                    GlideApp.with(context).load(data.getIconUrl()).placeholder(R.drawable.icon_avatar_default).into(ivHead);
                    tvHeadLimit.setText(data.getDesc());
                    tvTip.setText(data.getTitle());
                    // Icon, description and title are still shown, but a list that is null or not
                    // exactly two entries long leaves the preset rows blank and selectList null.
                    if (data.getSelectList() == null || data.getSelectList().size() != 2) {
                        return;
                    }
                    // Assigned only after the size check, so the get(0) and get(1) calls at buy
                    // time stay in range.
                    selectList = data.getSelectList();
                    tvDayOne.setText(data.getSelectList().get(0).getDay());
                    tvMoneyOne.setText(data.getSelectList().get(0).getCurrency());
                    tvDayTwo.setText(data.getSelectList().get(1).getDay());
                    tvMoneyTwo.setText(data.getSelectList().get(1).getCurrency());
                }
            }

            @Override
            public void onFail(String error) {
                // The failure is only reported as a toast, and the dialog stays open.
                ToastUtils.showCenterToast(context, error);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports 3 to the listener on every destroy, whether or not a purchase happened.
        if (listener != null)
            listener.onPoolClosed(3);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Signs roomId (taken from getSysVersion), poolId, userId, bizId (the same user id) and
     * number, then passes those same values with the signature to purchasePoolProp. For example,
     * includeCount 5 is signed as number "5" and sent as 5.
     */
    public void buyEgg(int includeCount) {
        Map<String, String> params = new TreeMap<>();
        params.put("roomId", MyApplication.getInstance().getSysVersion());
        params.put("poolId", String.valueOf(poolId));
        params.put("userId", MyApplication.getUserId());
        params.put("bizId", MyApplication.getUserId());
        params.put("number", String.valueOf(includeCount));
        String sign = SignUtil.getInstance().getSign(context, params);
        // handleCodeResponse delivers the server's error code to onFail along with the message.
        new HttpTask(getContext(), RServices.getRequest(getContext()).purchasePoolProp(MyApplication.getInstance().getSysVersion(), poolId, MyApplication.getUserId(), MyApplication.getUserId(), includeCount, sign)).handleCodeResponse(new HttpTask.ResponseCodeListener<PoolBean>() {
            @Override
            public void onSuccess(PoolBean data) {
                onBuySuccess(data);
            }

            private void onBuySuccess(PoolBean data) {
                // Shows the server-returned balance and passes that same value to
                // listener.onTimeout.
                tvMoney.setText(String.valueOf(data.balance));
                if (listener != null)
                    listener.onTimeout(data.balance);

                // Subscribers to PositionHolder receive the propAmount from the response.
                EventBus.getDefault().post(new PositionHolder(data.propAmount));
                ToastUtils.showMessage((Context) getContext(), "购买成功");
                dismiss();
            }

            @Override
            public void onFail(String msg, int code) {
                // Code 107 opens the recharge prompt; any other code shows the server message.
                // Both paths then dismiss this dialog, and the prompt was already shown on the
                // fragmentManager from setParams.
                if (code == 107) {
                    showRechargeDialog();
                } else ToastUtils.showStatusMessage((Context) getContext(), msg);
                dismiss();
            }
        });
    }

    /**
     * Builds a two-button prompt. Only the right button has a listener here, and it opens the
     * wallet.
     */
    private void showRechargeDialog() {
        /**余额不足的提示**/
        TwoButtonDialog dialog = new TwoButtonDialog();
        dialog.setContent(getResources().getString(R.string.mb_name) + "不足，充个值吧");
        dialog.setLeftText("再想想");
        dialog.setRightText("去充值");
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context comes from onCreate. When it is null the wallet is not opened, but the
                // dismiss below still runs.
                if (context != null) {
                    Intent intent = new Intent(context, WalletActivity.class);
                    intent.putExtra("IS_FROM_CHAT_ROOM", true);
                    context.startActivity(intent);
                }
                // Inside this anonymous listener, dismiss() resolves to the enclosing
                // EggBuyNewDialog, not to the prompt.
                dismiss();
            }
        });

        // Without a fragmentManager no prompt appears, and the user only sees this dialog close.
        if (fragmentManager != null) {
            dialog.show(fragmentManager, null);
        }
    }

    /**
     * Called by the keypad with the typed digits. It switches the selection to the custom slot and
     * highlights only rl_three, as the preset clicks do for their own slots. It also swaps the
     * placeholder text for the day and price views.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onInput(String num) {
        selectedIndex = 3;
        llOne.setBackground(getResources().getDrawable(R.drawable.shape_layout_select_bg));
        llTwo.setBackground(getResources().getDrawable(R.drawable.shape_layout_select_bg));
        rlThree.setBackground(getResources().getDrawable(R.mipmap.bg_buy_key_layout_select));
        tvCustom.setVisibility(View.GONE);
        llCustom.setVisibility(View.VISIBLE);
        // Integer.parseInt throws on empty or non-numeric text and on values beyond int range, so
        // num must be a plain integer string. A value of zero or less is stored, but no purchase
        // is sent for it.
        buyNumber = Integer.parseInt(num);
        tvDayThree.setText(num + "天");
        // The price is the count multiplied by the server rate, followed by the mb_name string.
        // For example, "3" with rate 10 shows "30" and then that string.
        if (headInfo != null)
            tvMoneyThree.setText((Integer.parseInt(num)) * headInfo.getRate() + getResources().getString(R.string.mb_name));
    }

    /**
     * ButterKnife wires these four ids to this method through the generated binding, using a
     * debouncing click listener.
     */
    @OnClick({R.id.ll_one, R.id.ll_two, R.id.rl_three, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each preset tap sets selectedIndex and gives only the tapped slot the selected
            // background.
            case R.id.ll_one:
                selectedIndex = 1;
                llOne.setBackground(getResources().getDrawable(R.mipmap.bg_buy_key_layout_select));
                llTwo.setBackground(getResources().getDrawable(R.drawable.shape_layout_select_bg));
                rlThree.setBackground(getResources().getDrawable(R.drawable.shape_layout_select_bg));
                break;
            case R.id.ll_two:
                selectedIndex = 2;
                llOne.setBackground(getResources().getDrawable(R.drawable.shape_layout_select_bg));
                llTwo.setBackground(getResources().getDrawable(R.mipmap.bg_buy_key_layout_select));
                rlThree.setBackground(getResources().getDrawable(R.drawable.shape_layout_select_bg));
                break;
            case R.id.rl_three:
                // A new keypad is built on every tap. This dialog registers as its listener, so
                // selectedIndex becomes 3 only after the user enters a number; cancelling the
                // keypad keeps the previous selection.
                KeyBoardDialog boardDialog = new KeyBoardDialog();
                boardDialog.setInputListener(this);
                if (boardDialog.getDialog() != null && boardDialog.getDialog().isShowing()) {
                    return;
                }
                if (boardDialog.isAdded() || boardDialog.isVisible() || boardDialog.isRemoving()) {
                    return;
                }
                if (!ActivityUtils.canShowDialog()) {
                    return;
                }
                // Uses the fragmentManager from setParams, not this fragment's own manager.
                boardDialog.show(fragmentManager, null);
                break;
            case R.id.tv_buy:
                // This step resolves the count to buy. For example, with presets whose numbers are
                // 1 and 10, index 2 gives buyNumber 10 and a call to buyEgg(10).
                switch (selectedIndex) {
                    case 1:
                        buyNumber = selectList != null ? selectList.get(0).getNumber() : 0;
                        break;
                    case 2:
                        buyNumber = selectList != null ? selectList.get(1).getNumber() : 0;
                        break;
                    case 3:
                        break;
                }
                // A count of zero or less, including a preset tapped before selectList has loaded,
                // sends nothing and shows no message.
                if (buyNumber > 0) {
                    buyEgg(buyNumber);
                }
                break;
        }
    }
}
