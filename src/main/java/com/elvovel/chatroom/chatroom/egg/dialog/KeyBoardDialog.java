/*
 * Bottom-anchored, full-width dialog with a numeric key panel for entering a quantity. Key presses
 * add digits to a local buffer whose text is shown in the edit field. A zero typed first is
 * dropped, and at most five digits are shown. The delete key clears the whole entry. Confirm
 * passes the non-empty text to the optional InputListener and dismisses, or shows a toast when
 * nothing was entered.
 */
package com.elvovel.chatroom.chatroom.egg.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.NumKeyView;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：数量输入面板
 */

public class KeyBoardDialog extends BaseDialogFragment {


    @BindView(R.id.keyboardview)
    NumKeyView mKeyView;
    @BindView(R.id.et_buy_count)
    EditText etBuyCount;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private Context context;

    /**
     * Optional. When it is null, confirm still dismisses, but the entered count goes nowhere.
     */
    private InputListener listener;

    public void setInputListener(InputListener listener) {
        this.listener = listener;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity is kept as the context for the empty-input toast.
        context = getActivity();
    }

    @Override
    protected int getLayoutId() {
        getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);
        return R.layout.keyboard_pop;
    }

    @Override
    public void onStart() {
        super.onStart();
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
        // Holds the keys typed since the last reset and is shared by both key callbacks. It is not
        // cleared when the dialog is reopened through a new view build, but a new builder is
        // created each time initViews runs.
        final StringBuilder builder = new StringBuilder();
        mKeyView.clearFocus();
        mKeyView.setOnKeyPressListener(new NumKeyView.OnKeyPressListener() {
            @Override
            public void onInsertKey(String number) {
                builder.append(number);
                // The sixth key is still appended, but nothing is shown. Later keys keep growing
                // the buffer, so the field stays at the first five digits until delete.
                if (builder.length() > 5){
                    return;
                }
                // Strips leading zeros. Example: keys 0, 5, 0 give "0" → empty → buffer cleared;
                // then "5"; then "50" is shown. A zero can therefore never start the shown number.
                String pwd_string = builder.toString().replaceAll("^(0+)", "");
                if (!TextUtils.isEmpty(pwd_string)) {
                    tvConfirm.setEnabled(true);
                    etBuyCount.setText(pwd_string);
                } else {
                    builder.delete(0, builder.length());
                    etBuyCount.setText(null);
                }
            }

            @Override
            public void onDeleteKey() {
                // Delete wipes the entire entry, not just the last digit, and disables confirm
                // until a non-zero digit is typed again.
                builder.delete(0, builder.length());
                etBuyCount.setText(null);
                tvConfirm.setEnabled(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // The count is passed on as the digit string from the field. Parsing it is up to
                // the listener.
                if (!TextUtils.isEmpty(etBuyCount.getText().toString())) {
                    if (listener != null){
                        listener.onInput(etBuyCount.getText().toString());
                    }
                    dismiss();
                } else {
                    ToastUtils.showToast(context, "请输入数量哟...");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the confirmed quantity as a string of up to five digits with no leading zero.
     */
    public interface InputListener {
        void onInput(String count);
    }
}
