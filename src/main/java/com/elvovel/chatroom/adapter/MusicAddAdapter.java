/*
 * Lists songs with name, formatted duration and a checkbox. A tap writes the box state into that
 * song's isCheck in the adapter data, and each bind restores the box from isCheck, so the
 * selection outlives view recycling.
 */
package com.elvovel.chatroom.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.Song;
import com.elvovel.chatroom.util.CommonUtil;

import java.util.List;

public class MusicAddAdapter extends CZBaseQucikAdapter<Song, BaseViewHolder> {

    public MusicAddAdapter(List<Song> data) {
        super(R.layout.item_music_add, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Song song) {
        bindSong(helper, song);
    }

    protected void bindSong(final BaseViewHolder helper, Song song) {
        helper.setText(R.id.tv_music_name, song.getName());
        helper.setText(R.id.tv_music_time, CommonUtil.formatDuration((long) song.getDuration()));
        final CheckBox checkBox = helper.getView(R.id.is_check);
        // Restored from the model, because a recycled checkbox may still show the previous row's
        // state.
        checkBox.setChecked(song.isCheck);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, because the listener is replaced on every bind
                // and rows may have moved since.
                getData().get(helper.getLayoutPosition()).isCheck = checkBox.isChecked();//更新数据
            }
        });
    }
}
