/*
 * Lets the user edit a room's entry welcome text and hand it back over EventBus. The current text
 * arrives as an intent extra and fills the edit box. A text watcher then compares each edit with
 * that text, updates the length counter and recolors a save button added to the header. Tapping
 * save posts a ModifyWelcomeEvent only when the text has changed, then closes the screen shortly
 * after.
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

import org.greenrobot.eventbus.EventBus;

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.entity.event.ModifyWelcomeEvent;

public class RoomWelcomeActivity extends BaseActivity2{

    @BindView(R.id.room_welcome_et)
    EditText mRoomWelcomeEt;
    @BindView(R.id.room_welcome_left_words_tv)
    TextView mLeftWordTv;
    TextView saveTv;
    /**
     * Set by the watcher; true while the box text differs from the loaded welcome, and it gates
     * the save click.
     */
    boolean edited =false;

    public static final String KEY_WELCOME="key_welcome";

    /**
     * Replaced by the intent extra, which is null when none was sent; then any change counts as an
     * edit, even clearing the box.
     */
    private String welcome = "";
    // Tracks whether the text differs from the original welcome and updates the counter.
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mRoomWelcomeEt.getText() == null) {
                if (TextUtils.isEmpty(welcome)) {
                    edited = false;
                } else {
                    edited = true;
                }

            } else {
                // Example: with welcome "Hi", typing "Hi!" sets edited to true; deleting back to
                // "Hi" sets it to false.
                if (welcome == null || !welcome.equals(mRoomWelcomeEt.getText().toString())) {
                    edited = true;
                } else {
                    edited = false;
                }
            }

            // Shows the character count against 200, e.g. "Hi!" shows "3/200"; the length is only
            // displayed here, not limited.
            if(TextUtils.isEmpty(s.toString())){
                mLeftWordTv.setText("0/200");
            }else{
                int len = s.toString().length();
                mLeftWordTv.setText(len+"/200");
            }

            updateSaveColor();

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_welcome;
    }

    @Override
    protected void setupHeader(TextView titleTv, ImageView leftIcon, ImageView rightIcon) {
        try {
            titleTv.setText("进房欢迎语");
            // getSaveButton creates the save TextView on its first call, so every later call
            // configures that same view.
            getSaveButton().setText("保存");
            getSaveButton().setGravity(Gravity.CENTER);
            getSaveButton().setTextColor(0xFF666666);
            getSaveButton().setTextSize(14);
            getSaveButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (edited) {
                        submitWelcome();
                    }
                }
            });
            ViewGroup rl_header_50 = (ViewGroup) findViewById(R.id.rl_header_50);
            // Places the save button in the header with the right icon's layout params, so it
            // takes that icon's position. Any exception in this method is printed and the
            // remaining setup is skipped.
            rl_header_50.addView(saveTv, rightIcon.getLayoutParams());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        try {
            loadWelcome();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private TextView getSaveButton() {
        try {
            if (saveTv == null) {
                saveTv = new TextView(activityContext);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return saveTv;
    }

    private void loadWelcome() {
        welcome = getIntent().getStringExtra(KEY_WELCOME);
        // An empty or missing extra leaves both the box and the counter untouched.
        if (!TextUtils.isEmpty(welcome)) {
            mRoomWelcomeEt.setText(welcome);
            mLeftWordTv.setText(welcome.length()+"/200");
        }
        // Attached after setText, so the initial fill does not run the watcher and does not mark
        // the text as edited.
        mRoomWelcomeEt.addTextChangedListener(textWatcher);
    }


    public void submitWelcome() {
        try {
            if (mRoomWelcomeEt.getText() == null) {
                EventBus.getDefault().post(new ModifyWelcomeEvent(""));
            } else {
                EventBus.getDefault().post(new ModifyWelcomeEvent(mRoomWelcomeEt.getText().toString()));
            }
            // Closes the screen 200 ms after the event is posted; the Handler runs the callback on
            // the thread that created it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            }, 200);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void updateSaveColor() {
        try {
            if (edited) {
                saveTv.setTextColor(0xFFEE424F);
            } else {
                saveTv.setTextColor(0xFF666666);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes, dropping unsaved edits without a prompt.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views after the base onCreate has run.
        ButterKnife.bind(this);
    }

}
