/*
 * Shows a topic text handed in through setTopicData and decides whether to offer editing.
 * setTopicData fills the fields that initViews reads, so it must be called before the dialog is
 * shown; otherwise topic is null and the placeholder appears. Editing hands off to
 * ChatRoomTopicActivity through the host activity and closes the dialog.
 */
package com.elvovel.chatroom.chatroom.manger.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.activity.ChatRoomTopicActivity;
import com.elvovel.chatroom.base.BaseDialogFragment;

/**
 * The room's topic (the room's tv_topic): its text, and for the room's creator or an admin
 * (adminId: the viewer's admin flag, 1) an edit button that opens ChatRoomTopicActivity.
 */
public class TopicDialog extends BaseDialogFragment {
    private int creatorId;
    private int adminId;
    private String topic;
    private String unionId;

    public void setTopicData(int creatorId, int adminId, String topic, String unionId) {
        this.creatorId = creatorId;
        this.adminId = adminId;
        this.topic = topic;
        this.unionId = unionId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_room_topic;
    }

    /** Whether this user may change the topic: the room's creator or an admin. */
    private boolean canEdit() {
        // creatorId is an int and the user id is a string, so the int is turned into text first;
        // for example, creator 42 matches only the id "42". adminId == 1 allows editing whoever
        // created the room.
        return String.valueOf(creatorId).equals(MyApplication.getUserId()) || adminId == 1;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        View root = getView();
        TextView content = root.findViewById(R.id.tv_content);
        // An empty or null topic shows the placeholder. The text view scrolls by itself, so a long
        // topic stays inside the dialog.
        content.setText(TextUtils.isEmpty(topic) ? "房主还没有设置话题" : topic);
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView edit = root.findViewById(R.id.tv_edit);
        edit.setVisibility(canEdit() ? View.VISIBLE : View.GONE);
        edit.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ChatRoomTopicActivity.class);
            intent.putExtra("ROOM_ID", MyApplication.getInstance().getSysVersion());
            intent.putExtra("TOPIC_TITLE", topic);
            intent.putExtra("TOPIC_CONTENT", "");
            // Started on the host activity with request code 1001, so the result reaches the
            // activity's onActivityResult, not this dialog, which is dismissed right after.
            getActivity().startActivityForResult(intent, 1001);
            dismiss();
        });
        root.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
