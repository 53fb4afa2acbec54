/*
 * Bottom dialog that fetches room mark categories, flattens them into one grid of title rows and
 * selectable content rows, and reports the chosen row when finish is pressed. initViews builds the
 * 4-column grid first and then starts loadMarks. bindMarks appends into the same markList the
 * adapter holds, so a notify is all the adapter needs. One selection is tracked by selectedIndex,
 * a position in markList that is -1 when nothing is chosen. setSelection has to be called before
 * the data arrives for a preset id to be marked.
 */
package com.elvovel.chatroom.widget.dialog;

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

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.elvovel.chatroom.adapter.RoomChooseMarkAdapter;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.entity.RoomChooseMarkBean;
import com.elvovel.chatroom.entity.RoomMarksBean;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 聊天室编辑选择标签弹框
 */

public class RoomChooseMarkDialog extends BaseDialogFragment {
    @BindView(R.id.dialog_choose_mark_recycle)
    RecyclerView mRecycleView;
    Context context;
    RoomChooseMarkAdapter adapter;
    /**
     * Doubles as the adapter's data list, with title and content rows interleaved, so an index
     * here is also an adapter position.
     */
    List<RoomChooseMarkBean> markList = new ArrayList<>();
    private OnMarkSelectedListener markListener;
    /**
     * -1 means nothing is chosen; otherwise this is the markList index of the selected content
     * row.
     */
    private int selectedIndex = -1;
    private String typeName = "", selectedId = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        // Dereferences getDialog(), so the dialog must already exist when the base class asks for
        // the layout id.
        getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);
        return R.layout.dialog_choose_room_mark;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // The adapter has to exist before loadMarks, because the success path ends in
        // adapter.notifyDataSetChanged.
        initRecycler();
        loadMarks();
    }

    public void setMarkListener(OnMarkSelectedListener markListener) {
        this.markListener = markListener;
    }

    public void setSelection(String type, String id) {
        this.typeName = type;
        this.selectedId = id;
    }

    private void initRecycler() {
        // Four spans per row; the span lookup below decides which items use all four.
        mRecycleView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new RoomChooseMarkAdapter(context, markList);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil2.log("RoomChooseMarkDialog", "click position = " + position);
                // Taps on the already selected row or on a title row are ignored, so a selection
                // cannot be cleared by tapping it again and titles never become selected.
                if (selectedIndex == position
                        || "title".equals(((RoomChooseMarkBean) RoomChooseMarkDialog.this.adapter.getItem(position)).type)) {
                    return;
                }
                // The old flag is cleared before the new one is set. Example: with selectedIndex
                // 3, a tap on 6 sets row 3 false and row 6 true, and selectedIndex becomes 6.
                if (selectedIndex != -1) {
                    ((RoomChooseMarkBean) RoomChooseMarkDialog.this.adapter.getItem(selectedIndex)).isClicked = false;
                }
                ((RoomChooseMarkBean) RoomChooseMarkDialog.this.adapter.getItem(position)).isClicked = true;
                // A full refresh redraws both the previously selected row and the newly selected
                // one.
                RoomChooseMarkDialog.this.adapter.notifyDataSetChanged();
                selectedIndex = position;
            }
        });
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Items of adapter view type 0 take the whole row of 4 spans; every other item
                // takes one span, so four of them fit per row.
                if (adapter.getItemViewType(i) == 0) {
                    return 4;//跨越所有的
                } else {
                    return 1;//默认只跨越一个
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Anchored to the bottom and filling the screen in both directions, with a transparent
        // window background so only the layout's own drawing shows.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @OnClick({R.id.dialog_choose_mark_close_img, R.id.dialog_choose_mark_finish_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_choose_mark_close_img:
                dismiss();
                break;
            case R.id.dialog_choose_mark_finish_tv:
                if (markListener != null) {
                    // The range check skips the callback when nothing is selected (-1) or the
                    // index lies past the list end.
                    if (-1 < selectedIndex && selectedIndex < markList.size()) {
                        markListener.onMarkSelected((RoomChooseMarkBean) adapter.getItem(selectedIndex));
                    }
                }
                // Finish always dismisses, whether or not a listener was told.
                dismiss();
                break;
        }
    }

    /**
     * 加载标签
     */
    private void loadMarks() {
        Map map = HttpParams.getRequestNetArrayMap(context);
        // On success the marks are bound; failure is ignored, which leaves the grid empty.
        new BaseTask<RoomMarksBean>(context, RServices.get(context).getRoomMarks(map)).handleErrorResponse(new BaseTask.ResponseErrorListener<RoomMarksBean>() {
            @Override
            public void onSuccess(RoomMarksBean o) {
                bindMarks(o);
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    /**
     * 绑定标签数据
     */
    void bindMarks(RoomMarksBean bean) {
        // A null bean or null data list adds nothing, so the grid keeps its current rows.
        if (bean == null) {
            return;
        }
        if (bean.getData() == null) {
            return;
        }
        // Each category adds one title row followed by its content rows, appended after anything
        // already in markList. Example: categories A with x and y, then B with none, give [A
        // title, x, y, B title] at positions 0 to 3.
        for (int i = 0; i < bean.getData().size(); i++) {
            RoomChooseMarkBean titleBean = new RoomChooseMarkBean();
            titleBean.type = "title";
            titleBean.id = bean.getData().get(i).getId();
            titleBean.titleName = bean.getData().get(i).getName();
            markList.add(titleBean);
            if (bean.getData().get(i).getSubList() != null) {
                for (int j = 0; j < bean.getData().get(i).getSubList().size(); j++) {
                    RoomChooseMarkBean contentBean = new RoomChooseMarkBean();
                    contentBean.type = "content";
                    contentBean.id = bean.getData().get(i).getSubList().get(j).getId();
                    contentBean.contentStr = bean.getData().get(i).getSubList().get(j).getName();
                    markList.add(contentBean);
                    // The id is turned into a string by concatenation before it is compared with
                    // selectedId; on a match, selectedIndex becomes the row just added, which is
                    // markList.size() - 1.
                    if (selectedId.equals(contentBean.id + "")) {
                        contentBean.isClicked = true;
                        selectedIndex = markList.size() - 1;
                    } else {
                        contentBean.isClicked = false;
                    }
                }
            }
        }
        // The rows were added straight into the adapter's list, so a notify is enough to show
        // them.
        adapter.notifyDataSetChanged();
    }

    /**
     * room add mark selected listener
     */
    public interface OnMarkSelectedListener {
        /**
         * Receives the item at selectedIndex when finish is pressed with a selection in range.
         */
        void onMarkSelected(RoomChooseMarkBean markBean);
    }
}
