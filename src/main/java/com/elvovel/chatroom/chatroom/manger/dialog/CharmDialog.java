/*
 * Shows room users in a centred four-column grid so their charm values can be cleared, either for
 * the selected users or for everyone. setRoomUsers stores the room id and copies of the users.
 * initViews then runs filterUsers, which moves users with a real uid into the list the adapter
 * shows. Item taps and the select-all button keep each user's charmSelect flag and selectedUids in
 * step. The two clear buttons send a RoomManager request: mode 1 with the selected uids joined by
 * commas, or mode 0 with an empty uid string.
 */
package com.elvovel.chatroom.chatroom.manger.dialog;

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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.chatroom.adapter.MicCharmAdapter;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.entity.chatroom.RoomUserBean;

import java.util.ArrayList;
import java.util.List;

public class CharmDialog extends BaseDialogFragment {
    private MicCharmAdapter adapter;
    /**
     * Filtered users backing the grid. The adapter holds this same list, so later changes to it or
     * to charmSelect show up after notifyDataSetChanged without handing the adapter a new list.
     */
    private List<RoomUserBean> users = new ArrayList<>();
    /**
     * Uids of the currently selected users, in the order they were selected. Its size is compared
     * with users.size() to decide whether everything is selected.
     */
    private List<String> selectedUids = new ArrayList<>();
    /**
     * Becomes true once every shown user is selected, either through select-all or by tapping each
     * one. While it is true, onSelectAllClick does nothing.
     */
    private boolean allSelected = false;
    /**
     * Copies made by setRoomUsers. It stays null until that is first called, in which case
     * filterUsers leaves users empty.
     */
    private List<RoomUserBean> allUsers;
    private String roomId;

