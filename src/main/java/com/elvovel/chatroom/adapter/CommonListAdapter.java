/*
 * Renders members of a chat room with level, sex, role badge, avatar and name, and adds per-row
 * management buttons. Which button appears and what it does depend on actionType, and whether it
 * appears at all depends on roleMode, both set at construction. Admin removal, mic kicking and
 * mic-seat clearing go straight to RoomManager with the current user id and the row's uid. The
 * label action is posted on EventBus as a LabelState for another component to handle.
 */
package com.elvovel.chatroom.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.netease.nim.uikit.GlideApp;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.chatroom.event.LabelState;
import com.elvovel.chatroom.entity.chatroom.RoomUserBean;
import com.elvovel.chatroom.util.CommonUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CommonListAdapter extends CZBaseQucikAdapter {

    /**
     * roleMode is compared with MODE_OWNER and MODE_MANAGER to allow buttons. MODE_SUPER_MANAGER
     * is used as the inChatRoomPower value that selects the super-admin badge.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_MANAGER = 1;
    public static final int MODE_OWNER = 3;
    public static final int MODE_SUPER_MANAGER = 9;
    /**
     * Selects the row action, 1 to 5; any other value shows no button even for owners and
     * managers.
     */
    private int actionType;
    /**
     * The viewer's room role; only 1 or 3 shows action buttons.
     */
    private int roleMode;

    public CommonListAdapter(List<RoomUserBean> data, int actionType, int roleMode) {
        super(R.layout.item_common_list, data);
        this.actionType = actionType;
        this.roleMode = roleMode;

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        // Every element must be a RoomUserBean; the constructor accepts only such a list, but the
        // base type is raw.
        convertRoomUserItem(helper, (RoomUserBean) item);
    }

    protected void convertRoomUserItem(BaseViewHolder helper, final RoomUserBean item) {

        // The online label starts hidden on every bind, so a recycled row never keeps a status
        // from the last user; only action 1 shows it again.
        helper.setGone(R.id.tv_is_on_line, false)
                .setText(R.id.tv_user_id, "ID:" + item.getNuid());

        // A roleMode of MODE_SUPER_MANAGER (9) or MODE_DEFAULT falls to the else branch, so those
        // viewers get no buttons.
        if (roleMode == MODE_OWNER || roleMode == MODE_MANAGER) {
            switch (actionType) {
                case 1:
                    helper.setVisible(R.id.tv_btn, true)
                            .setVisible(R.id.iv_btn, false)
                            .setGone(R.id.tv_is_on_line, true);
                    // item.extra decides between the online label in white and the offline label
                    // in a translucent white.
                    if (item.extra) {
                        helper.setText(R.id.tv_is_on_line, "在线")
                                .setTextColor(R.id.tv_is_on_line, mContext.getResources().getColor(R.color.white));
                    } else {
                        helper.setText(R.id.tv_is_on_line, "离线")
                                .setTextColor(R.id.tv_is_on_line, mContext.getResources().getColor(R.color.c_B3ffffff));
                    }
                    // The listener is set again on every bind, so a recycled row's button always
                    // acts on the current item's uid and never on the previous one.
                    helper.getView(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           // Removes the row user's admin role through RoomManager, passing the
                           // app's system version and the current user id as the actor.
                           RoomManager.getInstance().removeRoomAdmin(getContext(),MyApplication.getInstance().getSysVersion(), MyApplication.getUserId(), item.uid);

                        }
                    });
                    break;
                case 2:
                    helper.setVisible(R.id.tv_btn, true)
                            .setVisible(R.id.iv_btn, false)
                            .setText(R.id.tv_desc, "");
                    helper.getView(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Action 2 kicks the row user off the mic.
                            RoomManager.getInstance().kickGuestFromMic(getContext(),MyApplication.getInstance().getSysVersion(), MyApplication.getUserId(), item.uid);
                        }
                    });
                    break;
                case 3:
                    helper.setVisible(R.id.tv_btn, true)
                            .setVisible(R.id.iv_btn, false);
                    helper.getView(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Action 3 clears the row user's mic seat.
                            RoomManager.getInstance().clearMicSeat(getContext(),MyApplication.getInstance().getSysVersion(), MyApplication.getUserId(), item.uid);
                        }
                    });
                    break;
                case 4:
                    helper.setVisible(R.id.tv_btn, false)
                            .setVisible(R.id.iv_btn, true);

                    helper.getView(R.id.iv_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Action 4 does not call the server here; it posts the user's uid on
                            // the default EventBus for whoever subscribes to LabelState.
                            EventBus.getDefault().post(new LabelState(item.uid));

                        }
                    });

                    break;
                case 5:
                    // Action 5 is view-only: both buttons are hidden and the user id stays
                    // visible.
                    helper.setVisible(R.id.tv_btn, false)
                            .setVisible(R.id.iv_btn, false)
                            .setVisible(R.id.tv_user_id, true);

                    break;
                default:
                    break;
            }
        } else {
            helper.setVisible(R.id.tv_btn, false)
                    .setVisible(R.id.iv_btn, false);
        }

        // The description line shows only for action 2 and is removed from layout for all other
        // actions, whatever text it holds.
        if (actionType == 2) {

            helper.setGone(R.id.tv_desc, true);
        } else {
            helper.setGone(R.id.tv_desc, false);
        }

        // The level's background comes from CommonUtil for the numeric level, and the same number
        // is printed on top.
        helper.setBackgroundRes(R.id.tv_user_level, CommonUtil.getLevelIconRes(item.level))
                .setText(R.id.tv_user_level, String.valueOf(item.level));

        ImageView img_good_number = helper.getView(R.id.iv_good_number);
        // The special-number badge shows only for a non-null, non-empty strutNumber; null and the
        // empty string both hide it.
        if (item.strutNumber != null && !item.strutNumber.equals("")) {
            img_good_number.setVisibility(View.VISIBLE);

        } else {
            img_good_number.setVisibility(View.GONE);
        }

        //性别图标 0 女  1 男
        ImageView img_sex = helper.getView(R.id.iv_sex);
        img_sex.setVisibility(View.VISIBLE);
        // Any sex value other than 1 or 0 hides the icon; it is made visible first so recycled
        // rows that hid it are restored.
        if (item.sex == 1)
            img_sex.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_man));
        else if (item.sex == 0)
            img_sex.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_woman));
        else
            img_sex.setVisibility(View.GONE);
        // Power 1 and 2 show the badge with setVisible, and 3 and MODE_SUPER_MANAGER with
        // setGone(true); all four make it visible with their own text and background. Any other
        // power removes it.
        switch (item.inChatRoomPower) {

            case 1:
                helper.setVisible(R.id.tv_user_manger, true)
                        .setText(R.id.tv_user_manger, "房管")
                        .setBackgroundRes(R.id.tv_user_manger, R.mipmap.icon_room_manger);
                break;
            case 2:
                helper.setVisible(R.id.tv_user_manger, true)
                        .setText(R.id.tv_user_manger, "主持")
                        .setBackgroundRes(R.id.tv_user_manger, R.mipmap.icon_room_direct);
                break;
            case 3:
                helper.setGone(R.id.tv_user_manger, true)
                        .setText(R.id.tv_user_manger, "房主")
                        .setBackgroundRes(R.id.tv_user_manger, R.mipmap.icon_room_owner);
                break;
            case MODE_SUPER_MANAGER:
                helper.setGone(R.id.tv_user_manger, true)
                        .setText(R.id.tv_user_manger, "超管")
                        .setBackgroundRes(R.id.tv_user_manger, R.mipmap.icon_room_super_manger);
                break;
            default:
                helper.setGone(R.id.tv_user_manger, false);
                break;
        }
        // Set on every row but seen only where tv_desc is visible, that is, actionType 2. A null
        // expireTime would be shown as the text null.
        helper.setText(R.id.tv_desc, "禁言至" + item.expireTime);
        // The avatar is decoded as a bitmap, center-cropped, and cached on disk in both source and
        // transformed form. The default avatar shows until it loads.
        GlideApp.with(mContext).asBitmap().load(item.headimage).dontAnimate().centerCrop()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(R.drawable.icon_avatar_default)
                .into(
                        (ImageView) helper.getView(R.id.iv_pic));

        helper.setText(R.id.tv_name, item.nickname);

    }


}
