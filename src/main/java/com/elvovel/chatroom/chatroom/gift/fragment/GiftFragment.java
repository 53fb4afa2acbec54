/*
 * Shows one page of gifts in a four-column grid and keeps the gift selection consistent across
 * pages through EventBus. A tap stores the gift in MyApplication.giftData and broadcasts a
 * GiftUnSelectEvent. Every registered GiftFragment, including the one that sent it, receives the
 * event and clears its own selection unless its adapter's selectGiftId matches. GiftEventHolder
 * events update a gift's giftNum in place.
 */
package com.elvovel.chatroom.chatroom.gift.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.chatroom.event.GiftEventHolder;
import com.elvovel.chatroom.entity.GiftAdapter;
import com.elvovel.chatroom.entity.GiftData;
import com.elvovel.chatroom.entity.event.GiftUnSelectEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftFragment extends BaseLoadingFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recycler_gift)
    RecyclerView mRecycleGift;
    /**
     * The page's gifts, set by setGifts before initData; the same list is handed to the adapter,
     * so onItemClick can index either one.
     */
    List<GiftData.ListBean> gifts;
    private GiftAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscribers can receive events
        // before initData has created the adapter.
        registerEventBus(this);
    }

    @Override
    protected void initData() {
        if (gifts == null) {
            gifts = new ArrayList<>();
        }
        mRecycleGift.setLayoutManager(new GridLayoutManager(activity2, 4));
        adapter = new GiftAdapter(null);
        mRecycleGift.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setNewData(gifts);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_detail_layout;
    }

    public void setGifts(List<GiftData.ListBean> gifts) {
        this.gifts = gifts;
    }

    // 清理礼物选中状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearSelection(GiftUnSelectEvent event) {
        // adapter is null until initData runs, so events that arrive earlier are ignored.
        if (adapter != null) {
            if (adapter.selectHelper != null && adapter.selectGiftId != event.getGiftId()) {
                adapter.clearSelection();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBagGiftList(GiftEventHolder eventHolder) {
        if (gifts == null || gifts.size() <= 0) {
            return;
        }
        // Stops at the first gift whose id matches; any later duplicates keep their old count.
        for (int k = 0; k < gifts.size(); k++) {
            if (gifts.get(k).id == eventHolder.giftEvent.giftId) {
                gifts.get(k).giftNum = eventHolder.giftEvent.giftBalance;
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter parameter shadows the field; this method works only with this.adapter.
        if (this.adapter == null || this.adapter.getData() == null) {
            return;
        }
        List<GiftData.ListBean> gifts = this.adapter.getData();
        MyApplication.giftData = gifts.get(position);
        this.adapter.notifyDataSetChanged();
        // The id is read from the gifts field and the bean from the adapter data; both come from
        // the list passed to setNewData.
        EventBus.getDefault().post(new GiftUnSelectEvent(this.gifts.get(position).id, gifts.get(position)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }
}
