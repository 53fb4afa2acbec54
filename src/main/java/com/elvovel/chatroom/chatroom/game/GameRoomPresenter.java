/*
 * Drives the mini-game features of a chat room screen, working on the room activity held by
 * BaseRoomManager. It opens one reused ToleDialog and stores a sender's magic emoji result on that
 * sender's row in the room user list. It also turns a numeric game result into a text line that is
 * added to the chat after a delay. The inner animator listener shows the result image when its
 * animation is cancelled, then hides the animation view. release drops the dialog reference and
 * removes any queued task from the handler.
 */
package com.elvovel.chatroom.chatroom.game;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;
import com.elvovel.chatroom.bean.MagicBean;
import com.elvovel.chatroom.chatroom.game.dialog.ToleDialog;
import com.elvovel.chatroom.chatroom.manger.entry.BaseRoomManager;
import com.elvovel.chatroom.entity.ChatRoomBean;
import com.elvovel.chatroom.entity.ToleBean;
import com.elvovel.chatroom.entity.chatroom.RoomUserBean;

import java.util.ArrayList;
import java.util.List;

public class GameRoomPresenter extends BaseRoomManager {

    private Context context;
    private Handler handler = new Handler();
    private Runnable pendingTask;
    private FragmentManager fragmentManager;
    /**
     * Created lazily by the first show call and shared by both show methods, so only one tole
     * dialog exists per presenter until release nulls it.
     */
    private ToleDialog toleDialog;
    private SVGAImageView svgaView;
    private ResultAnimatorListener resultListener;

    public GameRoomPresenter(Activity activity,FragmentManager fragmentManager) {
        super(activity);
        this.context = activity;
        this.fragmentManager = fragmentManager;
    }

    /**
     * If the dialog is already showing, the call returns before init, so the new eid, list and
     * game type are ignored rather than merged into the open dialog.
     */
    public void showToleListDialog(String eid, ArrayList<ToleBean> toleBean_list, String gameType) {
        if (toleDialog == null) {
            toleDialog = new ToleDialog();
        }
        Dialog d = toleDialog.getDialog();
        if (d != null && d.isShowing()) {
            return;
        }
        toleDialog.init(gameType, toleBean_list, eid);
        toleDialog.show(fragmentManager, null);
    }

    /**
     * Uses the same already-showing guard as showToleListDialog, but fills the dialog with
     * initFromApp instead of a passed list.
     */
    public void showToleDialog(String eid, String gameType) {
        if (toleDialog == null) {
            toleDialog = new ToleDialog();
        }
        Dialog d = toleDialog.getDialog();
        if (d != null && d.isShowing()) {
            return;
        }
        toleDialog.initFromApp(gameType, eid);
        toleDialog.show(fragmentManager, null);
    }

