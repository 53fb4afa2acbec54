/*
 * Shows a topic title and body in a dialog sized to a fixed share of the screen, and closes it
 * when the close icon is tapped. initViews fills the two text views from the fragment arguments
 * under the keys "TITLE" and "TOPIC_CONTENT". onStart resizes the window each time the dialog
 * starts.
 */
package com.elvovel.chatroom.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseDialogFragment;

public class ChatRoomTopicDialog extends BaseDialogFragment {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = dialog.getWindow();
            // Width is 72% and height 50% of the display, truncated to whole pixels. On a 1080 ×
            // 1920 display that gives 777 × 960.
            window.setLayout((int) (dm.widthPixels * 0.72), (int) (dm.heightPixels * 0.5));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chat_room_topic;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments both text views keep whatever text the layout gives them.
        if (null != bundle) {
            String title = bundle.getString("TITLE");
            String content = bundle.getString("TOPIC_CONTENT");
            mTvTitle.setText(title);
            mTvContent.setText(content);
            // Lets long topic text scroll inside the fixed-height dialog rather than being cut
            // off.
            mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        this.dismiss();
    }
}
