/*
 * Custom view whose base class is given the drive layout id and asked to bind views; binding fills
 * a public animation player view and a public description text. Only the context-only constructor
 * keeps the context in its own field, and the other constructors leave it null.
 */
package com.elvovel.chatroom.chatroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chatroom.k8.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.elvovel.chatroom.widget.base.BaseCustomView;

public class DriveView extends BaseCustomView{

    private Context context;

    @BindView(R.id.svg_view)
    public SVGAImageView svgaImageView;
    @BindView(R.id.tv_desc)
    public TextView desc;

    public DriveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public DriveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DriveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DriveView(Context context) {
        super(context);
        this.context = context;
    }

    public DriveView(Context context, int defStyle) {
        super(context, defStyle);
    }

    @Override
    protected void bindViews() {
        // The two public view fields stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.view_room_drive;
    }
}
