/*
 * Intercepts outgoing private-chat messages before the messaging SDK sends them. sendMessage first
 * applies the inherited isAllowSendMessage check, then the platform mute flag, then, for messages
 * whose type value is 0, a signed checkBadWord server request; only when that request succeeds is
 * the message sent through MsgService. The extras map set by setExtras supplies the recipient id
 * and is attached as both remote and local extension to each message handed to MsgService. Every
 * path returns true.
 */
package com.elvovel.chatroom.fragment;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;

import java.util.Map;
import java.util.TreeMap;

public class PrivateChatFragment extends com.netease.nim.uikit.business.session.fragment.MessageFragment {
    /**
     * Must be set with an "rUnid" entry before sendMessage runs, because the recipient id is read
     * from it with toString(), so a null map or a missing key throws there.
     */
    Map<String, Object> extras;

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    private Map<String, Object> getExtras() {
        return extras;
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        if (isAllowSendMessage(message)) {
            if (NimUIKit.isIsPlatMute()) {
                ToastHelper.showToastLong(NimUIKit.getContext(), "您现在被全平台禁言中无法发言");
                // The mute check ends the call here, before any request or send, and nothing is
                // added to the message list.
                return true;
            }

            String word = "" + message.getContent();
            String type = "1";
            String toUid = extras.get("rUnid").toString();
            LogUtil2.debug("toUid is value :" + toUid);
            // TreeMap keeps the signed parameters in key order (toUid, type, word) whatever order
            // they are put in.
            Map<String, String> params = new TreeMap<>();
            params.put("word", word);
            params.put("type", type);
            params.put("toUid", toUid);
            // Only messages with type value 0 are screened by the server; every other type goes
            // straight to the direct send in the else branch.
            if (message.getMsgType().getValue() == 0) {
                new HttpTask<>(getContext(), RServices.getRequest(getContext()).checkBadWord(message.getContent(), "1", toUid, SignUtil.getInstance().sign(getContext(), params))).handleCodeResponse(new HttpTask.ResponseCodeListener<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        message.setRemoteExtension(getExtras());
                        message.setLocalExtension(getExtras());
                        // In this branch the message is added to the list only after MsgService
                        // reports success, and a failed send shows the blocked toast whatever the
                        // failure code is.
                        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback() {
                            @Override
                            public void onSuccess(Object param) {
                                handleSendSuccess(param);
                            }

                            @Override
                            public void onFailed(int code) {
                                ToastHelper.showToastLong(NimUIKit.getContext(), "你被对方拉黑了哦~");
                                LogUtil2.info("privateChatFragment", "sendMsg onFailed" + code);
                            }

                            @Override
                            public void onException(Throwable exception) {
                            }

                            private void handleSendSuccess(Object param) {
                                LogUtil2.info("privateChatFragment", "sendMsg success");
                                messageListPanel.onMsgSend(message);
                                if (aitManager != null) {
                                    aitManager.reset();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(String failMessage, int code) {
                        // With code 109 the message is marked successful and shown in the list
                        // without ever reaching MsgService; any other failure only shows the
                        // server's message.
                        if (code == 109) {
                            message.setStatus(MsgStatusEnum.success);
                            messageListPanel.onMsgSend(message);
                            if (aitManager != null) {
                                aitManager.reset();
                            }
                        } else {
                            ToastUtils.showStatusMessage(getContext(), failMessage);
                        }
                    }
                });
            } else {
                message.setRemoteExtension(getExtras());
                message.setLocalExtension(getExtras());
                // Unlike the screened path, the message is added to the list right after the send
                // starts, without waiting for the callback, so it is shown even if the send later
                // fails.
                NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object param) {
                        handleSendSuccess(param);
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastHelper.showToastLong(NimUIKit.getContext(), "你被对方拉黑了哦~");
                        LogUtil2.info("privateChatFragment", "sendMsg onFailed" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }

                    private void handleSendSuccess(Object param) {
                        LogUtil2.info("privateChatFragment", "sendMsg success");
                    }
                });
                messageListPanel.onMsgSend(message);
                if (aitManager != null) {
                    aitManager.reset();
                }
            }
        } else {
            // A refused message is replaced by a local tip in the same session, stored with
            // success status and shown in the list; the original message is never sent.
            IMMessage msg = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
            msg.setContent("该消息无法发送");
            msg.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).saveMessageToLocal(msg, false);
            messageListPanel.onMsgSend(msg);
            if (aitManager != null) {
                aitManager.reset();
            }
        }
        return true;
    }
}
