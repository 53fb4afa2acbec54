// Stand-in for the custom NIM UIKit (its source is not part of the given code): the message list of a session, added to the screen's root view. For a P2P / team session it
// loads the stored history and shows incoming messages of that session.
package com.netease.nim.uikit.business.session.module.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.List;

public class MessageListPanelEx {
    protected Container container;
    public RecyclerView messageListView;
    public MsgAdapter adapter;
    private boolean observing;

    private final Observer<List<IMMessage>> incomingObserver = messages -> {
        for (IMMessage m : messages) {
            if (isMine(m)) adapter.add(m);
        }
        scrollToBottom();
    };

    public MessageListPanelEx(Container container, View rootView) {
        this.container = container;
        adapter = new MsgAdapter();
        messageListView = new RecyclerView(rootView.getContext());
        messageListView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        messageListView.setAdapter(adapter);
        if (rootView instanceof LinearLayout) {
            ((LinearLayout) rootView).addView(messageListView,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        } else if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).addView(messageListView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        start();
    }

    private boolean isP2P() {
        return container.sessionType != SessionTypeEnum.ChatRoom;
    }

    protected boolean isMine(IMMessage m) {
        return container.account != null && container.account.equals(m.getSessionId())
                && m.getSessionType() == container.sessionType;
    }

    private void start() {
        if (!isP2P()) return;
        observing = true;
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
        IMMessage anchor = MessageBuilder.createEmptyMessage(container.account, container.sessionType, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 100, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (result != null) {
                            for (IMMessage m : result) adapter.add(m);
                            scrollToBottom();
                        }
                    }
                });
    }

    /** Switches to another session: the list is emptied and filled again. */
    public void reload(Container container) {
        onDestroy();
        this.container = container;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        start();
    }

    /** A message this screen just sent (or saved) shows at the bottom. */
    public void onMsgSend(IMMessage message) {
        adapter.add(message);
        scrollToBottom();
    }

    public void scrollToBottom() {
        if (adapter.getItemCount() > 0) {
            messageListView.scrollToPosition(adapter.getBottomDataPosition());
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (observing) {
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
            observing = false;
        }
    }
}
