/*
 * Shows a text message passed in through newInstance in a dialog that is 80% of the screen width,
 * with a close icon that dismisses it. This dialog extends DialogFragment directly and inflates
 * and binds its own views in onCreateView. The message travels in the fragment arguments under
 * "msg", so it is restored when the fragment is recreated. Literal backslash-n sequences are
 * turned into real line breaks before display.
 */
package com.elvovel.chatroom.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;

/**
 * @function: 规章制度
 */
public class RegulatingDialogFragment extends DialogFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ic_close)
    ImageView icClose;
    /**
     * Cast from the attach context, so the host must be an Activity or onAttach throws. It is used
     * to measure the screen width.
     */
    private Activity activity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only before the dialog is created, which is why it is called in
        // onCreate. STYLE_NO_TITLE removes the dialog's title area.
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }

    /**
     * A null msg is stored as is and skipped at display time, so the layout's own text stays.
     */
    public static RegulatingDialogFragment newInstance(String msg){
        RegulatingDialogFragment fragment = new RegulatingDialogFragment();
        Bundle args = new Bundle();
        args.putString("msg",msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_regulation, container, false);
        // A transparent window background lets the layout's own shape show at the edges.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置Dialog的宽度
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // On a screen 1080 px wide the dialog becomes 864 px wide.
        params.width = (int) (MyApplication.getScreenWidth(activity) * 0.8);
        getDialog().getWindow().setAttributes(params);
        //调用ButterKnife
        ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        if (arguments != null){
            // Any exception while reading or setting the message is swallowed, which leaves the
            // view's default text.
            try{
                String msg = arguments.getString("msg");
                if (msg != null){
                    // The pattern is a backslash followed by n, not a newline, so "a\nb" arriving
                    // as five literal characters is shown on two lines.
                    tvMsg.setText(msg.replace("\\n","\n"));
                }
            }catch (Exception e){

            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.ic_close)
    public void onViewClicked() {
        dismiss();
    }
}
