package com.elvovel.chatroom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

/**
 * The runner's plain screen for a page (a Fragment) that no screen of the app hosts: it shows the
 * fragment named in the "fragment" extra, made by AppRunner.newFragment with the "args" extra.
 */
public class FragmentHost extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.custom);
        setContentView(content);
        if (savedInstanceState == null) {
            Fragment fragment = AppRunner.newFragment(getIntent().getStringExtra("fragment"),
                    (java.util.LinkedHashMap<String, String>) getIntent().getSerializableExtra("args"));
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        }
    }
}
