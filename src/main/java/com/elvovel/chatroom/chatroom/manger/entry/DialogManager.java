/*
 * Creates dialog fragments for the room screen on first use, keeps each one in a field, and shows
 * it through the FragmentManager given at construction. Most show methods return early when their
 * dialog is already showing or still attached, so a repeated tap does not stack a second copy. The
 * user card and the rank list are linked: opening a card dismisses a visible rank list, and the
 * most recent rank dialog is kept so that the next rank request can close it. Activity results are
 * forwarded to the user card. releaseDialogs drops references so that later show calls build fresh
 * fragments.
 */
package com.elvovel.chatroom.chatroom.manger.entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.chatroom.manger.dialog.CommonListDialog;
import com.elvovel.chatroom.chatroom.manger.dialog.GiftHistoryListDialog;
import com.elvovel.chatroom.chatroom.manger.dialog.GiftMsgSetDialog;
import com.elvovel.chatroom.chatroom.manger.dialog.MagicDialog;
import com.elvovel.chatroom.chatroom.manger.dialog.RankListFragmentDialog;
import com.elvovel.chatroom.chatroom.manger.dialog.ToolsMoreDialog;
import com.elvovel.chatroom.chatroom.manger.dialog.TopicDialog;
import com.elvovel.chatroom.chatroom.manger.dialog.TreasureBoxListDialog;
import com.elvovel.chatroom.chatroom.manger.dialog.UserCardDialog;
import com.elvovel.chatroom.chatroom.music.dialog.AddMusicDialog;
import com.elvovel.chatroom.chatroom.music.dialog.MusicPlayDialog;
import com.elvovel.chatroom.entity.chatroom.RoomUserBean;
import com.elvovel.chatroom.fragment.PrivateMsgChatFragment;
import com.elvovel.chatroom.common.utils.ActivityUtils;

public class DialogManager {

    /**
     * Every dialog in this class is shown through this one manager, so it must belong to a host
     * that is still alive when a show method runs.
     */
    private FragmentManager fragmentManager;
    private ToolsMoreDialog toolsMoreDialog;
    private MagicDialog magicDialog;
    private UserCardDialog userCardDialog;
    private GiftMsgSetDialog giftMsgSetDialog;
    private AddMusicDialog addMusicDialog;
    private MusicPlayDialog musicPlayDialog;
    private CommonListDialog commonListDialog;
    private GiftHistoryListDialog giftHistoryDialog;
    private RankListFragmentDialog rankListDialog;
    private PrivateMsgChatFragment privateMsgChatFragment;
    private TopicDialog topicDialog;
    private TreasureBoxListDialog treasureBoxListDialog;

    public DialogManager(FragmentManager manager) {
        fragmentManager = manager;
    }

    public void showToolsMore(int type) {
        if (toolsMoreDialog == null) {
            toolsMoreDialog = new ToolsMoreDialog();
        }
        // This check runs before setUserType, so a tools dialog that is already showing keeps its
        // old type.
        if (toolsMoreDialog.getDialog() != null && toolsMoreDialog.getDialog().isShowing()) {
            return;
        }
        toolsMoreDialog.setUserType(type);
        toolsMoreDialog.show(fragmentManager, null);
    }

    public void showMagicDialog(int firstTab, int secondTab, String userId, String roomId) {
        if (magicDialog == null) {
            magicDialog = new MagicDialog();
        }
        // Tab params and arguments are written before the showing check, so they are replaced even
        // when the call then returns without showing; userId goes under WANGYI_ROOM_ID and roomId
        // under ROOM_ID.
        magicDialog.setTabParams(firstTab, secondTab);
        Bundle args = new Bundle();
        args.putString("WANGYI_ROOM_ID", userId);
        args.putString("ROOM_ID", roomId);
        magicDialog.setArguments(args);
        if (magicDialog.getDialog() != null && magicDialog.getDialog().isShowing()) {
            return;
        }
        // show() commits its transaction asynchronously, so for a short time getDialog() is still
        // null while the fragment is already added; this guard covers that gap and a removal that
        // is still in progress.
        if (magicDialog.isAdded() || magicDialog.isVisible() || magicDialog.isRemoving()) {
            return;
        }
        magicDialog.show(fragmentManager, null);
    }

