/*
 * Shows the current box with a grab button above a list of past boxes, fed by two separate
 * sources. The current box comes from a direct signed request in loadCurrentBox, whose answer or
 * failure always ends in showCurrentBox. The list is requested through RoomManager and arrives as
 * an event handled by onTreasureBoxList. EventBus registration runs from onCreate to onDestroy,
 * longer than the views exist, which is why the handlers check for views before using them.
 * grabSeat acts only while box is set, and it reloads the current box after the server answers.
 */
package com.elvovel.chatroom.chatroom.manger.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.TreasureRoomBoxListAdapter;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.chatroom.event.TreasureBoxListHolder;
import com.elvovel.chatroom.entity.TreasureBoxRoomInfo;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseModel;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

/**
 * The room's treasure boxes: the box now open in the room, whose seats a user grabs (抢座, API
 * scrambleSeat), and the earlier issues with their best and worst hands (RoomManager
 * getTreasureBoxList, answered as TreasureBoxListHolder).
 */
public class TreasureBoxListDialog extends BaseDialogFragment {
    private TreasureRoomBoxListAdapter adapter;
    private TextView current;
    private TextView grab;
    /** The box now open, null when none is. */
    private TreasureBoxRoomInfo box;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before initViews starts the list request, so the answer can't
        // arrive unheard. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);
        return R.layout.dialog_treasure_box_list;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        View root = getView();
        RecyclerView recycler = root.findViewById(R.id.my_recycle);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TreasureRoomBoxListAdapter(null);
        // The moment the dialog builds its views is given to the adapter as its base time.
        adapter.setBaseTime(System.currentTimeMillis());
        recycler.setAdapter(adapter);
        current = root.findViewById(R.id.tv_current_box);
        grab = root.findViewById(R.id.tv_grab);
        grab.setOnClickListener(v -> grabSeat());
        root.findViewById(R.id.iv_cancel).setOnClickListener(v -> dismiss());
        // The current box and the list are requested in parallel, and either may answer first.
        loadCurrentBox();
        RoomManager.getInstance().getTreasureBoxList(getContext(), MyApplication.getInstance().getSysVersion(), 1, 20);
    }

    private void loadCurrentBox() {
        String roomId = MyApplication.getInstance().getSysVersion();
        Map<String, String> param = new TreeMap<>();
        param.put("roomId", roomId);
        // The signed map carries the same roomId and type values that the call sends.
        param.put("type", "1");
        Call<BaseModel<TreasureBoxRoomInfo>> call = RServices.getRequest(getContext()).getCurrentTreasureBox(roomId, "1", SignUtil.getInstance().getSign(getContext(), param));
        new HttpTask<TreasureBoxRoomInfo>(getContext(), call).handleErroResponse(new HttpTask.ResponseErrorListener<TreasureBoxRoomInfo>() {
            @Override
            public void onSuccess(TreasureBoxRoomInfo info) {
                showCurrentBox(info);
            }

            @Override
            public void onFail(String msg) {
                // A failed request is shown the same way as having no box open.
                showCurrentBox(null);
            }
        });
    }

    private void showCurrentBox(TreasureBoxRoomInfo info) {
        // current is null before initViews, so an answer that arrives earlier is dropped.
        if (current == null) return;
        // Only a box with an id whose endTime is still after sysTime counts as open. For example,
        // endTime 1000 against sysTime 900 keeps it, while equal times count as no box. Both times
        // come from the answer, so the device clock plays no part.
        box = info != null && info.boxId != null && info.endTime > info.sysTime ? info : null;
        if (box == null) {
            current.setText("当前没有宝箱");
            grab.setVisibility(View.GONE);
            return;
        }
        // joined is true when joinUserId contains the user's id. A null joinUserId counts as not
        // joined.
        boolean joined = box.joinUserId != null && box.joinUserId.contains(MyApplication.getUserId());
        current.setText((box.message == null ? "宝箱" : box.message) + "  座位 " + box.seats + "/" + box.maxSeat);
        grab.setVisibility(View.VISIBLE);
        // The button works only for a user who isn't seated yet while seats remain. With 5 of 6
        // taken it reads 抢座 and is enabled. At 6 of 6 it reads 座位已满 and is disabled. A seated user
        // sees 已抢到座位, also disabled.
        grab.setEnabled(!joined && box.seats < box.maxSeat);
        grab.setText(joined ? "已抢到座位" : box.seats < box.maxSeat ? "抢座" : "座位已满");
    }

    private void grabSeat() {
        // Ignores taps that arrive after the box was cleared.
        if (box == null) return;
        Map<String, String> params = HttpParams.getRequestNetArrayMap(getContext());
        params.put("roomId", MyApplication.getInstance().getSysVersion());
        params.put("userId", MyApplication.getUserId());
        params.put("boxId", box.boxId);
        // signstr is added after the sign is computed over the base parameters plus roomId, userId
        // and boxId, so it is not part of its own input.
        params.put("signstr", SignUtil.getInstance().getSign(getContext(), params));
        new BaseTask(getContext(), RServices.get(getContext()).scrambleSeat(params), true).handleBodyResponse(new BaseTask.ResponseBodyListener() {
            @Override
            public void onSuccess(BaseEntity data) {
                // An answered request can still be a refusal, so isSuccess picks between the
                // success text and the server's message. Either way the box is reloaded, so the
                // seat count and button state are current.
                ToastUtils.showCenterToast(getContext(), data.isSuccess() ? "抢座成功" : data.getMessage());
                loadCurrentBox();
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showCenterToast(getContext(), message);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTreasureBoxList(TreasureBoxListHolder holder) {
        // Skipped when initViews hasn't made the adapter yet, and when the answer carries no data.
        if (adapter == null || holder.treasureBoxList.getData() == null) return;
        // setNewData replaces the whole list with the results in this answer.
        adapter.setNewData(holder.treasureBoxList.getData().getResult());
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onDestroy() {
        // Unregistered after super.onDestroy(), matching the registration in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
