package com.elvovel.chatroom.activity;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.ChatroomActivity;

/**
 * A user's profile (extra OTHER_USER_ID or unid).
 * Only the screen itself is here so far; its views and behaviour come with its area's issue.
 */
public class PersonActivity extends ChatroomActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person;
    }

    @Override
    protected void initData() {
    }

    /** The pager of the profile's pages (the voice-package page switches it to its second page). */
    public android.support.v4.view.ViewPager initGlobalViews() {
        return (android.support.v4.view.ViewPager) findViewById(R.id.viewPager);
    }
}
