/*
 * Placeholder view for empty content. It inflates a layout holding an image, a message and a
 * refresh label, binds them through ButterKnife and fills its parent. Constructors only store the
 * message, label and click listener, and onSizeChanged copies them into the views when the view is
 * sized. That is why values the convenience constructors set after inflation still show.
 * setBtnClickListener applies a listener immediately as well.
 */
package com.elvovel.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chatroom.k8.R;

public class EmptyView extends FrameLayout {

    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.iv_img)
    ImageView ivImg;
    private String refreshText, contentText;
    private Context context;
    private View.OnClickListener refreshListener;

    public EmptyView(Context context) {
        this(context, null);
    }

    /**
     * Passes no listener, so no refresh action runs until setBtnClickListener is called.
     */
    public EmptyView(Context context, String contentText, String refreshText) {
        this(context, contentText, refreshText, null);
    }

    public EmptyView(Context context, String contentText, OnClickListener refreshListener) {
        // Delegating first inflates and binds the views; the fields assigned afterwards appear at
        // the next onSizeChanged.
        this(context);
        this.contentText = contentText;
        this.refreshListener = refreshListener;
    }

    public EmptyView(Context context, String contentText, String refreshText, OnClickListener refreshListener) {
        this(context);
        this.contentText = contentText;
        this.refreshText = refreshText;
        this.refreshListener = refreshListener;
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        // Match-parent on both axes, so the placeholder covers the container it is added to in
        // code.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        tvContent.setText(contentText);
        // A null refresh text falls back to a fixed default label.
        mTvRefresh.setText(refreshText == null ? "点击刷新" : refreshText);

        if (mTvRefresh != null) {
            // This reapplies the field value, which setBtnClickListener also updates and which
            // may be null.
            mTvRefresh.setOnClickListener(refreshListener);
        }
    }

    private void initView() {
        View contentView = View.inflate(context, R.layout.no_data_center, null);
        addView(contentView);
        // Binds against contentView, so the ids must exist in that inflated layout;
        // EmptyView_ViewBinding fills the three fields.
        ButterKnife.bind(this, contentView);
    }

    public void setBtnClickListener(OnClickListener refreshListener) {
        this.refreshListener = refreshListener;
        // Storing the listener as well keeps it in place when onSizeChanged reapplies the field.
        mTvRefresh.setOnClickListener(refreshListener);
    }

}
