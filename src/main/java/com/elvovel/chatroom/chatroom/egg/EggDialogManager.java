/*
 * Creates, caches and shows the egg-game dialogs on one FragmentManager, and acts as their shared
 * EggCallback, so the dialogs reach each other through it. Each show method keeps one cached
 * instance per dialog kind. It skips showing when that instance is already on screen, added or
 * being removed. Callback codes are routed as follows: onPoolJoined opens a web page or the
 * settings dialog, onPoolCreated opens the purchase dialog, onGiftsLoaded opens the prize list,
 * and onPoolClosed dismisses a dialog and forgets it.
 */
package com.elvovel.chatroom.chatroom.egg;

import android.support.v4.app.FragmentManager;

import com.elvovel.chatroom.chatroom.egg.dialog.EggAnimDialog;
import com.elvovel.chatroom.chatroom.egg.dialog.EggBuyDialog;
import com.elvovel.chatroom.chatroom.egg.dialog.EggBuyNewDialog;
import com.elvovel.chatroom.chatroom.egg.dialog.EggCallback;
import com.elvovel.chatroom.chatroom.egg.dialog.EggGiftDialog;
import com.elvovel.chatroom.chatroom.egg.dialog.EggSetDialog;
import com.elvovel.chatroom.chatroom.egg.dialog.EggWebDialog;
import com.elvovel.chatroom.entity.GiftData;
import com.elvovel.chatroom.entity.chatroom.PoolData;

import java.util.List;

public class EggDialogManager implements EggCallback {

    /**
     * Value last stored by onTimeout; zero means none was stored, and onPoolCreated then falls
     * back to the pool data's own balance.
     */
    private long balance;
    /**
     * Last value reported through onPoolStatus, passed to the settings dialog each time it is
     * shown.
     */
    private int selectedIndex;
    private EggSetDialog setDialog;
    private EggBuyDialog buyDialog;
    private EggWebDialog webDialog;
    private EggAnimDialog animDialog;
    private EggGiftDialog giftDialog;
    private EggBuyNewDialog buyNewDialog;
    private FragmentManager fragmentManager;

    public EggDialogManager(FragmentManager manager) {
        fragmentManager = manager;
    }


    /**
     * Returns without effect while the cached dialog is visible, added or being removed, so
     * repeated taps open at most one instance; otherwise fresh data and this manager as callback
     * go in before showing.
     */
    public void showAnimDialog(int type, String poolId, long balance, int prop, PoolData poolData) {
        if (animDialog == null) {
            animDialog = new EggAnimDialog();
        }
        if (animDialog.getDialog() != null && animDialog.getDialog().isShowing()) {
            return;
        }

        if (animDialog.isAdded() || animDialog.isRemoving()) {
            return;
        }

        animDialog.initData(type, poolId, balance, prop, this, poolData);
        animDialog.show(fragmentManager, null);
        // Running the show transaction now marks the fragment as added before the next call.
        fragmentManager.executePendingTransactions();
    }

    public void showWebDialog(String url, String poolId) {
        if (webDialog == null) {
            webDialog = new EggWebDialog();
        }

        if (webDialog.getDialog() != null && webDialog.getDialog().isShowing()) {
            return;
        }

        // Parameters are set before the added check, so an added but not yet showing dialog keeps
        // the new URL and pool id without a second show.
        webDialog.setParams(url, poolId);
        if (!webDialog.isAdded() && !webDialog.isVisible() && !webDialog.isRemoving()) {
            webDialog.show(fragmentManager, null);
        }
    }

    public void showSetDialog() {
        if (setDialog == null) {
            setDialog = new EggSetDialog();
        }
        if (setDialog.getDialog() != null && setDialog.getDialog().isShowing()) {
            return;
        }

        setDialog.setParams(selectedIndex, this);
        if (!setDialog.isAdded() && !setDialog.isVisible() && !setDialog.isRemoving()) {
            setDialog.show(fragmentManager, null);
        }
    }

