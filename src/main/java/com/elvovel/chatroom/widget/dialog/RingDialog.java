/*
 * Shows a centered, full-width dialog with three toggle rows and cancel/OK buttons. On OK, it
 * requests a download of the given url once for each row that is toggled on. The constructor
 * inflates the layout and binds the views immediately, so the image fields can be used right after
 * construction. Each row tap flips its boolean and swaps that row's check image. This state lives
 * only in the instance, so a new dialog starts with all rows unchecked.
 */
package com.elvovel.chatroom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chatroom.k8.R;
import com.elvovel.chatroom.http.HttpDownloader;
import com.elvovel.chatroom.listener.OnRetryListener;

public class RingDialog extends Dialog {
    /**
     * All three start unchecked, so pressing OK without touching any row downloads nothing.
     */
    private boolean ringChecked = false, notifyChecked = false, alarmChecked = false;
    private String url;
    OnRetryListener ringListener;
    private Context context;

    @BindView(R.id.dialog_ring_img)
    ImageView mRingImg;
    @BindView(R.id.dialog_ring_notify_img)
    ImageView mNotifyImg;
    @BindView(R.id.dialog_ring_alarm_img)
    ImageView mAlarmImg;

    public RingDialog(Context context, String url) {
        super(context, R.style.Comment_Dialog);
        this.context = context;
        this.url = url;
        // initView runs inside the constructor, before onCreate, so the content view and bindings
        // exist before show() is called.
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_ring);
        // Binding against a Dialog searches its window's decor view, so setContentView must come
        // first or the required lookups throw.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is forced to MATCH_PARENT after the content is set, overriding whatever width the
        // dialog style gives.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    public void setRingListener(OnRetryListener ringListener) {
        this.ringListener = ringListener;
    }

    @OnClick({R.id.dialog_ring_cancel_tv, R.id.dialog_ring_ok_tv, R.id.dialog_ring_ll,
            R.id.dialog_ring_notify_ll, R.id.dialog_ring_alarm_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_ring_cancel_tv:
                dismiss();
                break;
            case R.id.dialog_ring_ok_tv:
                // Downloads are requested first and then the dialog closes; OK with nothing
                // checked only closes it.
                downloadSelected();
                dismiss();
                break;
            case R.id.dialog_ring_ll:
                // Example: tapping the ring row twice goes false to true to false, and the image
                // ends back on ring_normal.
                ringChecked = !ringChecked;
                setCheckImage(mRingImg, ringChecked);
                break;
            case R.id.dialog_ring_notify_ll:
                notifyChecked = !notifyChecked;
                setCheckImage(mNotifyImg, notifyChecked);
                break;
            case R.id.dialog_ring_alarm_ll:
                alarmChecked = !alarmChecked;
                setCheckImage(mAlarmImg, alarmChecked);
                break;
        }
    }

    private void setCheckImage(ImageView imageView, boolean checked) {
        if (checked) {
            imageView.setImageResource(R.mipmap.ring_choose);
        } else {
            imageView.setImageResource(R.mipmap.ring_normal);
        }
    }

    /**
     * 下载选中的项目
     */
    private void downloadSelected() {
        // The checks are independent, so with all three rows on, the same url is requested three
        // times, with codes 1, 2 and 4 in that order.
        if (ringChecked) {
            HttpDownloader.downloadFileSetRing(url, 1);
        }
        if (notifyChecked) {
            HttpDownloader.downloadFileSetRing(url, 2);
        }
        if (alarmChecked) {
            HttpDownloader.downloadFileSetRing(url, 4);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