    public void showCommonList(int type, int id) {
        if (commonListDialog == null) {
            commonListDialog = new CommonListDialog();
        }
        if (commonListDialog.getDialog() != null && commonListDialog.getDialog().isShowing()) {
            return;
        }
        // Unlike the magic dialog, the arguments are set only after the showing check, so an open
        // list keeps its previous type and id.
        commonListDialog.setArgs(type, id);
        if (commonListDialog.isAdded() || commonListDialog.isVisible() || commonListDialog.isRemoving()) {
            return;
        }
        commonListDialog.show(fragmentManager, null);
    }

    public void showGiftHistory() {
        if (giftHistoryDialog == null) {
            giftHistoryDialog = new GiftHistoryListDialog();
        }
        if (giftHistoryDialog.getDialog() != null && giftHistoryDialog.getDialog().isShowing()) {
            return;
        }
        giftHistoryDialog.show(fragmentManager, null);
    }

    public void showTreasureBox() {
        if (treasureBoxListDialog == null) {
            treasureBoxListDialog = new TreasureBoxListDialog();
        }
        if (treasureBoxListDialog.getDialog() != null && treasureBoxListDialog.getDialog().isShowing()) {
            return;
        }
        treasureBoxListDialog.show(fragmentManager, null);
    }

    /**
     * Package-private reference to the latest rank dialog, used only by showRankList to dismiss
     * the previous instance.
     */
    RankListFragmentDialog lastRankDialog;

    //显示用户资料卡
    public void showUserCard(String unionid, int isAdmin, boolean isActionable) {
        // A rejected click returns before anything else happens, so neither an open card nor the
        // rank list is dismissed.
        if (!ActivityUtils.canClick(300)) {
            //防止用户狂点
            return;
        }
        if (userCardDialog == null) {
            userCardDialog = new UserCardDialog();
        }
        if (userCardDialog.getDialog() != null && userCardDialog.getDialog().isShowing()) {
            // executePendingTransactions completes the removal right away; otherwise isAdded or
            // isRemoving would still be true below and the new card would not be shown.
            userCardDialog.dismiss();
            fragmentManager.executePendingTransactions();
        }
        if (rankListDialog != null && rankListDialog.getDialog() != null && rankListDialog.getDialog().isShowing()) {
            // Only the Dialog is dismissed here, not the fragment through its own dismiss().
            rankListDialog.getDialog().dismiss();
        }
        // Passes -1 for both coordinates where showUserCardWithPosition passes the caller's x and
        // y; the rest of the flow is the same.
        userCardDialog.setParams(unionid, isAdmin, isActionable, -1, -1);
        if (userCardDialog.isAdded() || userCardDialog.isVisible() || userCardDialog.isRemoving()) {
            return;
        }
        userCardDialog.show(fragmentManager, null);

    }

    //显示用户资料卡（带位置参数）
    public void showUserCardWithPosition(String unionid, int isAdmin, boolean isActionable, int x, int y) {
        if (!ActivityUtils.canClick(300)) {
            //防止用户狂点
            return;
        }
        if (userCardDialog == null) {
            userCardDialog = new UserCardDialog();
        }
        if (userCardDialog.getDialog() != null && userCardDialog.getDialog().isShowing()) {
            userCardDialog.dismiss();
            fragmentManager.executePendingTransactions();
        }
        if (rankListDialog != null && rankListDialog.getDialog() != null && rankListDialog.getDialog().isShowing()) {
            rankListDialog.getDialog().dismiss();
        }
        userCardDialog.setParams(unionid, isAdmin, isActionable, x, y);
        if (userCardDialog.isAdded() || userCardDialog.isVisible() || userCardDialog.isRemoving()) {
            return;
        }
        userCardDialog.show(fragmentManager, null);
    }

    //礼物消息设置
    public void showGiftMsgSet() {
        // A new instance is made on every call, so the getDialog() check that follows sees a
        // fragment with no Dialog yet and the method always reaches show().
        giftMsgSetDialog = new GiftMsgSetDialog();
        if (giftMsgSetDialog.getDialog() != null && giftMsgSetDialog.getDialog().isShowing()) {
            return;
        }
        giftMsgSetDialog.show(fragmentManager, null);
    }

