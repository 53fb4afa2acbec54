/*
 * Lays out the tools as a four-column grid and routes each tap by the item's name. items() builds
 * the list from the viewer's role and the current state: the ear icon comes from the saved
 * preference, the sound icon from MyApplication.isVoiceEnabled, and four more tools are added when
 * isAdmin() holds. For most tools, onTool opens another dialog through a DialogManager on the
 * host's fragment manager and then closes this one. For the two toggles, it flips the audio
 * setting, rebuilds the items so the icon follows, and stays open. setUserType must be called
 * before the views are built for the admin tools to appear.
 */
package com.elvovel.chatroom.chatroom.manger.dialog;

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

import com.chatroom.k8.R;
import com.elvovel.chatroom.AppConstants;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.ToolsMoreAdapter;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.chatroom.manger.entry.DialogManager;
import com.elvovel.chatroom.entity.MoreItem;
import com.elvovel.chatroom.util.SpUtils;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.dialog.LivingSettingDialog;
import com.zego.zegoaudioroom.ZegoAudioRoom;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's "more" tools (bottom bar): background music, gift message settings, the treasure box
 * list, the ear monitor and muting the room's sound for everyone; the owner and admins
 * (userType: UserCardDialog's roles) also get the room settings and the admin, mute and black lists.
 */
public class ToolsMoreDialog extends BaseDialogFragment {
    /**
     * The labels double as the switch keys in onTool, so changing a label here changes both the
     * shown text and the routing.
     */
    public static final String MUSIC = "背景音乐";
    public static final String GIFT_MSG = "礼物消息";
    public static final String TREASURE = "宝箱记录";
    public static final String EAR = "耳返";
    public static final String VOICE = "静音";
    public static final String SETTING = "房间设置";
    public static final String ADMINS = "管理员";
    public static final String MUTED = "禁言列表";
    public static final String BLACK = "黑名单";

    /**
     * Compared against UserCardDialog's role constants; it stays 0 until setUserType is called.
     */
    private int userType;
    private ToolsMoreAdapter adapter;

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    protected int getLayoutId() {
        getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);
        return R.layout.dialog_tools_more;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        RecyclerView recycler = getView().findViewById(R.id.recycler);
        // With four columns, the five common items fill one row and spill one onto the next. With
        // the admin tools, nine items make two full rows and one left over.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new ToolsMoreAdapter(items());
        // Reads the name from the adapter's current data rather than from the first list, so it
        // stays right after setNewData replaces the items.
        adapter.setOnItemClickListener((a, view, position) -> onTool(((MoreItem) a.getData().get(position)).getName()));
        recycler.setAdapter(adapter);
        getView().findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    private boolean isAdmin() {
        return userType == UserCardDialog.ROLE_OWNER || userType == UserCardDialog.ROLE_MANAGER
                || userType == UserCardDialog.ROLE_SUPER_MANAGER;
    }

    private List<MoreItem> items() {
        List<MoreItem> items = new ArrayList<>();
        items.add(item(R.drawable.tools_music, MUSIC));
        items.add(item(R.drawable.tools_gift_msg, GIFT_MSG));
        items.add(item(R.drawable.tools_treasure, TREASURE));
        // Defaults to off when the key was never saved, which matches the starting value onTool
        // flips from.
        boolean ear = SpUtils.getInstance().getBoolean(AppConstants.roomEarKey, false);
        items.add(item(ear ? R.drawable.tools_ear_on : R.drawable.tools_ear_off, EAR));
        items.add(item(MyApplication.isVoiceEnabled ? R.drawable.tools_voice_on : R.drawable.tools_voice_off, VOICE));
        // The admin tools come last, so the five common tools keep their places for every role.
        if (isAdmin()) {
            items.add(item(R.drawable.tools_setting, SETTING));
            items.add(item(R.drawable.tools_list, ADMINS));
            items.add(item(R.drawable.tools_list, MUTED));
            items.add(item(R.drawable.tools_list, BLACK));
        }
        return items;
    }

    private static MoreItem item(int icon, String name) {
        MoreItem item = new MoreItem();
        item.icon = icon;
        item.name = name;
        return item;
    }

    private void onTool(String name) {
        // Built on the host's fragment manager rather than a child one, so the dialogs it opens
        // outlive this one, which is dismissed at the end.
        DialogManager manager = new DialogManager(getFragmentManager());
        ZegoAudioRoom audioRoom = MyApplication.getInstance().getAudioRoom();
        switch (name) {
            case MUSIC:
                manager.showMusicPlay();
                break;
            case GIFT_MSG:
                manager.showGiftMsgSet();
                break;
            case TREASURE:
                manager.showTreasureBox();
                break;
            case EAR: {
                // 耳返: hear one's own voice; kept for the next room (ChatRoomAudioManager reads it)
                boolean ear = !SpUtils.getInstance().getBoolean(AppConstants.roomEarKey, false);
                // Saves the flipped value before applying it, so the next read in items() already
                // gives the new icon. For example, a saved false becomes true, loopback turns on
                // and the ear_on icon shows.
                SpUtils.getInstance().putBoolean(AppConstants.roomEarKey, ear);
                audioRoom.enableLoopback(ear);
                ToastUtils.showCenterToast(getContext(), ear ? "已开启耳返" : "已关闭耳返");
                // Returning here skips dismiss(), which leaves the dialog open with refreshed
                // icons.
                adapter.setNewData(items());
                return;
            }
            case VOICE:
                // mutes (or restores) every voice of the room on this device
                MyApplication.isVoiceEnabled = !MyApplication.isVoiceEnabled;
                // The static flag is flipped first and the speaker follows it, so if the flip
                // leaves true, the speaker is turned back on.
                audioRoom.enableSpeaker(MyApplication.isVoiceEnabled);
                ToastUtils.showCenterToast(getContext(), MyApplication.isVoiceEnabled ? "已打开声音" : "已静音");
                adapter.setNewData(items());
                return;
            case SETTING:
                // The settings dialog is shown directly rather than through the DialogManager.
                new LivingSettingDialog().show(getFragmentManager(), "living_setting");
                break;
            case ADMINS:
                // The first argument picks the list: 1 for ADMINS, 2 for MUTED and 3 for BLACK.
                // userType passes the viewer's role along.
                manager.showCommonList(1, userType);
                break;
            case MUTED:
                manager.showCommonList(2, userType);
                break;
            case BLACK:
                manager.showCommonList(3, userType);
                break;
        }
        // Every case except the two toggles ends here. A name that matches no case also just
        // closes the dialog.
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The same bottom, full-width, transparent-background placement as the other room dialogs,
        // applied once the window exists.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