    /**
     * Returns with no change when the sender or its uid is null. When a user matches, the same
     * steps run however many fields are set.
     */
    public void handleMagicResult(MagicBean magicBean) {

        MagicBean.MagicEmojiSender sender = magicBean.sender;
        if (sender == null || sender.uid == null) return;
        final String mUid = sender.uid;
        final int magic_id = magicBean.magicId;
        int resultOne = magicBean.resultOne, resultTwo = magicBean.resultTwo, resultThree = magicBean.resultThree;
        String cache = magicBean.iconGiftUrl;
        String gameType = magicBean.gameType;
        // The adapter's own data list is changed in place, so the row shows the new values once it
        // is rebound.
        List<RoomUserBean> list = roomActivity.roomUserAdapter.getData();
        // Only the first user whose uid equals the sender's is updated. For example, a match at
        // index 3 changes that entry and calls notifyItemChanged(3). With no match, nothing
        // changes and no notify is sent.
        for (int i = 0; i < list.size(); i++) {
            if (mUid.equals(list.get(i).uid)) {
                list.get(i).magicEmId = magic_id;
                list.get(i).resultOne = resultOne;
                list.get(i).resultTwo = resultTwo;
                list.get(i).resultThree = resultThree;
                list.get(i).iconGiftUrl = cache;
                list.get(i).gameType = gameType;

                roomActivity.roomUserAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * The text is the nick name, a colon, and then a label picked by magicId and result.
     */
    public void appendGameResultMessage(String nickName, int result, int magicId) {
        final StringBuilder sb = new StringBuilder();
        sb.append(nickName + ":");
        // For id 27, results 0 to 5 map to one through six points. Any other result leaves only
        // the name and colon.
        if (magicId == 27) {
            switch (result) {
                case 0:
                    sb.append("一点");
                    break;
                case 1:
                    sb.append("二点");
                    break;
                case 2:
                    sb.append("三点");
                    break;
                case 3:
                    sb.append("四点");
                    break;
                case 4:
                    sb.append("五点");
                    break;
                case 5:
                    sb.append("六点");
                    break;
            }
        } else if (magicId == 28) {
            // For id 28, 0 maps to paper and 1 to scissors. Every other value, including
            // negatives, maps to rock, so a result of 7 also gives rock.
            if (result == 0) {
                sb.append("布");
            } else if (result == 1) {
                sb.append("剪刀");
            } else {
                sb.append("石头");
            }
        } else if (magicId == 29) {
            // For id 29, results 0 to 8 map to lots one through nine. Out-of-range values add no
            // label.
            switch (result) {
                case 0:
                    sb.append("一号签");
                    break;
                case 1:
                    sb.append("二号签");
                    break;
                case 2:
                    sb.append("三号签");
                    break;
                case 3:
                    sb.append("四号签");
                    break;
                case 4:
                    sb.append("五号签");
                    break;
                case 5:
                    sb.append("六号签");
                    break;
                case 6:
                    sb.append("七号签");
                    break;
                case 7:
                    sb.append("八号签");
                    break;
                case 8:
                    sb.append("九号签");
                    break;
            }
        }
        final ChatRoomBean chatRoomBean = new ChatRoomBean();
        chatRoomBean.type = 4;
        chatRoomBean.content = sb.toString();
        // The message is posted on the chat list's queue and added after 2000 ms. The scroll
        // target is read after the add, so size minus one is the new item.
        roomActivity.mRecyclerChat.postDelayed(new Runnable() {
            @Override
            public void run() {
                roomActivity.chatAdapter.addItem(chatRoomBean);
                roomActivity.mRecyclerChat.smoothScrollToPosition(roomActivity.chatAdapter.getData().size() - 1);
            }
        }, 2000);
    }

    /**
     * Nulling the field does not dismiss a dialog that is showing. It only makes the next show
     * call create a new one.
     */
    public void release() {
        if (toleDialog != null) {
            toleDialog = null;
        }
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);

        }

    }

    private class ResultAnimatorListener implements Animator.AnimatorListener {

        private MagicBean result;

        public void setResult(MagicBean result) {
            this.result = result;
        }

        public MagicBean getResult() {
            return result;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            // Ending only cancels the view's animation. The result itself is shown from
            // onAnimationCancel.
            roomActivity.mLottieAnimationView.cancelAnimation();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // result must be set through setResult before a cancel arrives. A result.result of -1
            // means there is no outcome to show, so the view is simply hidden.
            if (result.result != -1) {
                // The image name is built from the id and result. For example, magicId 27 with
                // result 4 loads magic_emoji_27_result_4.
                roomActivity.mLottieAnimationView.setImageBitmap(roomActivity.loadBitmap("magic_emoji_" + result.magicId + "_result_" +
                        result.result));
                // Only ids of 27 and above post a chat line, always under the name 房主. Ids above
                // 29 match no branch there and post just the name and colon.
                if (result.magicId >= 27) {
                    appendGameResultMessage("房主", result.result, result.magicId);
                }
                //渲染结果，延迟一秒后移除动画View
                roomActivity.mLottieAnimationView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view is checked again because this runs a second later, when the
                        // activity's view may have been cleared.
                        if (roomActivity.mLottieAnimationView != null)
                            roomActivity.mLottieAnimationView.setVisibility(View.GONE);
                        // Resetting magicId to 0 changes the shared MagicBean, so a later cancel
                        // that reuses it without a new setResult no longer counts as a game
                        // result.
                        result.magicId = 0;
                    }
                }, 1000);
            } else {
                //重置动画View
                if (roomActivity.mLottieAnimationView != null)
                    roomActivity.mLottieAnimationView.setVisibility(View.GONE);
                result.magicId = 0;
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
