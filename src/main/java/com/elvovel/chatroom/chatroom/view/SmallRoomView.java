/*
 * Room view whose base class is given the small room layout id; bindView is empty, so no child
 * views are looked up or wired here.
 */
package com.elvovel.chatroom.chatroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.chatroom.k8.R;

/**
 * 小包房
 */
public class SmallRoomView extends BaseLayoutView {
    public SmallRoomView(Context context) {
        super(context);
    }

    public SmallRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindView(View view) {
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_room_small;
    }
}
