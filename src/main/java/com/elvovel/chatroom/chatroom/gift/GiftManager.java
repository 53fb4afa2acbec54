/*
 * Connects a chat room's gift UI to the gift-sending request and to the on-screen gift animations.
 * A dialog picks gifts and reports choices back through GiftSelectListener, and each choice
 * becomes a signed reward request. The reply is then broadcast over EventBus as a LoopMarker,
 * TimeHolder or GiftEventHolder event. The init methods lazily build one display control per
 * animation kind and attach its view to a caller-supplied container, and showGiftModel routes
 * incoming GiftModel objects to whichever control exists. The session token bizId is shared across
 * calls: it is cleared on a first send and replaced with the server's value after each success.
 */
package com.elvovel.chatroom.chatroom.gift;

import android.content.Context;
import android.content.Intent;
import android.net.http.HttpResponseCache;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chatroom.k8.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.WalletActivity;
import com.elvovel.chatroom.bean.ChatRoomSettings;
import com.elvovel.chatroom.chatroom.event.GiftEventHolder;
import com.elvovel.chatroom.chatroom.event.LoopMarker;
import com.elvovel.chatroom.chatroom.event.TimeHolder;
import com.elvovel.chatroom.chatroom.gift.animation.GiftAnimator;
import com.elvovel.chatroom.chatroom.gift.dialog.GiftSelectListener;
import com.elvovel.chatroom.chatroom.gift.dialog.RoomGiftDialog;
import com.elvovel.chatroom.chatroom.gift.view.ContinuousSendGiftView;
import com.elvovel.chatroom.chatroom.gift.view.GlobalGiftAnimView;
import com.elvovel.chatroom.chatroom.gift.view.GlobalNoticeAnimView;
import com.elvovel.chatroom.chatroom.view.DriveView;
import com.elvovel.chatroom.entity.GiftData;
import com.elvovel.chatroom.entity.GiftModel;
import com.elvovel.chatroom.entity.chatroom.GiftEventBean;
import com.elvovel.chatroom.entity.chatroom.RoomUserBean;
import com.elvovel.chatroom.entity.event.AnimEvent;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.widget.addialog.util.DensityUtils;
import com.elvovel.chatroom.widget.dialog.TwoButtonDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class GiftManager implements GiftSelectListener {
    /**
     * Created by initHandShow; it stays null until then, so showHandGift does nothing before it.
     */
    public GiftHandShowControl handShowControl;

    private Context context;
    private FragmentManager fragmentManager;
    private RoomGiftDialog roomGiftDialog;
    /**
     * Session token sent with every gift request: reset to empty for a first send (operationType
     * 1) and overwritten by a non-null bizId from each successful reply.
     */
    private String bizId;
    private GiftPanel giftPanel;
    private GiftSvgaControl svgaControl;
    private MountsSvgaControl mountsSvgaControl;
    private ContinuousSendGiftView animView;
    /**
     * Holds the recipient ids from the last onGiftChosen call, reused by onIndexSelected.
     */
    private String roomId;
    /**
     * Last known balance, taken from the chooser and replaced by the server value on a type 1
     * reply that is not a first send with gift data present.
     */
    private long balance;
    private SVGAImageView svgaImageView;
    private SVGAImageView mountsImageView;
    private GiftGlobalNoticeControl globalNoticeControl;
    private GiftGlobalGiftControl globalGiftControl;
    private int giftNumber;

    /**
     * Set to false by initSvgaView and initMountsView the first time each creates its image view.
     */
    boolean svgaFirstInit = true;


    public GiftManager(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Creates the dialog once and reuses it; a second call while it is showing returns early, so
     * the data is not reset under an open dialog.
     */
    public void showGiftDialog(ArrayList<RoomUserBean> micRoomUserBeans) {
        if (roomGiftDialog == null) {
            roomGiftDialog = new RoomGiftDialog();
        }
        if (roomGiftDialog.getDialog() != null && roomGiftDialog.getDialog().isShowing()) {
            return;
        }
        // Passes this manager as the listener, so the dialog's choices arrive at onGiftChosen and
        // onIndexSelected.
        roomGiftDialog.setData(micRoomUserBeans, GiftManager.this);
        roomGiftDialog.show(fragmentManager, null);
        // Hides the continuous-send panel while the dialog is open.
        if (animView != null) {
            animView.hidePanel();
        }

    }

    public void dismissGiftDialog() {
        // Does nothing if the dialog was never created or the context is null.
        if (roomGiftDialog != null && context != null) {
            roomGiftDialog.dismiss();
        }
    }

    //停止礼物动画
    public void stopAnimation() {
        // The AnimEvent(false) broadcast is sent only when a panel has been set, so without one
        // this call posts nothing.
        if (animView != null) {
            animView.hidePanel();
            EventBus.getDefault().post(new AnimEvent(false));
        }
    }


    @Override
    public void onGiftChosen(GiftData.ListBean giftData, String toUserIds, int giftNumber, long balance) {
        // The recipient ids are kept in roomId so that later onIndexSelected calls can resend to
        // the same recipients.
        roomId = toUserIds;
        this.giftNumber = giftNumber;
        this.balance = balance;
        // playMode 1 sends a type 1 request and any other mode a type 0 request; operationType 1
        // clears bizId first.
        if (MyApplication.getInstance().playMode == 1) {
            sendGiftToUser(toUserIds, giftNumber, 1);
        } else {
            sendGiftToRoom(toUserIds, giftNumber, 1);
        }
    }

    /**
     * Must follow onGiftChosen, since it reuses the stored recipients; index is sent as the gift
     * count with operationType 2, which keeps the current bizId instead of clearing it.
     */
    @Override
    public void onIndexSelected(int index) {
        //礼物数目
        if (MyApplication.getInstance().playMode == 1) {
            sendGiftToUser(roomId, index, 2);
        } else {
            sendGiftToRoom(roomId, index, 2);
        }
    }

    /**
     * Models 1 to 5 map to the panel, SVGA, global gift, global notice and mount controls; a model
     * whose control was not initialized, or any other value, is ignored.
     */
    public void showGiftModel(GiftModel giftModel) {
        if (giftModel.getModel() == 2 && svgaControl != null) {
            svgaControl.show(giftModel);
        } else if (giftModel.getModel() == 1 && giftPanel != null) {
            giftPanel.show(giftModel);
        } else if (giftModel.getModel() == 3 && globalGiftControl != null) {
            globalGiftControl.show(giftModel);
        } else if (giftModel.getModel() == 4 && globalNoticeControl != null) {
            globalNoticeControl.show(giftModel);
        }else if (giftModel.getModel() == 5 && mountsSvgaControl != null) {
            mountsSvgaControl.show(giftModel);
        }
    }

    public void showHandGift(ChatRoomSettings chatRoomSettings) {
        if (chatRoomSettings != null && handShowControl != null) {
            handShowControl.show(chatRoomSettings);
        }
    }

    /**
     * Built only once; later calls with another layout keep the first container.
     */
    public void initGiftPanel(LinearLayout layoutGiftPanel) {
        if (giftPanel == null) {
            giftPanel = new GiftPanel(context);
            giftPanel.setContainer(layoutGiftPanel, 2).setCancelable(false).setAnimator(new GiftAnimator());
        }
    }

    /** The continuous-send panel, hidden whenever the gift dialog opens. */
    public void setAnimView(ContinuousSendGiftView animView) {
        this.animView = animView;
    }

    public void initHandShow() {
        if (handShowControl == null) {
            handShowControl = new GiftHandShowControl(context);
        }
    }


    /**
     * Builds a DriveView, binds its SVGA image view and description to the SVGA control, and
     * replaces whatever the container held.
     */
    public void initSvgaView(FrameLayout layoutGiftSvgaView) {
        if (svgaControl == null) {
            svgaControl = new GiftSvgaControl(context);
            DriveView driveView = new DriveView(context);
            driveView.desc.setBackgroundResource(R.drawable.icon_svga_gift);
            if (svgaImageView == null) {
                svgaFirstInit = false;
                svgaImageView = driveView.svgaImageView;
                File file = new File(Environment.getExternalStorageDirectory().getPath(), "elvovel");
                if (!file.exists()) {
                    file.mkdir();
                }
                try {
                    // The cache limit is 1024 * 128 * 1024 = 134,217,728 bytes (128 MiB), stored
                    // in the "elvovel" folder under external storage; an IOException is only
                    // printed and setup continues.
                    HttpResponseCache.install(file, 1024 * 128 * 1024);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            svgaImageView = driveView.svgaImageView;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            svgaImageView.setLayoutParams(layoutParams);
            svgaImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            svgaControl.bind(svgaImageView,driveView.desc);
            layoutGiftSvgaView.removeAllViews();
            layoutGiftSvgaView.addView(driveView);
        }
    }


    /**
     * Same setup as initSvgaView, but the view is sized to the screen width with a 480:524 aspect
     * ratio instead of filling its parent.
     */
    public void initMountsView(FrameLayout layoutMountsSvgaView) {
        if (mountsSvgaControl == null) {
            mountsSvgaControl = new MountsSvgaControl(context);
            DriveView driveView = new DriveView(context);
            driveView.desc.setBackgroundResource(R.drawable.icon_svga_text);
            if (mountsImageView == null) {
                svgaFirstInit = false;
                mountsImageView = driveView.svgaImageView;
                File file = new File(Environment.getExternalStorageDirectory().getPath(), "elvovel");
                if (!file.exists()) {
                    file.mkdir();
                }
                try {
                    HttpResponseCache.install(file, 1024 * 128 * 1024);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            int screenWidth = DensityUtils.getScreenWidth(context);
            // Integer arithmetic: a 1080 px wide screen gives 1080*524/480 = 565920/480 = 1179 px;
            // the multiply comes before the divide so the ratio is not truncated to 1.
            int height = screenWidth*524/480;
            driveView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, height));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, height);
            mountsImageView.setLayoutParams(layoutParams);
            mountsImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mountsSvgaControl.bind(mountsImageView,driveView.desc);
            layoutMountsSvgaView.removeAllViews();
            layoutMountsSvgaView.addView(driveView);
        }
    }


    /**
     * One GlobalGiftAnimView is created and attached only on the first call; the container is
     * cleared before it is added.
     */
    public void initGlobalGiftView(FrameLayout layoutGlobalGiftAnimCustomView) {
        if (globalGiftControl == null) {
            globalGiftControl = new GiftGlobalGiftControl(context);
            GlobalGiftAnimView guestGiftAnimView = new GlobalGiftAnimView(context);
            globalGiftControl.setView(guestGiftAnimView);
            layoutGlobalGiftAnimCustomView.removeAllViews();
            layoutGlobalGiftAnimCustomView.addView(guestGiftAnimView);
        }
    }

    public void initGlobalNoticeView(FrameLayout layoutGlobalNoticeAnimCustomView) {
        if (globalNoticeControl == null) {
            globalNoticeControl = new GiftGlobalNoticeControl(context);
            GlobalNoticeAnimView guestGiftAnimView = new GlobalNoticeAnimView(context);
            globalNoticeControl.setView(guestGiftAnimView);
            layoutGlobalNoticeAnimCustomView.removeAllViews();
            layoutGlobalNoticeAnimCustomView.addView(guestGiftAnimView);
        }
    }

    /**
     * 点对点赠送礼物
     */
    public void sendGiftToUser(String toUserIds, int giftNumber, int operationType) {
        // A first send starts a new session by clearing bizId; a follow-up send (operationType 2)
        // keeps the bizId from the previous reply.
        if (operationType == 1) {
            bizId = "";
        }
        // The gift id is read from MyApplication.giftData, not from the chooser's argument.
        requestSendGift(MyApplication.getInstance().getSysVersion(), MyApplication.giftData.id, giftNumber, toUserIds, bizId, MyApplication.getUserId(), 1, operationType);
    }

    /**
     * 点对麦赠送礼物
     */
    public void sendGiftToRoom(String roomId, int giftNumber, int operationType) {
        if (operationType == 1) {
            bizId = "";
        }
        // The type is 0, unlike sendGiftToUser.
        requestSendGift(MyApplication.getInstance().getSysVersion(), MyApplication.giftData.id, giftNumber, roomId, bizId, MyApplication.getUserId(), 0, operationType);
    }


    /**
     * 发送礼物信息到后台
     *
     * @param roomId      房间ID
     * @param giftId      礼物ID
     * @param giftNumber  礼物数量
     * @param toUserIds   收礼人
     * @param bizId       当前会话唯一标记（首次赠送为空，之后使用服务端返回的值）
     * @param userId      用户id
     * @param type        1:点对点；0:点对麦
     * @param operationType 1：主动方
     *                      2：被动方
     */
    public void requestSendGift(final String roomId, long giftId, final int giftNumber, final String toUserIds, String bizId, String userId, final int type, final int operationType) {
        // A TreeMap keeps the keys sorted, so SignUtil signs the fields in a fixed key order; the
        // same values go to rewardGift, and operationType is neither signed nor sent.
        Map<String, String> map = new TreeMap<>();
        map.put("roomId", roomId);
        map.put("giftId", String.valueOf(giftId));
        map.put("number", String.valueOf(giftNumber));
        map.put("toUids", toUserIds);
        map.put("bizId", bizId);
        map.put("userId", userId);
        map.put("type", String.valueOf(type));
        new HttpTask<GiftEventBean>(context, RServices.getRequest(context).rewardGift(roomId, giftId, giftNumber, toUserIds, bizId, userId, type, SignUtil.getInstance().sign(context, map))).handleCodeResponse(new HttpTask.ResponseCodeListener() {
            @Override
            public void onSuccess(Object o) {
                handleGiftResult((GiftEventBean) o);
            }

            void handleGiftResult(GiftEventBean giftEventBean) {

                // For both types, a first send with gift data present only posts LoopMarker and
                // closes the dialog; otherwise type 1 records and broadcasts the new balance, and
                // type 0 broadcasts the whole reply.
                if (type == 1) {
                    if (MyApplication.giftData != null && operationType == 1) {
                        EventBus.getDefault().post(new LoopMarker());
                        dismissGiftDialog();
                    } else {
                        balance = giftEventBean.balance;
                        EventBus.getDefault().post(new TimeHolder(giftEventBean.balance));
                    }
                } else if (type == 0) {

                    if (MyApplication.giftData != null && operationType == 1) {
                        EventBus.getDefault().post(new LoopMarker());
                        dismissGiftDialog();
                    } else {
                        EventBus.getDefault().post(new GiftEventHolder(giftEventBean));
                    }
                }

                // A null bizId leaves the previous token in place, so follow-up sends keep the
                // session they already had.
                if (giftEventBean.bizId != null) {
                    GiftManager.this.bizId = giftEventBean.bizId;
                }

            }


            @Override
            public void onFail(String error, int code) {

                // Code 107 opens the top-up dialog only for type 1; for type 0 it, like every
                // other failure, shows the server's error text as a toast.
                if (code == 107) {
                    if (type == 1) {
                        showBalanceShortDialog();
                    } else {
                        ToastUtils.showStatusMessage(context, error);

                    }
                } else {
                    ToastUtils.showStatusMessage(context, error);
                }
            }

        });

    }


    /**
     * The right button closes the gift dialog before opening WalletActivity, flagging with
     * IS_FROM_CHAT_ROOM that the request comes from the chat room.
     */
    private void showBalanceShortDialog() {
        TwoButtonDialog dialog = new TwoButtonDialog();
        dialog.setContent(context.getResources().getString(R.string.money_un_enough_hint));
        dialog.setLeftText("再想想");
        dialog.setRightText("去充值");
        dialog.setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                GiftManager.this.dismissGiftDialog();
                Intent intent = new Intent(context, WalletActivity.class);
                intent.putExtra("IS_FROM_CHAT_ROOM", true);
                context.startActivity(intent);

            }
        });
        dialog.show(fragmentManager, null);

    }


    /**
     * Stops the panel, SVGA control and continuous-send view and nulls them, so later init calls
     * build fresh ones; the other controls and handShowControl are kept.
     */
    public void release() {
        if (giftPanel != null) {
            giftPanel.release();
            giftPanel = null;
        }
        if (svgaControl != null) {
            svgaControl.stop();
            svgaControl = null;
        }
        if (animView != null) {
            animView.release();
            animView = null;
        }
        dismissGiftDialog();
    }

    /**
     * Unlike release, this keeps the references, also destroys handShowControl, and ends with
     * stopAnimation, which posts AnimEvent(false) when a panel is still set.
     */
    public void destroy() {
        if (giftPanel != null) {
            giftPanel.release();
        }
        if (svgaControl != null) {
            svgaControl.stop();
        }
        if (animView != null) {
            animView.release();
        }
        if (handShowControl != null) {
            handShowControl.destroy();
        }
        dismissGiftDialog();
        stopAnimation();
    }

}
