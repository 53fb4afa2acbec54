/*
 * Offers a vertical list of preset gift quantities, each row showing a number label and a name
 * label. The row whose value equals selectedValue gets a highlight colour on its number. Tapping a
 * row passes that row's integer to OnNumSelectListener and closes the popup. The three lists in
 * this class are matched purely by position.
 */
package com.elvovel.chatroom.widget.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;

import java.util.Arrays;
import java.util.List;

public class GiftNumPop extends PopupWindow {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private final Activity activity;
    private GiftNumAdapter adapter;
    /**
     * Compared against each row's integer value, including -1 for the first row.
     */
    private int selectedValue;
    private OnNumSelectListener numSelectListener;
    /**
     * numLabels and nameLabels must keep the same length and order as the integer list in
     * initRecycler, because convert indexes them by adapter position.
     */
    List<String> numLabels = Arrays.asList("All in", "1314", "520", "66", "30", "10", "1");
    List<String> nameLabels = Arrays.asList("清空余额", "一生一世", "我爱你", "好运连连", "垂涎三尺", "十全十美", "一心一意");


    public interface OnNumSelectListener {
        void onClick(int num);
    }

    /**
     * Only updates the field. Rows read it when they are bound.
     */
    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
    }

    public void setNumSelectListener(OnNumSelectListener numSelectListener) {
        this.numSelectListener = numSelectListener;
    }

    public GiftNumPop(Activity activity, int selectedValue) {
        super();
        this.activity = activity;
        this.selectedValue = selectedValue;
        setWidth(SizeUtils.dp2px(140));
        setHeight(SizeUtils.dp2px(230));
        setAnimationStyle(0);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);
        View view = LayoutInflater.from(this.activity).inflate(R.layout.layout_gift_num, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        initRecycler();
    }

    private void initRecycler() {
        // Seven values matching the seven labels. The first value, -1, pairs with the "All in"
        // label and is passed to the listener unchanged.
        List<Integer> integers = Arrays.asList(-1, 1314, 520, 66, 30, 10, 1);
        mRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new GiftNumAdapter(null);
        mRecycler.setAdapter(adapter);
        adapter.setNewData(integers);
        // Example: tapping position 2 calls onClick(520), then dismisses. With no listener set, a
        // tap does nothing and the popup stays open.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (numSelectListener != null) {
                    numSelectListener.onClick(adapter.getData().get(position));
                    dismiss();
                }
            }
        });
    }

    private class GiftNumAdapter extends CZBaseQucikAdapter<Integer, BaseViewHolder> {

        public GiftNumAdapter(List<Integer> data) {
            super(R.layout.item_gift_num, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            // Labels come from the row position, not the item, so the integer list and label lists
            // must stay aligned.
            helper.setText(R.id.tv_num, numLabels.get(helper.getAdapterPosition()));
            helper.setText(R.id.tv_name, nameLabels.get(helper.getAdapterPosition()));
            // Example: with selectedValue 66, only position 3 gets cl_F8C23D on its number. The
            // Integer item is unboxed for the comparison.
            if (selectedValue == item) {
                helper.setTextColor(R.id.tv_num, getContext().getResources().getColor(R.color.cl_F8C23D));
            }
        }
    }
}
