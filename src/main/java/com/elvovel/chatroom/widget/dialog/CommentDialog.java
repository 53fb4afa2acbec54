/*
 * Bottom-aligned plain dialog for typing a comment. Every constructor inflates the layout and
 * binds views through setupDialog, so etContent exists right after construction. Submitting
 * non-empty trimmed text passes it to the SubmitListener without closing the dialog. On every
 * dismissal the trimmed text is also handed to resultContent, when the dialog was built with one.
 */
package com.elvovel.chatroom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.entity.ResultContent;
import com.elvovel.chatroom.util.ToastUtils;

public class CommentDialog extends Dialog {

    private SubmitListener listener;
    @BindView(R.id.et_content)
    EditText etContent;
    private Context context;
    /**
     * Applied to the field only at the next call to show().
     */
    private String hint;
    private ResultContent resultContent;

    public CommentDialog(Context context, ResultContent resultContent) {
        super(context, R.style.Comment_Dialog);
        this.context = context;
        this.resultContent = resultContent;
        setupDialog();
    }

    public CommentDialog(Context context) {
        super(context, R.style.Comment_Dialog);
        this.context = context;
        setupDialog();
    }

    private CommentDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setupDialog();
    }

    private void setupDialog() {
        setContentView(R.layout.layout_dialog_commentv2);
        ButterKnife.bind(this);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, including cancel, so resultContent receives whatever
                // text remains, which may be empty.
                if (resultContent != null)
                    resultContent.ResultStr(etContent.getText().toString().trim());
            }
        });

    }

    public void setHint(String hint){
        this.hint = hint;
    }

    public void clearInput(){
        if (etContent != null) {
            etContent.setText(null);
        }
    }

    public void setSubmitListener(SubmitListener listener ){
        this.listener = listener;
    }

    @Override
    public void show() {
        // The keyboard request is delayed 200 ms so it runs after super.show() has attached the
        // window. new Handler() binds to the calling thread, which must have a Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etContent,0);
            }
        },200);

        if (etContent != null) {
            etContent.setHint(hint);

        }
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)){
            ToastUtils.showStatusMessage(MyApplication.appContext, "评论内容不能为空哦~");
            return;
        }

        // The dialog stays open after submit; closing it or calling clearInput is left to the
        // caller.
        if (listener != null) {
            listener.onSubmit(content);
        }
    }

    public interface SubmitListener {
        public void onSubmit(String content);
    }
}
