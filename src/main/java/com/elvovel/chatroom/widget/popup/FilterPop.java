/*
 * Shows a drop-down panel of label filters. Each inner list of the label entity becomes one
 * horizontal row of selectable chips. Within a row, at most one chip is marked checked by writing
 * isChecked straight into the entity's beans, and each new selection notifies
 * OnFilterChangedListener. The caller reads the chosen labels back from the same entity. Tapping
 * the empty area below the rows dismisses the panel.
 */
package com.elvovel.chatroom.widget.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.LabelTypeEntity;

import java.util.List;

public class FilterPop extends PopupWindow {

    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.view_Empty)
    View mEmptyView;
    private final Activity activity;
    /**
     * The panel writes selection state into this object's beans, so the caller that passed it in
     * sees every change.
     */
    private LabelTypeEntity.ListBean labelBean;

    private OnFilterChangedListener filterListener;

    public FilterPop(Activity activity, LabelTypeEntity.ListBean labelBean) {
        super();

        this.activity = activity;
        this.labelBean = labelBean;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Zero turns off the show and dismiss animations.
        setAnimationStyle(0);
        setFocusable(true);

        setBackgroundDrawable(new BitmapDrawable());

        // Outside touches do not close the panel. The view_Empty area inside the content does,
        // through onViewClicked.
        setOutsideTouchable(false);
        View view = LayoutInflater.from(this.activity).inflate(R.layout.layout_filter_pop, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        addLabelRows();
    }

    /**
     * Adds rows in list order. With three inner lists there are three rows, each with its own
     * adapter and click handler. A null or empty small_label adds no rows.
     */
    private void addLabelRows() {
        List<List<LabelTypeEntity.ListBean.SmallLabelBean>> small_label = labelBean.small_label;
        if (small_label != null) {
            if (small_label.size() > 0) {
                for (int i = 0; i < small_label.size(); i++) {
                    List<LabelTypeEntity.ListBean.SmallLabelBean> smallLabels = small_label.get(i);
                    RecyclerView recyclerView = new RecyclerView(activity);
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                    SmallLabelAdapter smallLabelAdapter = new SmallLabelAdapter(R.layout.item_small_label, smallLabels);
                    recyclerView.setAdapter(smallLabelAdapter);
                    // Example with row [A checked, B, C]: tapping C sets C to true and A and B to
                    // false, redraws the row, and fires onChanged once. Tapping C again does
                    // nothing, so a checked chip cannot be cleared by tapping it.
                    smallLabelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            if (!smallLabels.get(position).isChecked) {
                                smallLabels.get(position).isChecked = true;
                                for (int i1 = 0; i1 < smallLabels.size(); i1++) {
                                    if (i1 != position)
                                        smallLabels.get(i1).isChecked = false;
                                }

                                // A redraw is needed because convert reads isChecked to pick each
                                // chip's colour and background.
                                smallLabelAdapter.notifyDataSetChanged();

                                if (filterListener != null)
                                    filterListener.onChanged();
                            }

                        }
                    });
                    mLlRoot.addView(recyclerView);
                }
            }
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    private class SmallLabelAdapter extends CZBaseQucikAdapter<LabelTypeEntity.ListBean.SmallLabelBean, BaseViewHolder> {

        public SmallLabelAdapter(int layoutResId, List<LabelTypeEntity.ListBean.SmallLabelBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LabelTypeEntity.ListBean.SmallLabelBean item) {
            helper.setText(R.id.tv_filter, item.label)
                    .addOnClickListener(R.id.tv_filter)
                    .setTextColor(R.id.tv_filter, item.isChecked ?
                            0xFFFE6767
                            : 0xFF333333)
                    .setBackgroundRes(R.id.tv_filter, item.isChecked ?
                            R.drawable.shape_small_label_checked_bg
                            : R.drawable.selector_base_item)
            ;
        }
    }

    @OnClick(R.id.view_Empty)
    public void onViewClicked() {
        dismiss();
    }

    public void setFilterListener(OnFilterChangedListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * onChanged carries no data. The listener reads the selection from the label entity.
     */
    public interface OnFilterChangedListener {
        void onChanged();
    }
}
