/*
 * A centered popup that shows a three-column grid of gifts and an optional title, both passed in
 * through setData before the dialog is shown. Only its button closes it; outside taps do not. On
 * destroy it empties the gift list and drops the adapter.
 */
package com.elvovel.chatroom.chatroom.egg.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.chatroom.adapter.BagGiftAdapter;
import com.elvovel.chatroom.entity.GiftData;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class EggGiftDialog extends BaseDialogFragment {

    private BagGiftAdapter adapter;
    @BindView(R.id.recycle_img)
    RecyclerView mRecycleGift;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    /**
     * Set by setData and handed to the adapter by reference, not copied.
     */
    List<GiftData.ListBean> gifts;
    String title;
    /**
     * Set in onAttach to the attaching context.
     */
    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        // Applies the center animation style to the window as a side effect of supplying the
        // layout id.
        getDialog().getWindow().setWindowAnimations(R.style.centerAnim);
        return R.layout.dialog_egg_gift;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void setData(List<GiftData.ListBean> gifts, String title) {
        this.gifts = gifts;
        this.title = title;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Outside taps are ignored, so tv_btn is the on-screen way to close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Centers the window with no dimming and a transparent background.
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.0f;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        onReady();
        // Three gifts per row.
        mRecycleGift.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new BagGiftAdapter(gifts);
        mRecycleGift.setAdapter(adapter);
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A null title keeps the text defined in the layout.
        if (title != null) {
            tvTotal.setText(title);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // setData stored the caller's list itself, so clear() also empties it for any caller still
        // holding that list.
        if (gifts != null) {
            gifts.clear();
            gifts = null;
        }
        if (adapter != null) {
            adapter = null;
        }
    }
}
