/*
 * Shows a report form for one target and sends the chosen reason to a report endpoint. onCreate
 * reads the target id, nickname, content, an "is" flag and a type from the Intent extras.
 * initViews renders the nickname and content as HTML and wires eight radio buttons. onClick routes
 * taps to selectOption, which keeps exactly one button checked, and to submitReport. submitReport
 * posts the selected button's label, and the server reply is passed through the handler, which
 * shows a toast and closes the screen only when ret is "0".
 */
package com.elvovel.chatroom.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.BaseActivity;
import com.elvovel.chatroom.entity.MyBaseEntity;
import com.elvovel.chatroom.http.HttpVolleyRequest;
import com.elvovel.chatroom.util.LoginChecker;

import java.util.Map;
import java.util.TreeMap;

/**
 * 举报
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private TextView titleTv;
    /**
     * Must always point at the checked button, because selectOption unchecks
     * radioButtons[selectedIndex] and submitReport sends that button's text.
     */
    private int selectedIndex = 0;//默认选中第一项
    private RadioButton[] radioButtons;
    private TextView submitTv;
    private TextView nicknameTv;
    private TextView contentTv;
    private String targetId;
    private String content;
    private String nickname;
    private boolean isDynamic = false;
    /**
     * The default "dz" is overwritten in onCreate by the "type" extra, whatever that extra holds.
     */
    private String reportType = "dz";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        targetId = getIntent().getStringExtra("id");
        content = getIntent().getStringExtra("content");
        nickname = getIntent().getStringExtra("nickname");
        // The "is" extra chooses the dynamic-post wording for the nickname line instead of the
        // plain one.
        isDynamic = getIntent().getBooleanExtra("is", false);
        reportType = getIntent().getStringExtra("type");
        initViews();
    }

    private void initViews() {
        backIv = findViewById(R.id.titleleft_iv);
        backIv.setOnClickListener(this);
        titleTv = findViewById(R.id.tv_title);
        titleTv.setText("举报");

        nicknameTv = findViewById(R.id.tv_nickname);
        contentTv = findViewById(R.id.tv_content);
        // On API 24 and above the two-argument Html.fromHtml with FROM_HTML_MODE_COMPACT is used;
        // older releases only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isDynamic) {
                nicknameTv.setText(Html.fromHtml(String.format(getString(R.string.report_dyn_nickname), nickname), Html.FROM_HTML_MODE_COMPACT));
            } else {
                nicknameTv.setText(Html.fromHtml(String.format(getString(R.string.report_nickname), nickname), Html.FROM_HTML_MODE_COMPACT));
            }
        } else {
            if (isDynamic) {
                nicknameTv.setText(Html.fromHtml(String.format(getString(R.string.report_dyn_nickname), nickname)));
            } else {
                nicknameTv.setText(Html.fromHtml(String.format(getString(R.string.report_nickname), nickname)));
            }
        }

        // The nickname plus ":" is formatted into the commet_nickname resource, and the raw
        // content is appended after it. The whole string is parsed as HTML below, so markup inside
        // content is rendered.
        String temp = String.format(getString(R.string.commet_nickname), nickname + ":") + content;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentTv.setText(Html.fromHtml(temp, Html.FROM_HTML_MODE_COMPACT));
        } else {
            contentTv.setText(Html.fromHtml(temp));
        }

        // The buttons are kept in an array so that a position from 0 to 7 maps to a button in
        // selectOption and submitReport.
        radioButtons = new RadioButton[8];
        radioButtons[0] = findViewById(R.id.rb_1);
        radioButtons[1] = findViewById(R.id.rb_2);
        radioButtons[2] = findViewById(R.id.rb_3);
        radioButtons[3] = findViewById(R.id.rb_4);
        radioButtons[4] = findViewById(R.id.rb_5);
        radioButtons[5] = findViewById(R.id.rb_6);
        radioButtons[6] = findViewById(R.id.rb_7);
        radioButtons[7] = findViewById(R.id.rb_8);
        radioButtons[0].setOnClickListener(this);
        radioButtons[1].setOnClickListener(this);
        radioButtons[2].setOnClickListener(this);
        radioButtons[3].setOnClickListener(this);
        radioButtons[4].setOnClickListener(this);
        radioButtons[5].setOnClickListener(this);
        radioButtons[6].setOnClickListener(this);
        radioButtons[7].setOnClickListener(this);

        submitTv = findViewById(R.id.tv_submit);
        submitTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each radio id maps to its array position, so rb_3 selects index 2. Ids outside the
        // switch are ignored.
        switch (view.getId()) {
            case R.id.titleleft_iv:
                finish();
                break;
            case R.id.tv_submit:
                submitReport();
                break;
            case R.id.rb_1:
                selectOption(0);
                break;
            case R.id.rb_2:
                selectOption(1);
                break;
            case R.id.rb_3:
                selectOption(2);
                break;
            case R.id.rb_4:
                selectOption(3);
                break;
            case R.id.rb_5:
                selectOption(4);
                break;
            case R.id.rb_6:
                selectOption(5);
                break;
            case R.id.rb_7:
                selectOption(6);
                break;
            case R.id.rb_8:
                selectOption(7);
                break;
            default:
                break;
        }
    }

    /**
     * The buttons are handled individually instead of through a RadioGroup, so the previous one is
     * unchecked by hand. Choosing the current index again unchecks and then rechecks the same
     * button, which leaves it selected.
     */
    private void selectOption(int index) {
        radioButtons[selectedIndex].setChecked(false);
        radioButtons[index].setChecked(true);
        selectedIndex = index;
    }

    private void submitReport() {

        // Nothing is sent unless LoginChecker.check returns true.
        if (!LoginChecker.check(activity)) {
            return;
        }

        // A TreeMap holds the parameters in sorted key order.
        Map<String, String> paramsMap = new TreeMap<String, String>();
        paramsMap.put("pid", targetId);
        // The reason sent is the visible label of the selected button, not its index.
        paramsMap.put("content", radioButtons[selectedIndex].getText().toString().trim());
        paramsMap.put("type", reportType);
        HttpVolleyRequest<MyBaseEntity> postSend = new HttpVolleyRequest<MyBaseEntity>(this);
        postSend.HttpVolleyRequestPost("https://api.report-service.example:9443/index/report_pinglun", paramsMap, MyBaseEntity.class, new Response.Listener<MyBaseEntity>() {
            @Override
            public void onResponse(MyBaseEntity response) {
                handleResult(response);
            }

            public void handleResult(MyBaseEntity result) {
                // Only ret "0" counts as success. Any other value leads to what 1, which shows the
                // message and keeps the screen open.
                if (result.ret.equals("0")) {
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = result.msg;
                    handler.sendMessage(msg);
                } else {
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = result.msg;
                    handler.sendMessage(msg);
                }
            }
        }, null);
    }

    /**
     * Created without a Looper argument, so it takes the looper of the thread that builds the
     * activity. Messages from handleResult are therefore handled there, after the current callback
     * returns.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showToast((String) msg.obj);
                    // Closes the report screen only after a successful submission.
                    finish();
                    break;
                case 1:
                    showErrorToast((String) msg.obj);
                    break;
            }
            return false;
        }
    });

}
