/*
 * Shows the backgrounds in a two-column grid and switches the room's background on a tap.
 * initViews registers for events and fires the list request. The answer arrives later as a
 * BackgroundHolder on the main thread and refills the same backgrounds list the adapter holds. A
 * tap calls choose, which sends a signed request and, on success, moves the isUse mark to the
 * tapped entry locally. Registration lasts from initViews to onDestroyView, so answers that come
 * after the view is gone are not delivered here.
 */
package com.elvovel.chatroom.chatroom.manger.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.RoomBackgroundListAdapter;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.chatroom.event.BackgroundHolder;
import com.elvovel.chatroom.entity.RoomBackgroundListInfo;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The room background picker (RoomSettingActivity): the backgrounds the room may use
 * (RoomManager.getRoomBackgrounds, answered as a BackgroundHolder event), two a row, the one in
 * use ticked. Tapping one makes it the room's background (setUserBackground); the server tells
 * the room, which shows it.
 */
public class RoomBackgroundDialog extends BaseDialogFragment {
    /**
     * Shared by reference with the adapter and the click listener. It is refilled in place rather
     * than replaced, so the adapter sees the changes after notifyDataSetChanged and positions map
     * to the right entry.
     */
    private final List<RoomBackgroundListInfo.DataBean> backgrounds = new ArrayList<>();
    private RoomBackgroundListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_room_background;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        RecyclerView recycler = getView().findViewById(R.id.room_background_recycler);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new RoomBackgroundListAdapter(backgrounds, getContext());
        recycler.setAdapter(adapter);
        // position indexes backgrounds directly, which works because the adapter was built on that
        // very list.
        adapter.setOnItemClickListener((a, view, position) -> choose(backgrounds.get(position)));
        // The isRegistered check stops a second register call, which EventBus rejects with an
        // exception, if the views are built again while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Fires the request only; the result comes back through onBackgrounds.
        RoomManager.getInstance().getRoomBackgrounds(getContext(), roomId());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Bottom-aligned and as wide as the screen, set after super.onStart() so the window
        // already exists.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view goes keeps onBackgrounds from reaching an adapter whose
        // RecyclerView is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** The room being set: the one the owner is in. */
    private static String roomId() {
        return MyApplication.getInstance().getSysVersion();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackgrounds(BackgroundHolder holder) {
        // A missing body or data list leaves the grid as it was instead of emptying it.
        if (holder.background == null || holder.background.getData() == null || adapter == null) {
            return;
        }
        backgrounds.clear();
        backgrounds.addAll(holder.background.getData());
        adapter.notifyDataSetChanged();
    }

    private void choose(final RoomBackgroundListInfo.DataBean chosen) {
        // The map is only the input to the signature. TreeMap keeps its keys sorted, so the sign
        // covers roomId and backgroupId in a fixed order. The same two values go to
        // setUserBackground as separate arguments.
        Map<String, String> params = new TreeMap<>();
        params.put("roomId", roomId());
        params.put("backgroupId", chosen.getId());
        new HttpTask<>(getContext(), RServices.getRequest(getContext()).setUserBackground(roomId(), chosen.getId(),
                SignUtil.getInstance().getSign(getContext(), params)))
                .handleErroResponse(new HttpTask.ResponseErrorListener<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        // Marks only the tapped entry as in use (1) and clears all the others to
                        // 0. The test is object identity, and chosen was taken from this list, so
                        // the tapped entry is the one that matches.
                        for (RoomBackgroundListInfo.DataBean bean : backgrounds) {
                            bean.isUse = bean == chosen ? 1 : 0;
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.showToast(getContext(), "房间背景已更换");
                    }

                    @Override
                    public void onFail(String error) {
                        // On failure the isUse marks stay as they were and only the error text is
                        // shown.
                        ToastUtils.showToast(getContext(), error);
                    }
                });
    }
}
