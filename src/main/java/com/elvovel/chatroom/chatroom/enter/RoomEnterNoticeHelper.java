/*
 * Wires room-entry notices into a container. attach builds the queue controller and its notice
 * view once and makes the view the container's only child. notify and clear then forward to the
 * controller, and both do nothing until attach has run.
 */
package com.elvovel.chatroom.chatroom.enter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.elvovel.chatroom.chatroom.enter.view.RoomEnterNoticeView;
import com.elvovel.chatroom.entity.UserInfo;

public class RoomEnterNoticeHelper {
    private RoomEnterNoticeControl control;
    private Context context;
    FragmentManager fragmentManager;

    public RoomEnterNoticeHelper(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }


    public void attach(FrameLayout giftBigRoot) {
        // Only the first attach has an effect. Later calls, even with a different container, keep
        // the original view and controller.
        if (control == null) {
            control = new RoomEnterNoticeControl(context);
            RoomEnterNoticeView mNoticeView = new RoomEnterNoticeView(context);
            control.setNoticeView(mNoticeView);

            // Any existing children are removed, so the notice view is the only child of the
            // container.
            giftBigRoot.removeAllViews();
            giftBigRoot.addView(mNoticeView);
        }
    }

    /**
     * 成员进入,加入队列
     *
     * @param userInfo 成员信息
     */
    public void notify(UserInfo userInfo) {
        // Null users and notifications sent before attach are dropped.
        if (userInfo != null && control != null) {
            control.enqueue(userInfo);
        }
    }

    /**
     * 清空提醒队列
     */
    public void clear() {
        if (control != null) {
            control.clear();
        }
    }

}