    //添加音乐
    public void showAddMusic() {
        if (addMusicDialog == null) {
            addMusicDialog = new AddMusicDialog();
        }
        if (addMusicDialog.getDialog() != null && addMusicDialog.getDialog().isShowing()) {
            return;
        }
        addMusicDialog.show(fragmentManager, null);
    }

    //播放音乐
    public void showMusicPlay() {
        if (musicPlayDialog == null) {
            musicPlayDialog = new MusicPlayDialog();
        }
        if (musicPlayDialog.getDialog() != null && musicPlayDialog.getDialog().isShowing()) {
            return;
        }
        musicPlayDialog.show(fragmentManager, null);
    }

    //话题dialog
    public void showTopic(int creatorId, int adminId, String topic, String unionId) {
        if (topicDialog == null) {
            topicDialog = new TopicDialog();
        }
        // A topic dialog that is already visible is dismissed and then shown again with the new
        // creator, admin, topic and unionId.
        if (topicDialog.getDialog() != null && topicDialog.getDialog().isShowing()) {
            topicDialog.dismiss();
        }
        topicDialog.setTopicData(creatorId, adminId, topic, unionId);
        topicDialog.show(fragmentManager, null);
    }

    //排行榜dialog
    public void showRankList() {
        if (lastRankDialog != null && lastRankDialog.getDialog() != null && lastRankDialog.getDialog().isShowing()) {
            lastRankDialog.dismiss();
        }
        rankListDialog = new RankListFragmentDialog();
        lastRankDialog = rankListDialog;
        if (rankListDialog.getDialog() != null && rankListDialog.getDialog().isShowing()) {
            rankListDialog.dismiss();
        }
        rankListDialog.show(fragmentManager, null);
    }


    /**
     * Anything other than RESULT_OK is dropped; of the OK results, only request codes 1001 and
     * 1002 are passed on, and only if a user card has been created.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001:
            case 1002:
                if (userCardDialog != null) {
                    userCardDialog.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    public void showPrivateMsgChat(RoomUserBean item) {
        String unionid = item.uid;
        String nickname = item.nickname;
        String userUid = MyApplication.getUserId();
        String headimage = item.headimage;

        if (privateMsgChatFragment == null) {
            privateMsgChatFragment = new PrivateMsgChatFragment();
        }

        // Peer info is set before the attached check, so a chat that is already open has its peer
        // fields updated but is not shown again.
        privateMsgChatFragment.setPeerInfo(unionid, nickname, headimage);

        if (privateMsgChatFragment.isAdded() || privateMsgChatFragment.isVisible() || privateMsgChatFragment.isRemoving()) {
            return;
        }
        // The fixed tag lets other code find this fragment with findFragmentByTag; releaseDialogs
        // does not clear this reference or lastRankDialog.
        privateMsgChatFragment.show(fragmentManager, "PrivateMsgChatFragment");
    }

    /**
     * A reference is cleared only while getContext() is non-null, meaning the fragment is attached
     * to a host; a detached fragment keeps its reference and the next show call reuses it.
     */
    public void releaseDialogs() {
        if (toolsMoreDialog != null && toolsMoreDialog.getContext() != null) {
            toolsMoreDialog = null;
        }
        if (commonListDialog != null && commonListDialog.getContext() != null) {
            commonListDialog = null;
        }
        if (giftHistoryDialog != null && giftHistoryDialog.getContext() != null) {
            giftHistoryDialog = null;
        }
        if (userCardDialog != null && userCardDialog.getContext() != null) {
            userCardDialog = null;
        }
        if (giftMsgSetDialog != null && giftMsgSetDialog.getContext() != null) {
            giftMsgSetDialog = null;
        }
        if (addMusicDialog != null && addMusicDialog.getContext() != null) {
            addMusicDialog = null;
        }
        if (musicPlayDialog != null && musicPlayDialog.getContext() != null) {
            musicPlayDialog = null;
        }
        if (topicDialog != null && topicDialog.getContext() != null) {
            topicDialog = null;
        }
        if (rankListDialog != null && rankListDialog.getContext() != null) {
            rankListDialog = null;
        }
        if (magicDialog != null && magicDialog.getContext() != null) {
            magicDialog = null;
        }
        if (treasureBoxListDialog != null && treasureBoxListDialog.getContext() != null) {
            treasureBoxListDialog = null;
        }
    }
}
