/*
 * Binds the dialog's annotated view fields to views in the inflated layout and clears them again.
 * The constructor resolves each field by id with a required, type-checked lookup, and unbind nulls
 * the same fields so the dialog stops holding references to those views.
 */
package com.elvovel.chatroom.chatroom.music.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;

public class MusicPlayDialog_ViewBinding implements Unbinder {
    private MusicPlayDialog target;

    @UiThread
    public MusicPlayDialog_ViewBinding(MusicPlayDialog target, View source) {
        this.target = target;
        target.recycle = Utils.findRequiredViewAsType(source, R.id.my_recycle, "field 'recycle'", RecyclerView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        target.ivCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'ivCancle'", ImageView.class);
        target.ivControl = Utils.findRequiredViewAsType(source, R.id.iv_music_control, "field 'ivControl'", ImageView.class);
        target.soundBar = Utils.findRequiredViewAsType(source, R.id.sound_seek, "field 'soundBar'", SeekBar.class);
        target.ivSet = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'ivSet'", ImageView.class);
        target.tvEditOk = Utils.findRequiredViewAsType(source, R.id.tv_eidt, "field 'tvEditOk'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicPlayDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycle = null;
        target.ivAdd = null;
        target.ivCancle = null;
        target.ivControl = null;
        target.soundBar = null;
        target.ivSet = null;
        target.tvEditOk = null;
    }
}
