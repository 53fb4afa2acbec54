/*
 * Shows the user's recent one-to-one chat sessions from the NIM SDK in a pull-to-refresh list. The
 * system-notification account "10000" is kept out of the list and shown in a header row instead.
 * loadRecentContacts rebuilds the whole list from an SDK query, while recentContactObserver
 * applies live changes through insertRecentContact, which moves an updated contact to the top. For
 * each contact, both paths query its recent messages and copy the first returned message's remote
 * extension onto the contact, and the row tap handler reads peer names and avatars from it.
 * Tapping a row opens a private chat either as a PrivateMsgChatFragment dialog or through
 * ChatRoomHelper, depending on showAsDialog, and a long press offers deletion.
 */
package com.elvovel.chatroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chatroom.k8.R;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.PrivateChatListAdapter;
import com.elvovel.chatroom.base.BaseLoadingFragment;
import com.elvovel.chatroom.entity.event.AttenEvent;
import com.elvovel.chatroom.entity.event.ClickPrivateMsgItemEvent;
import com.elvovel.chatroom.entity.event.LoginSuccessEvent;
import com.elvovel.chatroom.entity.event.StartWindowEvent;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.widget.RecyclerViewNoBugLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageChildFragment extends BaseLoadingFragment {
    @BindView(R.id.rv_message)
    RecyclerView mRecycler;
    @BindView(R.id.message_child_empty_rl)
    RelativeLayout mEmptyRL;
    /**
     * Built over recentContacts in initData, and later setNewData calls pass that same list object
     * back in.
     */
    PrivateChatListAdapter privateChatAdapter;
    /**
     * Only written inside the per-contact loops, so a StartWindowEvent posted from a message
     * callback uses whatever value the latest loop pass stored.
     */
    int totalUnreadCount;
    /**
     * Created on the first row tap in dialog mode and reused for later taps; onActivityResult
     * forwards results to it.
     */
    PrivateMsgChatFragment privateChatFragment;
    /**
     * Backing list shared by the adapter, both loading paths and the delete and logout handlers;
     * entries are added to it only from message-query callbacks.
     */
    List<RecentContact> recentContacts = new ArrayList<>();
    /**
     * Holds the last RecentContact seen from account "10000"; that contact is shown in the header
     * and kept out of recentContacts.
     */
    RecentContact systemContact;
    /**
     * These header views are inflated in initData even in dialog mode, where the header is not
     * attached, so the loops can write to them in both modes.
     */
    private RelativeLayout systemLayout;
    private TextView systemNumText;
    private TextView systemTitleText;
    private TextView systemTipText;
    private TextView systemTimeText;
    @BindView(R.id.private_msg_list_smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Created on the thread that constructs the fragment, so insertRecentContact's posted adapter
     * reset runs on that thread's looper.
     */
    private Handler uiHandler = new Handler();
    /**
     * Must be set before initData runs, because that is where it decides whether the system header
     * is attached; it also selects the tap behaviour and the empty-view rule.
     */
    boolean showAsDialog = false;
    /**
     * Index of the "10000" contact within the batch being processed, or -1; it is reset for every
     * contact, so after a loop it only describes the last contact processed.
     */
    public int systemIndex = -1;

    //聊天记录列表刷新
    Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            handleContacts(recentContacts);
        }

        // Handles a batch of changed contacts. The system account only refreshes the header, while
        // any other contact is handed to insertRecentContact, and the adapter is pointed at
        // recentContacts right away, before that insert's query has returned.
        public void handleContacts(List<RecentContact> recentContacts) {
            if (recentContacts != null && recentContacts.size() > 0) {
                for (int i = 0; i < recentContacts.size(); i++) {
                    Map<String, Object> getExtension = recentContacts.get(i).getExtension();
                    //跳过推荐消息
                    if (getExtension != null && getExtension.containsKey("type") && "userEnjoyNotification".equals(getExtension.get("type").toString())) {
                        continue;
                    }
                    // Like loadRecentContacts, this reads the SDK's total unread count, which
                    // drives StartWindowEvent.
                    totalUnreadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                    // Reset for each contact so that a non-system contact reaches
                    // insertRecentContact with -1, which is the only case in which it gets added
                    // to the list.
                    systemIndex = -1;
                    if ("10000".equals(recentContacts.get(i).getFromAccount())) {
                        systemIndex = i;
                        systemContact = recentContacts.get(i);
                        systemNumText.setVisibility(recentContacts.get(i).getUnreadCount() == 0 ? View.GONE : View.VISIBLE);
                        systemNumText.setText(String.valueOf(recentContacts.get(i).getUnreadCount()));
                        systemTitleText.setText(recentContacts.get(i).getFromNick());
                        systemTipText.setText(recentContacts.get(i).getContent());

                        systemTimeText.setText(TimeUtil.getTimeShowString(recentContacts.get(i).getTime(), true));
                        // A systemIndex other than -1 makes insertRecentContact skip the list and
                        // only post AttenEvent and StartWindowEvent.
                        insertRecentContact(recentContacts.get(i), i == recentContacts.size() - 1, systemIndex);
                    } else {
                        insertRecentContact(recentContacts.get(i), i == recentContacts.size() - 1, systemIndex);
                        // Runs for every non-system contact without waiting for
                        // insertRecentContact's callback, so the rows show the list as it stands
                        // at that moment.
                        privateChatAdapter.setNewData(MessageChildFragment.this.recentContacts);
                        mEmptyRL.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    public void setShowAsDialog(boolean showAsDialog) {
        this.showAsDialog = showAsDialog;
    }

    private boolean isShowAsDialog() {
        return showAsDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_child;
    }

    /**
     * Builds the list and the system header, then wires row tap, row long press and header click,
     * and finally loads the contacts and registers the observer. The observeRecentContacts(true)
     * call here is paired with the unregister in onDestroy.
     */
    @Override
    protected void initData() {
        View systemHead = getLayoutInflater().inflate(R.layout.activity_message_headview, null);
        systemHead.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));//必须给header设置LayoutParams
        systemLayout = (RelativeLayout) systemHead.findViewById(R.id.rl_system_message);
        systemNumText = (TextView) systemHead.findViewById(R.id.tv_system_num);
        systemTitleText = (TextView) systemHead.findViewById(R.id.sys_message_tv);
        systemTipText = (TextView) systemHead.findViewById(R.id.sys_message_tip_tv);
        systemTimeText = (TextView) systemHead.findViewById(R.id.tv_system_time);
        mRecycler.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(activity2, LinearLayoutManager.VERTICAL, false));
        privateChatAdapter = new PrivateChatListAdapter(R.layout.item_private_chat_list, recentContacts);
        // In dialog mode the header is left out, so the system account has no visible row there.
        if (!showAsDialog) {
            privateChatAdapter.addHeaderView(systemHead);
        }
        mRecycler.setAdapter(privateChatAdapter);
        //recycler list
        mRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item's extension was copied from the first message returned by the contact's
                // message query and holds names and avatars for both sides.
                String contactId = ((RecentContact) adapter.getItem(position)).getContactId();
                Map<String, Object> getExtension = ((RecentContact) adapter.getItem(position)).getExtension();
                String nikeName = ((RecentContact) adapter.getItem(position)).getFromNick();
                String account = ((RecentContact) adapter.getItem(position)).getFromAccount();
                String userAvatar = "";
                if (getExtension != null) {
                    // If the current user's id equals fromAccount, the peer is the receiver and
                    // the recever_* keys are read; otherwise the sender_* keys are read. A missing
                    // key keeps the SDK nickname or the empty avatar.
                    if (MyApplication.getUserId().equals(account)) {
                        nikeName = getExtension.containsKey("recever_user_nikeName") ? (String) getExtension.get("recever_user_nikeName") : nikeName;
                        userAvatar = getExtension.containsKey("recever_user_avatar") ? (String) getExtension.get("recever_user_avatar") : userAvatar;
                    } else {
                        nikeName = getExtension.containsKey("sender_user_nikeName") ? (String) getExtension.get("sender_user_nikeName") : nikeName;
                        userAvatar = getExtension.containsKey("sender_user_avatar") ? (String) getExtension.get("sender_user_avatar") : userAvatar;
                    }
                }
                // Turns null into "" so the chat opener and setPeerInfo always receive non-null
                // strings.
                userAvatar = TextUtils.isEmpty(userAvatar) ? "" : userAvatar;
                nikeName = TextUtils.isEmpty(nikeName) ? "" : nikeName;
                // Dialog mode reuses one PrivateMsgChatFragment: a dialog that is showing is
                // dismissed first, and show runs only while the fragment is not added, not visible
                // and not being removed.
                if (showAsDialog) {
                    if (privateChatFragment == null) {
                        privateChatFragment = new PrivateMsgChatFragment();
                    }
                    if (privateChatFragment.getDialog() != null && privateChatFragment.getDialog().isShowing()) {
                        privateChatFragment.dismiss();
                    }
                    if (!(privateChatFragment == null || privateChatFragment.getDialog() == null || !privateChatFragment.getDialog().isShowing())) {
                        privateChatFragment.getDialog().dismiss();
                    }
                    if (!privateChatFragment.isAdded() && !privateChatFragment.isVisible() && !privateChatFragment.isRemoving()) {
                        privateChatFragment.setPeerInfo(contactId, nikeName, userAvatar);
                        privateChatFragment.show(getChildFragmentManager(), "PrivateMsgChatFragment");
                    }
                } else {
                    // Outside dialog mode the chat opens through ChatRoomHelper, and
                    // ClickPrivateMsgItemEvent tells EventBus subscribers that a row was opened.
                    ChatRoomHelper.getInstance().openPrivateChat(activity2, contactId, userAvatar + "", nikeName + "");
                    EventBus.getDefault().post(new ClickPrivateMsgItemEvent());
                }
            }
        });
        mRecycler.addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is passed along so the dialog can remove that same adapter row
                // after the SDK deletion.
                showDeleteDialog((RecentContact) adapter.getItem(position), position);
            }
        });
        // Loads the list before the observer is registered; changes arriving after that go through
        // insertRecentContact.
        loadRecentContacts();
        observeRecentContacts(true);
        systemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header badge is hidden locally on tap, and the chat with account "10000"
                // opens with a fixed title and no avatar.
                systemNumText.setVisibility(View.GONE);
                ChatRoomHelper.getInstance().openPrivateChat(activity2, "10000", "", "系统通知");

                EventBus.getDefault().post(new ClickPrivateMsgItemEvent());
            }
        });
        initRefreshListener();
    }

    private void initRefreshListener() {
        // Pull-to-refresh reruns the full reload; the indicator is stopped in the contact query's
        // callback or in the final append callback.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadRecentContacts();
            }
        });
    }

    /**
     * 删除会话框
     */
    private void showDeleteDialog(final RecentContact recent, final int position) {
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
        dialog.setTitle("");
        dialog.addItem(getString(R.string.main_msg_list_delete_chatting), new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                // 删除最近联系人列表中的一项
                NIMClient.getService(MsgService.class).deleteRecentContact(recent);
                // 删除聊天记录
                NIMClient.getService(MsgService.class).clearChattingHistory(recent.getContactId(), recent.getSessionType());
                // Removes only the local row; the SDK calls above have already deleted the session
                // and its history.
                privateChatAdapter.remove(position);
                // The empty view appears only when the adapter reports zero items, the fragment is
                // in dialog mode and the header tip text is empty; in every other case it is
                // hidden.
                if (privateChatAdapter.getItemCount() == 0 && isShowAsDialog() && systemTipText != null && systemTipText.getText() != null && "".equals(systemTipText.getText().toString())) {
                    mEmptyRL.setVisibility(View.VISIBLE);
                } else {
                    mEmptyRL.setVisibility(View.GONE);
                }

            }
        });
        dialog.show();
    }

    /**
     * 查询系统最近联系人列表数据
     */
    private void loadRecentContacts() {
        // The shared list is emptied before the query and refilled only as each
        // appendRecentContact callback adds its contact, so it can be empty or partial for a
        // while.
        if (recentContacts != null) {
            recentContacts.clear();
        }

        // 查询最近联系人列表数据
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                // A null or empty result shows the empty view only in dialog mode; in list mode
                // the previous visibility is left as it was.
                if (recents != null && recents.size() > 0) {
                    //手动将 推荐信息 过滤
                    for (int i = 0; i < recents.size(); i++) {
                        Map<String, Object> getExtension = recents.get(i).getExtension();
                        //跳过推荐消息
                        if (getExtension != null && getExtension.containsKey("type") && "userEnjoyNotification".equals((String) getExtension.get("type"))) {
                            continue;
                        }
                        systemIndex = -1;
                        // This holds the SDK's total unread count across all contacts, which
                        // drives StartWindowEvent.
                        totalUnreadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                        //系统通知账号
                        if("10000".equals(recents.get(i).getFromAccount())){
                            systemIndex = i;
                            systemContact = recents.get(systemIndex);
                            systemNumText.setVisibility(recents.get(i).getUnreadCount() == 0 ? View.GONE : View.VISIBLE);
                            systemNumText.setText(String.valueOf(recents.get(i).getUnreadCount()));
                            // Unlike the observer path, the header title comes from a string
                            // resource rather than from the contact's nickname.
                            systemTitleText.setText(getResources().getString(R.string.system_message));
                            systemTipText.setText(String.valueOf(recents.get(systemIndex).getContent()));
                            systemTimeText.setText(String.valueOf(TimeUtil.getTimeShowString(recents.get(systemIndex).getTime(), true)));
                        }
                        // Every contact is appended, including the system one. appendRecentContact
                        // then adds it and removes that system contact again.
                        appendRecentContact(recents.get(i), i == recents.size() - 1, systemIndex);
                    }
                    mEmptyRL.setVisibility(View.GONE);
                }else if(isShowAsDialog()){
                    mEmptyRL.setVisibility(View.VISIBLE);
                }
                // Stops the indicator as soon as the contact query returns, while the per-contact
                // message queries may still be pending.
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(int i) {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
            }

        });
    }


    /**
     * 添加联系人数据
     *
     * @param recentContact  联系人对象
     * @param update         是否更新数据
     * @param systemPosition
     */
    private void appendRecentContact(RecentContact recentContact, final boolean update, final int systemPosition) {
        // An empty P2P message for the contact is the anchor for queryMessageListEx, which asks
        // for up to 10 messages in the QUERY_OLD direction; the contact is used only if at least
        // one message comes back.
        IMMessage textMessage = MessageBuilder.createEmptyMessage(recentContact.getContactId(), SessionTypeEnum.P2P, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(textMessage, QueryDirectionEnum.QUERY_OLD, 10, false).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int i, List<IMMessage> list, Throwable throwable) {
                if (list != null && list.size() > 0) {
                    // The first returned message's remote extension replaces the contact's own
                    // extension, so the skip check below and the tap handler both read this
                    // message's data.
                    recentContact.setExtension(list.get(0).getRemoteExtension());
                    //屏蔽通知 处理
                    if (MyApplication.getUserInfo().chatNotification == 0) {
                        Map<String, Object> getExtension = recentContact.getExtension();
                        //推荐消息
                        if (getExtension != null && getExtension.containsKey("type") && "userEnjoyNotification".equals((String) getExtension.get("type"))) {
                            return;
                        }
                    }

                    // Contacts are added in the order their callbacks run, not necessarily in the
                    // SDK's list order.
                    recentContacts.add(recentContact);
                    // For the system contact the add is undone right after, and a
                    // headImageNotification type additionally posts AttenEvent.
                    if (systemPosition != -1) {
                        LogUtil2.d("Nancys", "NotiPosition +" + systemPosition);
                        Map<String, Object> getExtension = list.get(0).getRemoteExtension();
                        if (getExtension != null && getExtension.containsKey("type") && "headImageNotification".equals((String) getExtension.get("type"))) {
                            EventBus.getDefault().post(new AttenEvent());
                        }
                        // The system contact stays in the header, so it is taken out of the list.
                        if (recentContacts != null) {
                            recentContacts.remove(recentContact);
                        }
                    }
                    // runOnUiThread makes the adapter redraw run on the main thread, whichever
                    // thread delivered this callback.
                    if (update && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (smartRefreshLayout != null) {
                                    smartRefreshLayout.finishRefresh();
                                }
                                if (privateChatAdapter != null) {
                                    privateChatAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                    // Posted for every contact that gets this far, with true meaning
                    // totalUnreadCount is zero or less.
                    EventBus.getDefault().post(new StartWindowEvent(totalUnreadCount <= 0));

                }
            }

            @Override
            public void onFailed(int i) {
                LogUtil2.d("message fail " + i);
                super.onFailed(i);
            }
        });

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregisterEventBus in onDestroy, so loginAndLogout only receives events while
        // the fragment exists.
        registerEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
        //清除
        observeRecentContacts(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results with request codes 1001 or 1002 are forwarded, and only to a
        // chat dialog fragment that has already been created.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001:
            case 1002: {
                if (privateChatFragment != null) {
                    privateChatFragment.handleActivityResult(requestCode, resultCode, data);
                }

            }
            break;
        }

    }

    private void observeRecentContacts(boolean register) {
        // true adds recentContactObserver and false removes it; it is called with true in initData
        // and with false in onDestroy.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, register);
    }

    /**
     * 添加联系人数据
     *
     * @param recentContact
     * @param update
     * @param systemPosition
     */
    private void insertRecentContact(final RecentContact recentContact, final boolean update, final int systemPosition) {
        // Runs the same message query as appendRecentContact but for live updates. A non-system
        // contact is moved to the top of the list, while a system contact (systemPosition not -1)
        // only triggers the AttenEvent and StartWindowEvent posts.
        IMMessage textMessage = MessageBuilder.createEmptyMessage(recentContact.getContactId(), SessionTypeEnum.P2P, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(textMessage, QueryDirectionEnum.QUERY_OLD, 10, false).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int i, List<IMMessage> list, Throwable throwable) {
                if (list != null && list.size() > 0 && systemPosition == -1) {
                    recentContact.setExtension(list.get(0).getRemoteExtension());
                    //屏蔽通知 处理
                    if (MyApplication.getUserInfo().chatNotification == 0) {
                        Map<String, Object> getExtension = recentContact.getExtension();
                        //推荐消息
                        if (getExtension != null && getExtension.containsKey("type") && "userEnjoyNotification".equals(getExtension.get("type").toString())) {
                            return;
                        }
                    }

                    LogUtil2.d("Nancys", "======1======");
                    // Takes out an entry already held for this contact id, so the add below moves
                    // the contact to position 0 instead of adding a second row.
                    for (int i1 = 0; i1 < recentContacts.size(); i1++) {
                        if (recentContact.getContactId().equals(recentContacts.get(i1).getContactId())) {
                            if (i1 < recentContacts.size()) {
                                recentContacts.remove(i1);
                            }
                        }
                    }
                    recentContacts.add(0, recentContact);
                    // Only the last contact of a batch resets the adapter through uiHandler;
                    // handleContacts also calls setNewData directly for each non-system contact.
                    if (update) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil2.d("Nancys", "======2======");
                                privateChatAdapter.setNewData(recentContacts);
                            }
                        });
                    }
                    //最新未读消息数量
                    EventBus.getDefault().post(new StartWindowEvent(totalUnreadCount <= 0));
                } else if (list != null && list.size() > 0) {
                    LogUtil2.d("Nancys", "====== --------- ======");
                    Map<String, Object> getExtension = list.get(0).getRemoteExtension();
                    if (getExtension != null && getExtension.containsKey("type") && "headImageNotification".equals(getExtension.get("type").toString())) {
                        EventBus.getDefault().post(new AttenEvent());
                    }
                    EventBus.getDefault().post(new StartWindowEvent(totalUnreadCount <= 0));
                }
            }

            @Override
            public void onFailed(int i) {
                super.onFailed(i);
                LogUtil2.d(" queryMessageList ex " + i);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginAndLogout(LoginSuccessEvent loginSuccessEvent) {
        if (MyApplication.isLoggedIn()) {
            loadRecentContacts();
        } else {
            if (recentContacts != null) {
                recentContacts.clear();
            }
            privateChatAdapter.notifyDataSetChanged();
        }
    }

}
