/*
 * A list-item holder that exposes the anchor-name text and an image view, bound by ButterKnife
 * inside the constructor, so both fields are set once construction returns.
 */
package com.elvovel.chatroom.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;

public class MachineViewHolder extends BaseViewHolder {

    @BindView(R.id.anchor_name)
    public TextView anchorName;
    @BindView(R.id.image_iv)
    public ImageView imageIv;

    public MachineViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

}
