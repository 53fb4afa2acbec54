/*
 * Shows a bottom sheet listing the room's online users and opens a user card when one is tapped.
 * setParams supplies the list type and room id that initViews hands to the adapter. The adapter
 * starts empty and is filled once loadOnlineUsers gets a response. Tapping an entry or the cancel
 * icon closes this dialog.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.CommonListAdapter;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.chatroom.manger.entry.DialogManager;
import com.elvovel.chatroom.entity.chatroom.RoomUserBean;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.addialog.util.DensityUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * @description: online user
 */

public class OnlineUserDialog extends BaseDialogFragment {
    @BindView(R.id.my_recycle)
    RecyclerView recycle;
    private CommonListAdapter adapter;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    private String currentRoomId = null;
    private int listType;
    private int roomId;

    @Override
    protected int getLayoutId() {
        getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);
        return R.layout.dialog_online_user_list;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        recycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data, and listType and roomId are read here, so setParams has
        // to be called before the dialog is shown.
        adapter = new CommonListAdapter(null,listType,roomId);
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The card receives the tapped user's uid, this dialog's roomId, and true only
                // when that user's inChatRoomPower is 2; the list dialog then closes.
                new DialogManager(getFragmentManager()).showUserCard(
                        ((RoomUserBean) adapter.getData().get(position)).uid,
                        roomId,
                        ((RoomUserBean) adapter.getData().get(position)).inChatRoomPower==2);
                dismiss();
            }
        });

        ivCancel.setOnClickListener(this::onCancelClick);
        loadOnlineUsers(getContext());
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public void setParams(int listType, int roomId){
        this.listType=listType;
        this.roomId=roomId;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;


        // Height is the screen height divided by 1.3, about 77 percent; a 1920 px screen gives
        // (int) 1476.9 = 1476 px.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,(int) (DensityUtils.getScreenSize(window)[1]/1.3));
        // No dimming behind the sheet, which sits on a transparent window background.
        params.dimAmount = 0.0f;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
    }

    public void loadOnlineUsers(Context context) {
        // The roomId sent to the server comes from the application's getSysVersion value, not from
        // the roomId field set by setParams.
        currentRoomId = MyApplication.getInstance().getSysVersion();
        // The signature covers a sorted map that holds only roomId.
        Map<String, String> param= new TreeMap<>();
        param.put("roomId", currentRoomId);
        new HttpTask<ArrayList<RoomUserBean>>(context, RServices.getRequest(context).getOnlineUsers(currentRoomId, SignUtil.getInstance().sign(context, param)))
                .handleErroResponse(new HttpTask.ResponseErrorListener<ArrayList<RoomUserBean>>() {
                    @Override
                    public void onSuccess(ArrayList<RoomUserBean> data) {
                        showUsers(data);
                    }

                    private void showUsers(ArrayList<RoomUserBean> data) {
                        // setNewData replaces the whole list, so each load shows only the latest
                        // response.
                        adapter.setNewData(data);
                    }

                    @Override
                    public void onFail(String erro) {
                        // Failures show a toast and leave the current list unchanged.
                        ToastUtils.showStatusMessage(context, erro);
                    }
                });
    }

}
