package com.elvovel.chatroom.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.chatroom.view.SmallRoomView;
import com.elvovel.chatroom.widget.bottombar.BottomBarLayout;

/**
 * The main screen: the bottom bar with its tabs, the add and speak buttons, the floating small-room
 * view while a room is minimised, and the new-user guide views.
 */
public class MainActivity extends ChatroomActivity {
    private static MainActivity instance;

    LinearLayout mGuideBottomBgLL;
    View mGuideBottomAddBgView;
    BottomBarLayout mBottomBar;
    RelativeLayout dragLayout;
    SmallRoomView mSmallRoomRL;
    ImageView mSmallRoomHeadIMg;
    TextView mSmallRoomNameTv;
    TextView mSmallRoomIdTv;
    ImageView mRoomCloseImg;
    ImageView mRoomAnimImg;
    ImageView mIvAdd;
    ImageView ivSpeak;

    /** The tab fragment now shown. */
    public Fragment currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        instance = this;
    }

    /** Closes the main screen, as signing out does. */
    public static void finishMainActivity() {
        if (instance != null) {
            instance.finish();
        }
    }

    /** Shows or hides the guide's dark bar over the bottom bar and its cut-out over the add button. */
    public void setGuideViewsVisible(boolean bottomVisible, boolean addVisible) {
        mGuideBottomBgLL.setVisibility(bottomVisible ? View.VISIBLE : View.GONE);
        mGuideBottomAddBgView.setVisibility(addVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
