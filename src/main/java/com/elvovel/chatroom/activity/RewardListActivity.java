/*
 * Builds its own frame container and puts one fragment in it: RewardRecordListFrg when "record" is
 * true, else RewardListFrg, both built from "id".
 */
package com.elvovel.chatroom.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.chatroom.k8.R;

/**
 * The screen of a voice package's reward lists, which no given screen hosts: who rewarded the
 * package of the "id" extra (RewardListFrg), or with "record" its reward record (RewardRecordListFrg).
 */
public class RewardListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The transaction targets this id, and a restored fragment is reattached by it.
        content.setId(R.id.fl_content);
        setContentView(content);
        // After recreation the fragment manager restores the fragment itself, so adding again
        // would stack a second copy.
        if (savedInstanceState == null) {
            String id = getIntent().getStringExtra("id");
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, getIntent().getBooleanExtra("record", false)
                    ? RewardRecordListFrg.newInstance(id) : RewardListFrg.newInstance(id)).commit();
        }
    }
}
