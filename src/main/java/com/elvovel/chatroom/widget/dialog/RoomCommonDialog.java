/*
 * Bottom dialog that lists strings passed in its arguments under "ROOM_COMMENT_LIST" and reports
 * the tapped position to a listener. initViews reads that list and builds a one-column grid with
 * dividers. A tap calls the listener and then dismisses, while cancel only dismisses. When the
 * fragment is destroyed it posts a TabMarker on the default EventBus, whichever way it was closed.
 */
package com.elvovel.chatroom.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.chatroom.event.TabMarker;
import com.elvovel.chatroom.widget.ListDividerDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室通用弹框
 */

public class RoomCommonDialog extends BaseDialogFragment {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private CommentSelectListener itemListener;
    private Context context;

    /**
     * Fragments are re-created through a public no-argument constructor, so data has to come in
     * through the arguments bundle.
     */
    public RoomCommonDialog() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Anchored to the bottom at full width, with the height left as the window gives it and a
        // transparent background.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected int getLayoutId() {
        getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);
        return R.layout.dialog_room_comment;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // With no arguments, or a missing or empty list, the recycler gets no layout manager or
        // adapter, so the dialog shows no rows.
        if (bundle == null) {
            return;
        }
        ArrayList<String> datas = bundle.getStringArrayList("ROOM_COMMENT_LIST");
        if (datas == null || datas.size() == 0) {
            return;
        }
        // A one-span grid lays items out like a vertical list.
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1));
        CommentAdapter adapter = new CommentAdapter(datas);
        mRecycler.setAdapter(adapter);
        mRecycler.addItemDecoration(new ListDividerDecoration(LinearLayoutManager.VERTICAL));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a listener a tap neither reports nor dismisses; with one, the listener
                // runs before the dialog closes.
                if (itemListener != null) {
                    itemListener.onItemClick(position);
                    dismiss();
                }
            }
        });
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        dismiss();
    }

    public void setItemListener(CommentSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    private class CommentAdapter extends CZBaseQucikAdapter {
        public CommentAdapter(List<String> data) {
            super(R.layout.item_room_comment, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            // The adapter's items are the Strings handed to its constructor, so each one is cast
            // back to String.
            String name = (String) o;
            setCommentText(baseViewHolder, name);
        }

        protected void setCommentText(BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(R.id.tv_name, s);
        }
    }


    public interface CommentSelectListener {
        void onItemClick(int position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy on every destroy, whether the dialog closed by cancel, by
        // item tap or otherwise.
        EventBus.getDefault().post(new TabMarker());
    }
}