    @BindView(R.id.list_view)
    RecyclerView mRecycler;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_select_clear)
    TextView tvClearSelect;
    @BindView(R.id.tv_clear_all)
    TextView tvClearAll;
    @BindView(R.id.iv_cancel)
    ImageView ivCancle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Also sets the centre animation on the dialog window, so getDialog() must already exist when
     * the base class asks for the layout.
     */
    @Override
    protected int getLayoutId() {
        getDialog().getWindow().setWindowAnimations(R.style.centerAnim);

        return R.layout.dialog_clear_charm;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Centres the window with no dim behind it and a transparent background, so only the layout's
     * own background is drawn.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.0F;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);

    }


    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        tvSelectAll.setOnClickListener(this::onSelectAllClick);
        tvClearSelect.setOnClickListener(this::onClearSelectClick);
        tvClearAll.setOnClickListener(this::onClearAllClick);
        ivCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // filterUsers fills users before initRecycler wraps that list in the adapter, so the first
        // layout already shows them without a notify.
        filterUsers();
        initRecycler();
    }

    /**
     * Acts only while not everything is selected: it restyles the button as inactive, sets
     * allSelected to true and selects every user. Once all are selected, a tap does nothing until
     * an item tap makes the selection partial again.
     */
    private void onSelectAllClick(View view) {
        if (!allSelected) {
            tvSelectAll.setText("全选");
            tvSelectAll.setTextColor(getResources().getColor(R.color.color_999));
            tvSelectAll.setBackgroundResource(R.drawable.bg_clear_charm_no_btn);
            allSelected = !allSelected;
            setAllSelected(allSelected);
        }
    }

    /**
     * Sends the selected uids joined by commas with mode 1. With nothing selected, no request is
     * made.
     */
    private void onClearSelectClick(View view) {
        if (selectedUids != null && selectedUids.size() > 0) {
            StringBuffer uids = new StringBuffer();
            for (int i = 0; i < selectedUids.size(); i++) {
                // The last uid gets no trailing comma, so ["12", "34", "7"] becomes "12,34,7".
                if (i == selectedUids.size() - 1) {
                    uids.append(selectedUids.get(i));
                } else {
                    uids.append(selectedUids.get(i) + ",");
                }
            }


            RoomManager.getInstance().clearCharmValue(getContext(), roomId, MyApplication.getUserUnid(), 1, uids.toString());
        }
    }

    /**
     * Uses mode 0 and an empty uid string, unlike onClearSelectClick, which sends mode 1 and a uid
     * list.
     */
    private void onClearAllClick(View view) {
        RoomManager.getInstance().clearCharmValue(getContext(), roomId, MyApplication.getUserUnid(), 0, "");
    }

    private void initRecycler() {
        // Four users per row.
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new MicCharmAdapter(users);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * Toggles the tapped user's charmSelect and keeps selectedUids in step, then styles the
     * select-all button by comparing counts. With 3 users, two taps leave 2 of 3 selected, so the
     * button stays active and allSelected false. The third tap makes 3 equal 3, which sets
     * allSelected and greys the button out.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        if (users.get(i).charmSelect) {
            users.get(i).charmSelect = false;
            removeSelectedUid(users.get(i).uid);
        } else {
            users.get(i).charmSelect = true;
            selectedUids.add(users.get(i).uid);
        }
        if (selectedUids.size() == users.size()) {
            allSelected = true;
            tvSelectAll.setText("全选");
            tvSelectAll.setTextColor(getResources().getColor(R.color.color_999));
            tvSelectAll.setBackgroundResource(R.drawable.bg_clear_charm_no_btn);
        } else {
            allSelected = false;
            tvSelectAll.setTextColor(getResources().getColor(R.color.white));
            tvSelectAll.setBackgroundResource(R.drawable.bg_clear_charm_btn);
            tvSelectAll.setText("全选");
        }
        // Uses the field adapter, not the parameter of the same name, to redraw every cell's
        // selection state.
        this.adapter.notifyDataSetChanged();
    }


    /**
     * Removes entries equal to uid. uid is not null here because filterUsers drops users whose uid
     * is null.
     */
    private void removeSelectedUid(String uid) {
        if (selectedUids != null && selectedUids.size() > 0) {
            for (int i = 0; i < selectedUids.size(); i++) {
                if (uid.equals(selectedUids.get(i))) {
                    selectedUids.remove(i);

                }
            }
        }
    }

    /**
     * Rebuilds selectedUids from scratch. With true it ends up holding every user's uid in list
     * order. With false every charmSelect is reset and the second clear leaves the list empty.
     */
    private void setAllSelected(boolean charmSelect) {
        selectedUids.clear();
        if (users != null && users.size() > 0) {
            for (int i = 0; i < users.size(); i++) {
                users.get(i).charmSelect = charmSelect;
                selectedUids.add(users.get(i).uid);
            }
        }
        if (charmSelect == false) {
            selectedUids.clear();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps only users whose uid is non-null, not empty and not "0", and resets each one's
     * selection. position records the index in allUsers, so for uids ["0", "5", "9"] users gets 5
     * at position 1 and 9 at position 2.
     */
    private void filterUsers() {

        users.clear();
        if (allUsers != null && allUsers.size() > 0) {
            for (int i = 0; i < allUsers.size(); i++) {
                if (allUsers.get(i).uid != null && !allUsers.get(i).uid.equals("") && !allUsers.get(i).uid.equals("0")) {
                    allUsers.get(i).position = i;
                    allUsers.get(i).charmSelect = false;
                    users.add(allUsers.get(i));
                }
            }
        }
    }

    /**
     * Stores the room id used by both clear requests and copies only uid, nickname and headimage
     * into fresh beans, so later charmSelect and position writes never touch the caller's objects.
     * Null or empty input leaves allUsers empty. The list is read only when views are initialized,
     * so this call belongs before the dialog is shown.
     */
    public void setRoomUsers(String roomid, List<RoomUserBean> users) {
        this.roomId = roomid;
        if (this.allUsers == null) {
            this.allUsers = new ArrayList<>();
        } else {
            this.allUsers.clear();
        }
        if (users != null && users.size() > 0) {
            for (int i = 0; i < users.size(); i++) {
                RoomUserBean user = new RoomUserBean();
                user.uid = users.get(i).uid;
                user.nickname = users.get(i).nickname;
                user.headimage = users.get(i).headimage;
                this.allUsers.add(user);

            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
