/*
 * Shows gift history as a full-width bottom sheet. initViews asks RoomManager for one page of
 * history. The result arrives on the main thread as a GiftHistoryHolder through EventBus, which
 * this dialog registers with in onCreate and leaves in onDestroy, and giftHistoryList swaps it
 * into the adapter.
 */
package com.elvovel.chatroom.chatroom.manger.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.GiftHistoryListAdapter;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.chatroom.event.GiftHistoryHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftHistoryListDialog extends BaseDialogFragment {


    @BindView(R.id.my_recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private GiftHistoryListAdapter adapter;
    private Context context;
    /**
     * Page number sent with the history request. It is only assigned here, so every request asks
     * for page 1.
     */
    private int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);

        return R.layout.dialog_gift_history_list;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        onReady();
        loadHistory();
        tvTitle.setText(getResources().getString(R.string.gift_record));
        recycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new GiftHistoryListAdapter(null);
        recycle.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Anchors the sheet to the bottom at full width, with no dim and a transparent window
     * background.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.0F;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);

    }

    /**
     * Passes the app's sys version, the current page and 400. The reply is not returned but posted
     * as a GiftHistoryHolder.
     */
    private void loadHistory() {
        RoomManager.getInstance().getGiftHistory(getContext(), MyApplication.getInstance().getSysVersion(), page, 400);
    }

    /**
     * Replaces the rows with holder.history.result rather than appending to them, in line with the
     * single-page request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftHistoryList(GiftHistoryHolder holder) {
        adapter.setNewData(holder.history.result);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
