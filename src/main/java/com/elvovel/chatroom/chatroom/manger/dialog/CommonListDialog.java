/*
 * Shows one of five room user lists as a full-width bottom sheet, chosen by the listType given to
 * setArgs; subType decides the owner and manager actions. initViews sets the title, then loadData
 * sends a RoomManager request for that list. The rows arrive later as EventBus events, since the
 * dialog registers in onCreate and unregisters in onDestroy, and getListQuen puts them into the
 * adapter. List 4 is the mic queue: it shows a join or leave control, works out from each returned
 * list whether and where the current user is queued, and shows the waiting count in the title.
 * ToggleState and IntState events reload the list, and tapping a row opens that user's card and
 * closes this dialog.
 */
package com.elvovel.chatroom.chatroom.manger.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.netease.nim.uikit.common.ToastHelper;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.CommonListAdapter;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.chatroom.event.DividerMarker;
import com.elvovel.chatroom.chatroom.event.IntState;
import com.elvovel.chatroom.chatroom.event.TabMarker;
import com.elvovel.chatroom.chatroom.event.ToggleState;
import com.elvovel.chatroom.chatroom.event.UserListHolder;
import com.elvovel.chatroom.chatroom.manger.entry.DialogManager;
import com.elvovel.chatroom.entity.chatroom.RoomUserBean;
import com.elvovel.chatroom.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonListDialog extends BaseDialogFragment {
    @BindView(R.id.my_recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_mic_layout)
    RelativeLayout micLayout;
    @BindView(R.id.mic_quen_control)
    TextView tvMicQuenCrl;
    @BindView(R.id.iv_cancel)
    ImageView ivCancle;
    @BindView(R.id.tv_clear)
    TextView tvClear;

    private CommonListAdapter adapter;
    private Context context;
    private List<RoomUserBean> users;
    /**
     * listType picks the title, the request and any extras; it runs from 1 to 5, with 4 being the
     * mic queue. subType is matched against TYPE_OWNER and TYPE_MANAGER and is also passed to the
     * adapter and the user card. Both values come from setArgs.
     */
    private int listType, subType;
    /**
     * Whether the current user is in the mic queue. It decides whether the queue control cancels
     * or joins, and is refreshed from ToggleState events and from each returned list.
     */
    private boolean micQueued = false;

    public static final int TYPE_OWNER = 1;
    public static final int TYPE_MANAGER = 3;
    /**
     * Zero-based index of the current user in the last queue list that contained them; -1 until
     * one does.
     */
    int myMicPosition = -1;

    /**
     * Registering here lets the subscriber methods receive the responses to the requests loadData
     * sends once the views exist.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);

        return R.layout.dialog_common_list;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Managers get no join or leave control; every other subType sees it.
        if (subType == TYPE_MANAGER) {
            tvMicQuenCrl.setVisibility(View.GONE);
        } else {
            tvMicQuenCrl.setVisibility(View.VISIBLE);
        }
        // Hidden by default; setTitleAndActions shows it only for owners and managers on the queue
        // list.
        tvClear.setVisibility(View.GONE);
        recycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        users = new ArrayList<>();
        // Starts with no data; getListQuen fills it when a list arrives.
        adapter = new CommonListAdapter(null, listType, subType);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, which is the list from the latest
                // UserListHolder, so position indexes that list.
                RoomUserBean user = (RoomUserBean) CommonListDialog.this.adapter.getData().get(position);
                // The third argument is true when the tapped user's inChatRoomPower is 2.
                new DialogManager(getFragmentManager()).showUserCard(user.uid, subType, user.inChatRoomPower == 2);
                CommonListDialog.this.dismiss();
            }
        });
        recycle.setAdapter(adapter);
        setTitleAndActions();
        loadData();

        if (listType == 4) {
            micLayout.setVisibility(View.VISIBLE);
            micLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts a DividerMarker first, then joins or leaves the queue depending on
                    // micQueued. The outcome comes back as a ToggleState handled by addMicQuen.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new DividerMarker());
                    if (micQueued) {
                        RoomManager.getInstance().cancelMicQueue(getContext(), MyApplication.getInstance().getSysVersion(), MyApplication.getUserId());
                    } else {
                        RoomManager.getInstance().queueForMic(getContext(), MyApplication.getInstance().getSysVersion(), MyApplication.getUserId());
                    }
                }
            });
        } else {
            micLayout.setVisibility(View.GONE);
        }
        ivCancle.setOnClickListener(this::onCancelClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Must be called before the dialog's views are initialized, because initViews,
     * setTitleAndActions and loadData read both values there.
     */
    public void setArgs(int listType, int subType) {
        this.listType = listType;
        this.subType = subType;

    }

    /**
     * The queue list sets no title here, because getListQuen writes the waiting count into tvTitle
     * instead. Values outside 1 to 5 leave the layout's title unchanged.
     */
    private void setTitleAndActions() {
        switch (listType) {
            case 1:
                tvTitle.setText("我的管理");
                break;
            case 2:
                tvTitle.setText(getResources().getString(R.string.room_forbidden_words_list));
                break;
            case 3:
                tvTitle.setText("黑名单");
                break;
            case 4:
                if (subType == TYPE_MANAGER || subType == TYPE_OWNER) {
                    tvClear.setVisibility(View.VISIBLE);
                    tvClear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears the whole queue and dismisses without waiting for a response.
                            RoomManager.getInstance().clearMicQueue(getContext(), MyApplication.getInstance().getSysVersion());
                            dismiss();
                        }
                    });
                }
                break;
            case 5:
                tvTitle.setText("在线用户列表");
                break;
        }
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
     * Each listType maps to its own request, and any other value sends nothing. Responses are not
     * returned here but delivered through EventBus.
     */
    private void loadData() {
        switch (listType) {
            case 1:
                RoomManager.getInstance().getMicUsers(getContext(), MyApplication.getInstance().getSysVersion(), MyApplication.getUserId());
                break;
            case 2:
                RoomManager.getInstance().getRoomOnlineUsers(getContext(), MyApplication.getInstance().getSysVersion());
                break;
            case 3:
                RoomManager.getInstance().getRoomUserList(getContext(), MyApplication.getInstance().getSysVersion());
                break;
            case 4:
                RoomManager.getInstance().getMicApplyList(getContext(), MyApplication.getInstance().getSysVersion());
                break;
            case 5:
                RoomManager.getInstance().getRoomMemberList(getContext(), MyApplication.getInstance().getSysVersion());
                break;
        }
    }

    /**
     * Only the queue list reacts. It stores the new queued state, sets the app-wide isLooping flag
     * to match, shows a toast and reloads the list so the rank and count are redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addMicQuen(final ToggleState state) {
        if (listType == 4) {
            micQueued = state.getEnabled();
            if (micQueued) {
                MyApplication.getInstance().isLooping = true;
                ToastHelper.showToast(getContext(), "排麦成功");
            } else {
                MyApplication.getInstance().isLooping = false;
                ToastHelper.showToast(getContext(), "取消成功");
            }
            loadData();
        }
    }

    /**
     * For the queue list, scans every returned user for the current one. A match sets micQueued
     * and myMicPosition, and the label shows the 1-based rank, so index 2 reads as rank 3. Without
     * a match, the join text is restored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getListQuen(UserListHolder holder) {
        if (listType == 4) {
            boolean myQueue = false;
            if (holder.getUsers() != null && holder.getUsers().size() > 0) {
                for (int i = 0; i < holder.getUsers().size(); i++) {
                    if (CommonUtil.isCurrentUser(holder.getUsers().get(i).uid)) {
                        myMicPosition = i;
                        myQueue = true;
                    }
                }
            }
            micQueued = myQueue;
            if (micQueued) { //如果自己已经排麦了，那么需要显示排位
                int position = myMicPosition + 1;
                tvMicQuenCrl.setBackgroundResource(R.drawable.bg_gift_msg_cancle);
                tvMicQuenCrl.setText("当前排位" + position + ",暂时不排了");
            } else {
                tvMicQuenCrl.setBackgroundResource(R.drawable.bg_gift_msg);
                tvMicQuenCrl.setText(getResources().getString(R.string.room_mic_up));
            }
            // A null list counts as 0 waiting.
            String wait = "等待人数: " + (holder.getUsers() != null ? holder.getUsers().size() : 0);
            SpannableString spannableString = new SpannableString(wait);

            // The span below starts at index 4, just after the four-character label, so it colours
            // the colon, the space and the count. With 3 waiting the text has length 7, and
            // indices 4 to 7 are coloured.
            int length = wait.length();
            // 创建颜色对象
            ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.main_color));
            // 设置颜色
            spannableString.setSpan(redSpan, 4, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spannableString);
        }
        // Runs for every listType, so any UserListHolder replaces the rows, whichever request
        // produced it.
        adapter.setNewData(holder.getUsers());
        adapter.notifyDataSetChanged();
    }

    /**
     * Reloads when the value is 2 on the queue list or 0 on lists 1 to 3. Other pairs and a null
     * state are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicSuccess(IntState state) {
        if (state != null) {
            if (state.getValue() == 2 && listType == 4) {
                loadData();
            } else if (state.getValue() == 0 && listType == 1) {
                loadData();
            } else if (state.getValue() == 0 && listType == 2) {
                loadData();
            } else if (state.getValue() == 0 && listType == 3) {
                loadData();
            }
        }
    }

    /**
     * The queue list posts a TabMarker on the way out, before unregistering from EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listType == 4) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new TabMarker());
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
