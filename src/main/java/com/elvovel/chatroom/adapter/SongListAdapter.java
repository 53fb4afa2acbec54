/*
 * Shows a list of songs in a RecyclerView, one row each with a check toggle, title, author, size
 * and a play button that swaps to an animated icon while a song plays. Binding reads each bean's
 * check and isPlaying flags. A play tap posts a SongListTryListenEvent and hands the URL and the
 * row's views to the shared AudioPlayerManager2. playingPosition remembers the last row started
 * here, so that row can be redrawn when another one starts. setListener must be called before rows
 * are bound, because drawing an unchecked row calls the listener.
 */
package com.elvovel.chatroom.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.entity.SongListDetailBean;
import com.elvovel.chatroom.entity.event.SongListTryListenEvent;
import com.elvovel.chatroom.util.AudioPlayerManager2;
import com.elvovel.chatroom.util.FileUtil;

import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter {
    /**
     * Adapter position of the row last started by playSong, or -1 before any play; it is compared
     * with the next tapped position to decide whether an older row needs redrawing.
     */
    private int playingPosition = -1;
    private List<SongListDetailBean.ListBean> songs;

    /**
     * Called by setCheckIcon every time it draws the unchecked icon, with no null check.
     */
    private OnDeselectListener listener;
    private Activity activity;

    public SongListAdapter(Activity activity, List<SongListDetailBean.ListBean> songs) {
        this.activity = activity;
        this.songs = songs;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSongHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((SongViewHolder) holder, position);
    }

    @NonNull
    public SongViewHolder createSongHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_song_list, parent, false);
        return new SongViewHolder(view);
    }

    /**
     * Fills one row from the bean at position and wires its click listeners; the listeners capture
     * this bean and this position, so a recycled holder gets fresh ones on every bind.
     */
    public void bindHolder(@NonNull SongViewHolder holder, int position) {
        final SongListDetailBean.ListBean bean = songs.get(position);
        setCheckIcon(holder.checkView, bean.isCheck());
        holder.titleView.setText(bean.getTitle());
        holder.authorView.setText("By:" + bean.getNickname());
        // A size of 0 is treated as unknown and shown with a placeholder instead of a formatted
        // byte count.
        if (bean.getSize() == 0) {
            holder.sizeView.setText("大小:<未知>");
        } else {
            holder.sizeView.setText("大小:" + FileUtil.formatByteSize(bean.getSize()));
        }


        // The play state comes from the bean's isPlaying flag, so a row that scrolls back into
        // view, or is redrawn by notifyItemChanged, shows the animation only if that flag is set.
        if (bean.isPlaying) {
            holder.playView.setVisibility(View.GONE);
            holder.animView.setVisibility(View.VISIBLE);
            AnimationDrawable drawable = (AnimationDrawable) holder.animView.getDrawable();
            drawable.start();
        } else {
            holder.playView.setVisibility(View.VISIBLE);
            holder.animView.setVisibility(View.GONE);
        }


        holder.playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is posted before playSong runs, so it is sent even when playSong stops
                // to request the storage permission.
                org.greenrobot.eventbus.EventBus.getDefault().post(new SongListTryListenEvent());
                playSong(holder, position, bean.getUrl());
            }
        });
        holder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the bean's own flag, so the check state survives recycling; turning it off
                // also fires the deselect listener through setCheckIcon.
                bean.setCheck(!bean.isCheck());
                setCheckIcon(holder.checkView, bean.isCheck());
            }
        });
    }

    /**
     * Starts playback of url in the tapped row once the storage permission check passes, then
     * moves the playing marker from the previous row to this one.
     */
    private void playSong(final SongViewHolder holder, int position, String
            url) {
        // On API 23 and above, a missing permission is requested and the tap ends here; nothing
        // plays until the user taps again after granting it.
        if (Build.VERSION.SDK_INT > 22 && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            return;
        }
        holder.playView.setVisibility(View.GONE);
        holder.animView.setVisibility(View.VISIBLE);
        AnimationDrawable drawable = (AnimationDrawable) holder.animView.getDrawable();
        drawable.start();
        AudioPlayerManager2.getInstance().play(url);
        AudioPlayerManager2.getInstance().setPlayViews(holder.playView, holder.animView, drawable);
        // Redraws the row that was playing before. For example, with row 2 playing, a tap on row 5
        // rebinds row 2 and sets playingPosition to 5, and a second tap on row 5 rebinds nothing.
        // The size check skips a stale position after the list has shrunk.
        if (playingPosition != -1 && playingPosition != position && playingPosition < songs
                .size()) {
            // The payload 0 is not read here; with no payload-aware onBindViewHolder override,
            // RecyclerView falls back to a full bind of that row.
            notifyItemChanged(playingPosition, 0);
        }
        playingPosition = position;// 当前播放的position
    }


    @Override
    public int getItemCount() {
        // A null song list is shown as empty instead of failing.
        if (songs == null) {
            return 0;
        } else {
            return songs.size();
        }
    }

    /**
     * Looks up the six views of item_song_list once per inflated row, so binding does no view
     * lookups.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView, authorView, sizeView;
        private ImageView checkView, playView, animView;

        public SongViewHolder(View view) {
            super(view);
            titleView = (TextView) view
                    .findViewById(R.id.item_song_list_name_tv);
            authorView = (TextView) view
                    .findViewById(R.id.item_song_list_author_tv);
            sizeView = (TextView) view
                    .findViewById(R.id.item_song_list_size_tv);
            checkView = (ImageView) view
                    .findViewById(R.id.item_song_list_check_img);
            playView = (ImageView) view
                    .findViewById(R.id.item_song_list_play_img);
            animView = (ImageView) view.findViewById(R.id.item_song_list_anim_img);
        }
    }

    /**
     * Draws the selected or the normal add icon; the unchecked branch also notifies the listener,
     * so binding any unchecked song fires onDeselected.
     */
    private void setCheckIcon(ImageView imageView, boolean isSelected) {
        if (isSelected) {
            imageView.setImageResource(R.mipmap.music_play_add_select);
        } else {
            imageView.setImageResource(R.mipmap.music_play_add_normal);
            listener.onDeselected();
        }
    }

    public void setListener(OnDeselectListener listener) {
        this.listener = listener;
    }

    /**
     * 未勾线回调
     */
    public interface OnDeselectListener {
        void onDeselected();
    }
}
