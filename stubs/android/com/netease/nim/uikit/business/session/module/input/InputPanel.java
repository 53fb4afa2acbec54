// Stand-in for the custom NIM UIKit (its source is not part of the given code): the input bar of a session (text box and send button), added to the screen's root view;
// send builds a text message and hands it to the host's sendMessage.
package com.netease.nim.uikit.business.session.module.input;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.netease.nim.uikit.business.ait.AitTextChangeListener;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class InputPanel implements AitTextChangeListener {
    protected Container container;
    protected final List<BaseAction> actions;
    public final EditText messageEditText;
    public final Button sendMessageButton;
    /** A session's send takes no blank text (the library's button shows only with text typed); a chat room's hands it to the app's send. */
    protected boolean sendsBlank;

    public InputPanel(Container container, View rootView, List<BaseAction> actions) {
        this.container = container;
        this.actions = actions == null ? new ArrayList<BaseAction>() : actions;
        Context context = rootView.getContext();
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        messageEditText = new EditText(context);
        messageEditText.setHint("说点什么...");
        bar.addView(messageEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        sendMessageButton = new Button(context);
        sendMessageButton.setText("发送");
        bar.addView(sendMessageButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        sendMessageButton.setOnClickListener(v -> onSend());
        bindActions();
    }

    private void bindActions() {
        for (BaseAction action : actions) {
            action.setContainer(container);
        }
    }

    protected IMMessage createTextMessage(String text) {
        return MessageBuilder.createTextMessage(container.account, container.sessionType, text);
    }

    private void onSend() {
        String text = messageEditText.getText().toString();
        if (!sendsBlank && TextUtils.isEmpty(text.trim())) return;
        if (container.proxy.sendMessage(createTextMessage(text))) {
            messageEditText.setText("");
        }
    }

    public void reload(Container container) {
        this.container = container;
        bindActions();
    }

    public void addAitTextWatcher(TextWatcher watcher) {
        messageEditText.addTextChangedListener(watcher);
    }

    public int getEditSelectionStart() {
        return messageEditText.getSelectionStart();
    }

    /**
     * The stub always returns false, as it has no voice recording, unlike the UIKit's input panel,
     * which reports whether a voice message is being recorded.
     */
    public boolean isRecording() {
        return false;
    }

    /** Hides the keyboard; true when it was shown. */
    public boolean collapse(boolean immediately) {
        // Only a field being typed in (focused) has a keyboard to hide; otherwise back goes on.
        boolean typing = messageEditText.hasFocus();
        InputMethodManager imm = (InputMethodManager) messageEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean hidden = imm != null && imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        messageEditText.clearFocus();
        return typing && hidden;
    }

    /**
     * The stub drops activity results here, unlike the UIKit's input panel, which passes them on
     * to the action that started the activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onPause() {
    }

    @Override
    public void onTextAdd(String content, int start, int length) {
        int at = Math.max(0, Math.min(start, messageEditText.getText().length()));
        messageEditText.getEditableText().insert(at, content);
        messageEditText.setSelection(Math.min(at + length, messageEditText.getText().length()));
    }

    @Override
    public void onTextDelete(int start, int length) {
        int end = Math.min(start + length, messageEditText.getText().length());
        if (start >= 0 && start < end) {
            messageEditText.getEditableText().delete(start, end);
        }
    }
}
