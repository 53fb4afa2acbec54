/*
 * Two-state switch built from an inflated layout, in which one of two labels is visible and a ball
 * image is aligned to the left or right edge. A tap flips the state and reports the new flag to
 * the registered callback, while setOpenLive and setOnOff set the state without notifying anyone.
 * The opened flag is true while the close label shows and the ball sits left, and getLiveType
 * turns it into 1 or 0.
 */
package com.elvovel.chatroom.chatroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chatroom.k8.R;

/**
 * 切换按钮
 */
public class CustomToggleButton extends RelativeLayout {


    private TextView openText;
    private TextView closeText;
    /**
     * Becomes true in setPrivateState and false in setOpenState; it starts false before any state
     * method has run, so the initial look comes from the layout alone.
     */
    private boolean opened = false;
    private ImageView ball;
    private ToggleCallBack callback;
    private Context context;
    private View contentView;

    public CustomToggleButton(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the content, so the labels, the ball and the click handling
     * exist only for instances made this way.
     */
    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setCallBack(ToggleCallBack callback) {
        this.callback = callback;
    }

    private void initView(Context context) {


        //设置布局
        contentView = inflate(context, R.layout.toggle_live_type, null);
        //两边的文本
        openText = contentView.findViewById(R.id.tv_open);
        closeText = contentView.findViewById(R.id.tv_private);
        //中间可以滑动的球
        ball = contentView.findViewById(R.id.iv_ball);

        //设置布局参数
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        //添加了这个属性开关居中显示
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(contentView, layoutParams);
        //设置点击事件
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!opened) {
                    setPrivateState();
                } else {
                    setOpenState();
                }
                // Passes the flag after the flip: a tap in the false state calls setPrivateState
                // and reports true.
                notifyHideView(opened);
            }
        });

    }


    public void setOpenBack(int resId) {
        openText.setBackgroundResource(resId);
    }

    public void setCloseBack(int resId) {
        closeText.setBackgroundResource(resId);
    }


    public void setOnDesc(String desc) {
        openText.setText(desc);
    }

    public void setOffDesc(String desc) {
        closeText.setText(desc);
    }

    /**
     * 右侧显示关闭效果
     */
    public void setPrivateState() {
        opened = true;
        closeText.setVisibility(View.VISIBLE);
        openText.setVisibility(View.GONE);
        //调整小球的位置
        LayoutParams layoutParams = (LayoutParams) ball.getLayoutParams();
        // The opposite rule is removed first because, with both parent-align rules set, the ball
        // would be pinned to both edges instead of one side.
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);//移除右边对齐规则
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);//增加左边对齐规则
        ball.setLayoutParams(layoutParams);
    }

    /**
     * 左侧显示开启效果
     */
    public void setOpenState() {
        opened = false;
        closeText.setVisibility(View.GONE);
        openText.setVisibility(View.VISIBLE);
        //调整小球的位置
        LayoutParams layoutParams = (LayoutParams) ball.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);//移除左边对齐规则
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//增加右边对齐规则
        ball.setLayoutParams(layoutParams);
    }


    public void setOpenLive(boolean opened) {
        if (opened) {
            setOpenState();
        } else {
            setPrivateState();
        }

    }

    /**
     * 设置显示状态
     */
    public void setOnOff(boolean hasShow) {
        if (hasShow) {
            setOpenState();
        } else {
            setPrivateState();
        }
    }

    /**
     * Example: after setOpenLive(true), setOpenState leaves opened false and this returns 0; one
     * tap from that state makes it return 1.
     */
    public int getLiveType() {

        return opened ? 1 : 0;
    }

    public void notifyHideView(boolean open) {
        if (callback != null) {
            callback.hideView(open);
        }
    }
}
