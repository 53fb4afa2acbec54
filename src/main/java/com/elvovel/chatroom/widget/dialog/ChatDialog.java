/*
 * Bottom-anchored input sheet for sending a text message to a chat room. setRoomInfo supplies the
 * room id, an optional mention target and the user type. initViews prefills an "@nickname "
 * mention when one is given and opens the keyboard. On send, the trimmed text is signed and
 * checked by a server call. On success the text is posted locally as a ChatEvent and sent to the
 * room through the NIM chat room service, with the sender's profile carried in the remote
 * extension built by buildMessageExtension.
 */
package com.elvovel.chatroom.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chatroom.k8.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.entity.event.ChatEvent;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.listener.ChatMessageListener;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ChatDialog extends BaseDialogFragment {

    @BindView(R.id.chat_room_send_fl)
    FrameLayout mSendFl;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.chat_room_msg_content_et)
    EditText mMsgContentEt;
    @BindView(R.id.root_view)
    LinearLayout rootView;

    private ChatMessageListener callback;

    /**
     * Copied into the extension of each sent message. It is switched to 2 when the app reports the
     * user as muted, and that value is kept for later sends from this dialog.
     */
    private int userType;
    private Context context;

    private String targetNickname;

    private String roomId;

    private int messageType = 3;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        // Calls getDialog() here, so the dialog must already exist whenever getLayoutId is called.
        getDialog().getWindow().setWindowAnimations(R.style.Comment_Dialog);
        return R.layout.dialog_chat;
    }

    public void setRoomInfo(String roomId, String targetNickname, int userType) {
        this.roomId = roomId;
        this.targetNickname = targetNickname;
        this.userType = userType;
    }

    public void setCallback(ChatMessageListener callback) {
        this.callback = callback;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Bottom gravity and MATCH_PARENT width are applied in onStart, once the window exists, so
        // the sheet spans the bottom edge.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        focusAndShowKeyboard(mMsgContentEt);

        // Mention prefill: for targetNickname "abc" the field becomes "@abc " with the cursor
        // after the space, and the send button starts with its enabled background.
        if (null != targetNickname && !targetNickname.equals("")) {
            String nickName = "@" + targetNickname + " ";
            mMsgContentEt.setText(nickName);
            mMsgContentEt.setSelection(mMsgContentEt.getText().length());
            mMsgContentEt.requestFocus();
            mTvSend.setBackgroundResource(R.drawable.bg_chat_send);
        }

        mMsgContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the button's background reflects the text state. The click handler still
                // checks the trimmed text, so input made only of spaces shows the enabled look but
                // is rejected.
                if (s.length() == 0) {
                    mTvSend.setBackgroundResource(R.drawable.shape_btn_send_unable);
                } else {
                    mTvSend.setBackgroundResource(R.drawable.bg_chat_send);
                }
            }
        });

        mSendFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 文本消息
                final String content = mMsgContentEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showStatusMessage(getActivity(), "请输入想要说的话");
                    return;
                }

                // Muted users are sent with userType 2; the field is not set back afterward.
                if (MyApplication.getInstance().isMuted) {
                    userType = 2;
                }


                // TreeMap keeps keys sorted, so the signature is computed in a fixed key order.
                // The signed values must match the arguments passed to checkBadWord below.
                Map<String, String> entityMap = new TreeMap<>();
                entityMap.put("word", content + "");
                entityMap.put("type", "3");
                entityMap.put("toUid", MyApplication.getUserId());
                SignUtil signUtil = SignUtil.getInstance();
                String sign = signUtil.sign(context, entityMap);

                // Starts the request. Its callbacks run later, after the input has already been
                // cleared below.
                HttpTask<Object> httpTask = new HttpTask<>(context, RServices.getRequest(context).checkBadWord(content, "3",
                        MyApplication.getUserId(), sign));
                httpTask.handleCodeResponse(new HttpTask.ResponseCodeListener<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // Local echo goes out first through EventBus, then the room broadcast. The
                        // NIM text body is empty, and the content travels only in the remote
                        // extension under "content", with action room_normal_msg.
                        EventBus.getDefault().post(new ChatEvent(content, 1));
                        ChatRoomMessage textMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, "");
                        textMessage.setRemoteExtension(buildMessageExtension("room_normal_msg", content));
                        // false is sendMessage's resend flag, so the message is sent as a first
                        // send.
                        NIMClient.getService(ChatRoomService.class).sendMessage(textMessage, false);
                        // getContext() is null once the fragment is detached, and dismiss is
                        // skipped in that case.
                        if (getContext() != null) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onFail(String msg, int code) {
                        // Code 109 still echoes the message locally and closes the dialog, but
                        // does not send it to the room. Any other code shows the server's message
                        // and leaves the dialog open.
                        if (code == 109) {
                            EventBus.getDefault().post(new ChatEvent(content, 1));

                            if (getContext() != null) {
                                dismiss();
                            }

                        } else {
                            ToastUtils.showStatusMessage(context, msg);

                        }
                    }
                });

                // Cleared right away, without waiting for the response, which also switches the
                // send button to its disabled background through the TextWatcher.
                mMsgContentEt.setText("");
            }
        });

        // A second keyboard request, posted to run after the EditText is laid out, in case the one
        // from focusAndShowKeyboard came too early.
        mMsgContentEt.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mMsgContentEt, 0);
            }
        });
    }

    /**
     * Builds the sender profile sent with each room message. level must be a numeric string, or
     * Integer.parseInt throws NumberFormatException. headimage falls back to an empty string.
     * strutNumber is added only when it is non-null, non-empty and not the literal text "null".
     */
    private Map<String, Object> buildMessageExtension(String actionName, String content) {
        Map<String, Object> entityMap = new HashMap<>();
        entityMap.put("nickname", MyApplication.getUserInfo().nickname);
        entityMap.put("userId", MyApplication.getUserUnid());
        entityMap.put("headimage", MyApplication.getUserInfo().headImage != null ? MyApplication.getUserInfo().headImage : "");
        entityMap.put("level", Integer.parseInt(MyApplication.getUserInfo().level));
        entityMap.put("sex", MyApplication.getUserInfo().sex);
        entityMap.put("userType", userType);
        if (null != MyApplication.getUserInfo().strutNumber && !MyApplication.getUserInfo().strutNumber.equals("") && !MyApplication.getUserInfo().strutNumber.equals("null")) {
            entityMap.put("strutNumber", MyApplication.getUserInfo().strutNumber + "");
        }
        entityMap.put("action", actionName);
        entityMap.put("content", content);
        return entityMap;
    }

    public void focusAndShowKeyboard(EditText contentEdit) {
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(contentEdit, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks for and then hides the keyboard using the root view's window token. This is skipped
        // if the fragment is detached or rootView has been cleared.
        if (getContext() != null && rootView != null) {
            final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(rootView, InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }


    }
}
