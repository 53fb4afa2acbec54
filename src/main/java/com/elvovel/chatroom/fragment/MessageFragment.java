/*
 * Hosts the message tab. initData adds a new MessageChildFragment into the
 * private_msg_list_frag_parent_rl container, and the fragment is registered on EventBus from
 * onCreate until onDestroy, so login and message events call updateMessageCount. Taps on the
 * comment, system-message and praise rows all require a login through LoginChecker first; the
 * first two then open their activity and hide that row's count badge. The status bar is switched
 * to dark icons and text through ImmersionBar.
 */
package com.elvovel.chatroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chatroom.k8.R;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.elvovel.chatroom.activity.MessageActivity;
import com.elvovel.chatroom.activity.SystemMessageActivity;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.entity.event.LoginSuccessEvent;
import com.elvovel.chatroom.entity.event.MessageEvent;
import com.elvovel.chatroom.util.LoginChecker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 消息
 */
public class MessageFragment extends BaseLoadingFragment implements SimpleImmersionOwner {
    @BindView(R.id.tv_praise_num)
    TextView mTvPraiseNum;
    @BindView(R.id.tv_msg_num)
    TextView mTvMsgNum;
    @BindView(R.id.tv_system_num)
    TextView mTvSystemNum;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initData() {
        updateMessageCount();
        MessageChildFragment messageChildFragment = new MessageChildFragment();
        // Adds a fresh child on every initData call; commit is asynchronous, so the child's views
        // exist only after the transaction has run.
        getChildFragmentManager().beginTransaction().add(R.id.private_msg_list_frag_parent_rl, messageChildFragment).commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginSuccess(LoginSuccessEvent loginSuccessEvent) {
        updateMessageCount();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMsg(MessageEvent msgEvent) {
        updateMessageCount();
    }

    private void updateMessageCount() {
    }

    @OnClick({R.id.rl_comment, R.id.rl_system_message, R.id.rl_zan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_system_message:
                if (!LoginChecker.checkLogin(activity2)) {
                    return;
                }
                startActivity(new Intent(activity2, SystemMessageActivity.class));
                // The badge is hidden locally as soon as the activity has been started, without
                // waiting for any count update.
                mTvSystemNum.setVisibility(View.GONE);
                break;
            case R.id.rl_comment:
                if (!LoginChecker.checkLogin(activity2)) {
                    return;
                }
                startActivity(new Intent(activity2, MessageActivity.class));
                mTvMsgNum.setVisibility(View.GONE);
                break;
            case R.id.rl_zan:
                if (!LoginChecker.checkLogin(activity2)) {
                    return;
                }
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
}
