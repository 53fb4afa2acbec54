/*
 * Shows a centered, undimmed dialog with a three-column grid of gift entries, a total-value line
 * and a button that dismisses it. The caller passes the list and total through setData, which must
 * run before initViews, because initViews builds the adapter from gifts and formats totalValue
 * only once; setData calls made later do not reach the shown views. onStart restyles the window
 * each time the dialog starts. onDestroy unregisters the dialog from the default EventBus and
 * releases the list and adapter.
 */
package com.elvovel.chatroom.chatroom.turnable.dialog;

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
import com.elvovel.chatroom.chatroom.adapter.TurnableGiftAdapter;
import com.elvovel.chatroom.entity.chatroom.TurnableData;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class TurnAbleGiftDialog extends BaseDialogFragment {

    private Context context;

    /**
     * Holds the caller's own list object rather than a copy, so clearing it in onDestroy also
     * empties the caller's list.
     */
    List<TurnableData> gifts;
    private String totalValue;

    @BindView(R.id.recycle_img)
    RecyclerView mRecycleGift;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    private TurnableGiftAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        // getDialog() must already return a dialog here, or this call throws before the layout id
        // is returned.
        getDialog().getWindow().setWindowAnimations(R.style.centerAnim);
        return R.layout.dialog_turnable_gift;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void setData(List<TurnableData> gifts, String totalValue){
        this.gifts = gifts;
        this.totalValue = totalValue;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        //设置一个中间的效果
        windowParams.gravity = Gravity.CENTER;
        // Zero dim leaves the content behind the dialog undarkened.
        windowParams.dimAmount = 0.0f;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//去背景
        // The edited attributes take effect only once they are written back to the window.
        window.setAttributes(windowParams);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        onReady();

        mRecycleGift.setLayoutManager(new GridLayoutManager(getContext(),3));
        adapter = new TurnableGiftAdapter(gifts);
        mRecycleGift.setAdapter(adapter);

        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // If setData was never called, totalValue is null and the text shows the word null between
        // the two fixed parts.
        tvTotal.setText("总价值"+totalValue+"萌币");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (gifts != null) {
            gifts.clear();
            gifts = null;
        }
        if (adapter != null) {
            adapter = null;
        }
    }

}
