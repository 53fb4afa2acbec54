/*
 * Lists playlist songs with a 1-based index, name, duration and a progress bar reset to zero. The
 * public fields editMode and playingPosition decide each row's icons. Edit mode shows a delete
 * icon whose tap passes the row position to the listener. The playing row shows a playing icon,
 * and all other rows show their index.
 */
package com.elvovel.chatroom.adapter;

import android.view.View;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.chatroom.music.dialog.OnSongRemovedListener;
import com.elvovel.chatroom.entity.Song;
import com.elvovel.chatroom.util.CommonUtil;

import java.util.List;

/**
 * 房间播放歌曲
 */

public class MusicPlayAdapter extends CZBaseQucikAdapter<Song, BaseViewHolder> {
    private OnSongRemovedListener playlistDialog;


    /**
     * -1 matches no row, since layout positions start at 0.
     */
    public int playingPosition = -1;
    public boolean editMode;

    public MusicPlayAdapter(List<Song> data, OnSongRemovedListener playlistDialog) {
        super(R.layout.item_music_play, data);
        this.playlistDialog = playlistDialog;
    }

    @Override
    protected void convert(BaseViewHolder helper, Song song) {
        bindSong(helper, song);
    }

    protected void bindSong(final BaseViewHolder helper, Song song) {
        // Index is 1-based; position 0 shows "1".
        helper.setText(R.id.tv_music_position, String.valueOf(helper.getLayoutPosition() + 1));
        helper.setText(R.id.tv_music_name, song.getName());
        ProgressBar progressBar = helper.getView(R.id.progress_bar);
        progressBar.setProgress(0);

        helper.setText(R.id.tv_music_time, CommonUtil.formatDuration((long) song.getDuration()));
        // Edit mode takes precedence, so the playing icon is hidden while editing even on the
        // playing row.
        if (editMode) {
            helper.setGone(R.id.tv_music_position, false);
            helper.setGone(R.id.iv_playing, false);
            helper.setGone(R.id.iv_del, true);
            helper.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the listener reports the row's current
                    // position.
                    playlistDialog.onSongRemoved(helper.getLayoutPosition());
                }
            });
        } else if (playingPosition == helper.getLayoutPosition()) {
            helper.setGone(R.id.tv_music_position, false);
            helper.setGone(R.id.iv_playing, true);
            helper.setGone(R.id.iv_del, false);
        } else {
            helper.setGone(R.id.tv_music_position, true);
            helper.setGone(R.id.iv_playing, false);
            helper.setGone(R.id.iv_del, false);
        }
    }
}
