/*
 * Edits a chat room's topic title and content and saves them through the updateTopic request.
 * initView fills both fields from the launching intent's extras. Its text watchers keep the length
 * counters and two filled flags in step as the user types. updateSaveButtonColor reads those flags
 * to recolour the save button that setHeaderTitle adds to the header. A successful save returns
 * the new title and content to the caller with result code 300 and closes the screen; the system
 * back key does nothing here.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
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

import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;

import java.util.Map;

public class ChatRoomTopicActivity extends BaseActivity2 {
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.tv_title_length)
    TextView mTvTitleLength;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_content_length)
    TextView mTvContentLength;
    /**
     * Sent as roomNo; initView reads it from the ROOM_ID extra, and it stays null if the caller
     * leaves that extra out.
     */
    private String roomId;


    private TextView saveButton;
    /**
     * Set only by the title watcher, which is added after the prefill, so it starts false even
     * when the intent supplies a title.
     */
    private boolean titleFilled;
    private boolean contentFilled;


    //初始化头部
    @Override
    protected void setHeaderTitle(TextView tvTitle, ImageView backIv, ImageView actionIv) {
        try {
            tvTitle.setText("编辑房间公告");
            // onBackPressed is blocked on this screen, so the back icon closes it directly.
            backIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            // The save button is a TextView built in code and added to rl_header_50 with the
            // action icon's layout params, so it is placed by the same rules as that icon.
            saveButton = new TextView(activityContext);
            saveButton.setText("保存");
            saveButton.setGravity(Gravity.CENTER);
            saveButton.setTextColor(0xFF333333);
            saveButton.setTextSize(15);
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitTopic();
                }
            });
            ((ViewGroup) findViewById(R.id.rl_header_50)).addView(saveButton, actionIv.getLayoutParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitTopic() {
        try {
            final String title = mEtTitle.getText().toString();
            final String content = mEtContent.getText().toString();

            // TextUtils.isEmpty only rejects null or zero-length text, so a title or content of
            // only spaces passes and is sent.
            if (TextUtils.isEmpty(title)) {
                showErrorToast("话题不能为空");
                return;
            }
            if (TextUtils.isEmpty(content)) {
                showErrorToast("请输入话题内容");
                return;
            }

            // Starts from the map HttpParams builds for this context and adds roomNo, topic and
            // topicContent to it.
            Map params = HttpParams.getRequestNetArrayMap(activityContext);
            params.put("roomNo", roomId);
            params.put("topic", title);
            params.put("topicContent", content);


            // BaseTask runs the updateTopic call; the string given to onFail is shown as it is in
            // the error toast.
            new BaseTask<String>(activityContext, RServices.get(activityContext).updateTopic(params))
                    .handleErrorResponse(new BaseTask.ResponseErrorListener<String>() {
                        @Override
                        public void onSuccess(String result) {
                            showToast("更新成功");

                            Intent intent = new Intent();
                            intent.putExtra("TOPIC_TITLE", title);
                            intent.putExtra("TOPIC_CONTENT", content);
                            // The saved values go back under the same extra keys this screen reads
                            // them from, with result code 300.
                            setResult(300, intent);
                            // onBackPressed is blocked on this screen, so the saved page closes here.
                            finish();
                        }

                        @Override
                        public void onFail(String result) {
                            showErrorToast(result);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the fields from the intent before the watchers are attached, so the prefill neither
     * fires them nor sets the filled flags.
     */
    @Override
    protected void initView() {
        try {
            roomId = getIntent().getStringExtra("ROOM_ID");
            String TOPIC_TITLE = getIntent().getStringExtra("TOPIC_TITLE");
            String TOPIC_CONTENT = getIntent().getStringExtra("TOPIC_CONTENT");

            mEtTitle.setText(TOPIC_TITLE);
            mEtContent.setText(TOPIC_CONTENT);

            // A counter is set only when its extra is present; a missing extra leaves the counter
            // with the layout's own text.
            if (TOPIC_TITLE != null) {
                mTvTitleLength.setText(TOPIC_TITLE.length() + "/15");
            }
            if (TOPIC_CONTENT != null) {
                mTvContentLength.setText(TOPIC_CONTENT.length() + "/500");
            }


            mEtTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Shows the current length over 15: a 4-character title reads 4/15, and the
                    // count is redone after every edit, deletions included.
                    mTvTitleLength.setText(s.length() + "/15");
                    if (s.length() > 0) {
                        titleFilled = true;
                    } else {
                        titleFilled = false;
                    }
                    updateSaveButtonColor();
                }
            });

            mEtContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mTvContentLength.setText(s.length() + "/500");
                    if (s.length() > 0) {
                        contentFilled = true;
                    } else {
                        contentFilled = false;
                    }
                    updateSaveButtonColor();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void updateSaveButtonColor() {
        try {
            // The highlight colour appears only while both fields are non-empty; clearing the
            // content while a title remains sets contentFilled false and brings back the default
            // colour the button had at creation.
            if (contentFilled && titleFilled) {
                saveButton.setTextColor(0xFFEA1F2E);
            } else {
                saveButton.setTextColor(0xFF333333);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room_topic;
    }


    //屏蔽返回键
    @Override
    public void onBackPressed() {
    }
}
