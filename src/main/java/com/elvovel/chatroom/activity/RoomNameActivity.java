/*
 * Edits a room name in a text field with a live count shown over 20, and returns it to
 * RoomManageActivity as a ModifyRoomNameEvent on EventBus instead of an activity result. A text
 * watcher compares the field with the name passed in KEY_NAME to set hasChanged, which both colors
 * the header save text and decides whether tapping it saves. Saving posts the event and closes the
 * screen shortly afterwards.
 */
package com.elvovel.chatroom.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.entity.event.ModifyRoomNameEvent;

import org.greenrobot.eventbus.EventBus;

public class RoomNameActivity extends BaseActivity2 {

    @BindView(R.id.room_name_et)
    EditText mRoomNameEt;
    @BindView(R.id.room_welcome_left_words_tv)
    TextView mLeftWordTv;

    public static final String KEY_NAME = "key_name";

    TextView saveTv;
    /**
     * True while the field differs from originalName; starts false, so tapping save before any
     * edit does nothing.
     */
    boolean hasChanged = false;
    /**
     * Becomes null when KEY_NAME is absent; the watcher then treats any text as changed.
     */
    private String originalName = "";

    @Override
    protected void setupHeader(TextView text_header, ImageView iv_header_back, ImageView iv_header_more) {
        try {
            text_header.setText("房间名字");
            getSaveTextView().setText("保存");
            getSaveTextView().setGravity(Gravity.CENTER);
            getSaveTextView().setTextColor(0xFF666666);
            getSaveTextView().setTextSize(14);
            getSaveTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 保存房间名字
                    if (hasChanged) {
                        saveRoomName();
                    }
                }
            });
            ((ViewGroup) findViewById(R.id.rl_header_50)).addView(saveTv, iv_header_more.getLayoutParams());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void init() {
        loadRoomName();
    }
    /**
     * Builds the save text on first use, so setupHeader and updateWordColor share one view.
     */
    private TextView getSaveTextView() {
        try {
            if (saveTv == null) {
                saveTv = new TextView(context);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return saveTv;
    }
    private void loadRoomName(){
        try {
            originalName = getIntent().getStringExtra(KEY_NAME);
            if (!TextUtils.isEmpty(originalName)){
                mRoomNameEt.setText(originalName);
                mLeftWordTv.setText((originalName).length() + "/20");
            }
            // The watcher is attached after the initial setText, so filling in the original name
            // neither sets hasChanged nor recolors the save text.
            mRoomNameEt.addTextChangedListener(textWatcher);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void saveRoomName() {
        if (mRoomNameEt.getText() != null) {
            // Sends the raw field text, untrimmed; RoomManageActivity trims it when saving.
            EventBus.getDefault().post(new ModifyRoomNameEvent(mRoomNameEt.getText().toString()));
        }else {
            EventBus.getDefault().post(new ModifyRoomNameEvent(""));
        }
        // The Handler is tied to the current thread's looper, so the screen closes about 200 ms
        // later on that thread.
        final Handler handler = new Handler();
        Runnable runnable =new Runnable(){
            @Override
            public void run() {
                RoomNameActivity.this.onBackPressed();
            }
        };
        handler.postDelayed(runnable,200);
    }

    private void updateWordColor() {
        try {
            if (hasChanged) {
                saveTv.setTextColor(0xFFEE424F);
            } else {
                saveTv.setTextColor(0xFF666666);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (mRoomNameEt.getText() == null) {
                hasChanged = false;
            } else {
                // With an original name abc, typing abcd sets hasChanged and deleting back to abc
                // clears it.
                if (originalName != null && originalName.equals(mRoomNameEt.getText().toString())) {
                    hasChanged = false;
                } else {
                    hasChanged = true;
                }
            }

            // The counter shows the current length over 20: seven characters display 7/20, and
            // empty text shows 0/20.
            if (TextUtils.isEmpty(editable.toString())) {
                mLeftWordTv.setText("0/20");
            } else {
                int length = editable.toString().length();
                mLeftWordTv.setText(length + "/20");
            }
            updateWordColor();
        }
    };

    @Override
    public void onBackPressed() {
        // Closes right away; RoomManageActivity gets the name only through the event posted in
        // saveRoomName.
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_name;
    }
}