    public void showBuyNewDialog(int type, String poolId, long balance, long money) {
        // Unlike the other show methods, a new instance replaces the cached one on every call; a
        // new fragment is not yet added, so it is shown each time.
        buyNewDialog = new EggBuyNewDialog();
        buyNewDialog.setParams(type, poolId, balance, money, this, fragmentManager);
        if (!buyNewDialog.isAdded() && !buyNewDialog.isVisible() && !buyNewDialog.isRemoving()) {
            buyNewDialog.show(fragmentManager, null);
        }
    }

    public void showGiftDialog(List<GiftData.ListBean> list, String total) {
        if (giftDialog == null) {
            giftDialog = new EggGiftDialog();
        }

        if (giftDialog.getDialog() != null && giftDialog.getDialog().isShowing()) {
            return;
        }

        if (giftDialog.isAdded() || giftDialog.isRemoving()) {
            return;
        }

        giftDialog.setData(list, total);
        giftDialog.show(fragmentManager, null);
        // Running the show transaction now marks the fragment as added before the next call.
        fragmentManager.executePendingTransactions();
    }

    /**
     * Codes 3, 4, 6 and 7 each open a different web page for the pool and 5 opens settings; other
     * codes are ignored. The animation dialog sends 3 or 7 from its intro button by egg type, 4
     * for rank, 5 for settings and 6 for all-rank.
     */
    @Override
    public void onPoolJoined(int type, String poolId) {

        switch (type) {
            case 3://扭蛋池说明
                showWebDialog("https://h5.eggroom.example:9445//play.html", poolId);
                break;
            case 4://手气榜
                showWebDialog("https://h5.eggroom.example:9445//listhistory.html", poolId);
                break;
            case 5://设置
                showSetDialog();
                break;
            case 6: //获奖预览
                showWebDialog("https://h5.eggroom.example:9445//list.html", poolId);
                break;
            case 7://幸运星说明
                showWebDialog("https://h5.eggroom.example:9445//play2.html", poolId);
                break;

        }
    }

    @Override
    public void onTimeout(long timestamp) {
        balance = timestamp;
    }

    @Override
    public void onPoolCreated(int type, String poolId, long balance, PoolData poolData) {
        // Example: with nothing stored (0) and poolData.balance 500 the purchase dialog gets 500;
        // after onTimeout(300) it gets 300. The price is read from the first pool entry, so
        // poolData.list must not be empty.
        if (this.balance == 0) {
            showBuyNewDialog(type, poolId, poolData.balance, poolData.list.get(0).money);
        } else {
            showBuyNewDialog(type, poolId, this.balance, poolData.list.get(0).money);
        }
    }

    @Override
    public void onGiftsLoaded(List<GiftData.ListBean> data, String total) {
        showGiftDialog(data, total);
    }

    @Override
    public void onPoolStatus(int status) {
        selectedIndex = status;
    }

    @Override
    public void onPoolClosed(int type) {
        // Code 1 comes from the animation dialog's onDestroy; dropping the reference makes the
        // next showAnimDialog build a new fragment instead of reusing the destroyed one.
        switch (type) {
            case 1: //扭蛋
                if (animDialog != null) {
                    animDialog.dismiss();
                    animDialog = null;
                }
                break;
            case 3: //购买幸运币
                if (buyDialog != null) {
                    buyDialog.dismiss();
                    buyDialog = null;
                }
                break;
        }
    }

    /**
     * Only drops the cached references; dialogs already on screen are not dismissed, and the next
     * show call for each kind creates a new instance.
     */
    public void clearDialogs() {
        if (animDialog != null) animDialog = null;
        if (webDialog != null) webDialog = null;
        if (setDialog != null) setDialog = null;
        if (buyDialog != null) buyDialog = null;
        if (giftDialog != null) giftDialog = null;
    }
}
