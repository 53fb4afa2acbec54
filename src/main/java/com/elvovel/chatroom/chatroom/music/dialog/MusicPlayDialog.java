/*
 * Shows a bottom-sheet playlist dialog that plays saved songs through a media player shared from
 * MyApplication. It keeps the current song id and the playing flag in MyApplication rather than on
 * the dialog. initViews wires the views, player, listeners and volume, then loads the stored songs
 * asynchronously into the adapter. When a track ends, the player callback posts to a handler,
 * which picks the next song according to playMode. A repeating runnable on the same handler drives
 * the playing row's progress bar, and every path that changes the song restarts or cancels it.
 */
package com.elvovel.chatroom.chatroom.music.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.MusicPlayAdapter;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.chatroom.manger.entry.DialogManager;
import com.elvovel.chatroom.entity.Song;
import com.elvovel.chatroom.util.MusicCollectManager;
import com.elvovel.chatroom.widget.dialog.RoomCommonDialog;
import com.zego.zegoavkit2.IZegoMediaPlayerCallback;
import com.zego.zegoavkit2.ZegoMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Also receives row removals from MusicPlayAdapter, which gets this dialog as its
 * OnSongRemovedListener in initViews.
 */
public class MusicPlayDialog extends BaseDialogFragment implements OnSongRemovedListener {
    @BindView(R.id.my_recycle)
    RecyclerView recycle;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_cancle)
    ImageView ivCancle;
    @BindView(R.id.iv_music_control)
    ImageView ivControl;
    @BindView(R.id.sound_seek)
    SeekBar soundBar;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.tv_eidt)
    TextView tvEditOk;
    private ZegoMediaPlayer player;
    /**
     * Captured in onAttach; the rest of the class uses getContext() instead.
     */
    private Context context;
    private MusicPlayAdapter adapter;
    /**
     * Starts empty and is replaced by the loaded list in applySongs; row positions in the adapter
     * index into this list.
     */
    private List<Song> songs;
    /**
     * Mirrored into adapter.editMode whenever it changes, so rows redraw in or out of edit state.
     */
    private boolean editMode;
    public AudioManager audioManager;
    /**
     * Values 1 to 4 select the end-of-track behaviour in the handler; onModeSelected sets them
     * from menu positions 0 to 3.
     */
    private int playMode = 1;
    /**
     * Bound to the looper of the thread that constructs the dialog, so both end-of-track handling
     * and progress polling run there.
     */
    private Handler handler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // msg.what is never read; every message means the current track finished, and only
            // playMode decides what happens.
            super.handleMessage(msg);
            //单曲播放
            if (playMode == 1) {
                // 0L means no song is selected, so the next control tap starts from the first
                // song.
                MyApplication.getInstance().playPosition = 0L;
                MyApplication.getInstance().isPlaying = false;
                adapter.playingPosition = -1;
                adapter.notifyDataSetChanged();
                ivControl.setImageResource(R.drawable.music_play);
                if (progressRunnable != null) {
                    handler.removeCallbacks(progressRunnable);
                }
            } else if (playMode == 2) {
                //单曲循环
                if (songs != null && songs.size() > 0) {
                    // Songs are matched by id, not index; if the id is no longer in the list,
                    // nothing restarts.
                    for (int i = 0; i < songs.size(); i++) {
                        if (songs.get(i).getId() == MyApplication.getInstance().playPosition) {
                            MyApplication.getInstance().playPosition = songs.get(i).getId();
                            player.start(songs.get(i).getPath(), false);
                            ivControl.setImageResource(R.drawable.music_pause);
                            MyApplication.getInstance().isPlaying = true;
                            adapter.playingPosition = i;
                            adapter.notifyDataSetChanged();
                            startProgressUpdate();
                            return;
                        }
                    }
                }

            } else if (playMode == 3) {
                //列表循环
                if (songs != null && songs.size() > 0) {
                    int index = -1;
                    // Advances to the song after the current one, wrapping: with 3 songs and the
                    // current one at index 2, pos becomes 0.
                    for (int i = 0; i < songs.size(); i++) {
                        if (songs.get(i).getId() == MyApplication.getInstance().playPosition) {
                            int pos = 0;
                            if (i >= songs.size() - 1) {
                                pos = 0;
                            } else {
                                pos = i + 1;
                            }
                            index = pos;

                            MyApplication.getInstance().playPosition = songs.get(pos).getId();
                            player.start(songs.get(pos).getPath(), false);
                            ivControl.setImageResource(R.drawable.music_pause);
                            MyApplication.getInstance().isPlaying = true;
                            adapter.playingPosition = pos;
                            adapter.notifyDataSetChanged();
                            startProgressUpdate();
                            break;
                        }
                    }
                    // The current id was not found, for example because the song was removed, so
                    // playback falls back to the first song.
                    if (index == -1) {
                        MyApplication.getInstance().playPosition = songs.get(0).getId();
                        player.start(songs.get(0).getPath(), false);
                        ivControl.setImageResource(R.drawable.music_pause);
                        MyApplication.getInstance().isPlaying = true;
                        adapter.playingPosition = 0;
                        adapter.notifyDataSetChanged();
                        startProgressUpdate();
                    }

                }

            }
            //随机播放
            else if (playMode == 4) {
                Random random = new Random();
                // Picks an index in 0..size-1; it can repeat the song that just ended.
                int randomPosition = random.nextInt(songs.size());
                MyApplication.getInstance().playPosition = songs.get(randomPosition).getId();
                player.start(songs.get(randomPosition).getPath(), false);
                ivControl.setImageResource(R.drawable.music_pause);
                MyApplication.getInstance().isPlaying = true;
                adapter.playingPosition = randomPosition;
                adapter.notifyDataSetChanged();
                startProgressUpdate();
            } else {
                // Any playMode outside 1 to 4 just clears the shared state without touching the
                // UI.
                MyApplication.getInstance().playPosition = 0L;
                MyApplication.getInstance().isPlaying = false;

            }

        }
    };
    /**
     * The progress bar inside the playing row. It is looked up lazily and may be null while that
     * row is not laid out.
     */
    ProgressBar progressBar;

    private Runnable progressRunnable;

    @Override
    protected int getLayoutId() {
        // Assumes getDialog() already exists when the base class asks for the layout.
        getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);
        return R.layout.dialog_music_play;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Order matters: the adapter must exist before bindListeners sets its item listener, and
        // the player before initVolume sets its volume.
        onReady();
        editMode = false;
        adapter = new MusicPlayAdapter(null, this);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        recycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycle.setAdapter(adapter);
        songs = new ArrayList<>();
        initPlayer();
        bindListeners();
        initVolume();
        // Songs arrive through a callback; until then the list is empty and control taps do
        // nothing.
        MusicCollectManager.getInstance().queryAll(getContext(), Song.class, list -> applySongs(list));
    }

    /**
     * Replaces the working list and restores the highlighted row by matching the saved song id. An
     * empty or null result leaves the empty list in place.
     */
    private void applySongs(List list) {
        if (list != null && list.size() > 0) {
            this.songs = list;
            if (MyApplication.getInstance().playPosition != 0L) {
                for (int i = 0; i < songs.size(); i++) {
                    if (songs.get(i).getId() == MyApplication.getInstance().playPosition) {
                        adapter.playingPosition = i;
                        break;
                    }
                }
            }
            adapter.setNewData(songs);
            adapter.notifyDataSetChanged();
            // Returns immediately unless a row matched the saved id, so progress polling resumes
            // only for a song that is still listed.
            startProgressUpdate();
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.0f;
        // 0x000000 has zero alpha, so the window background is fully transparent and only the
        // layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0x000000));
        window.setAttributes(params);
    }

    private void bindListeners() {
        ivAdd.setOnClickListener(v -> onAddClick(v));
        ivSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModeMenu();
            }
        });
        ivCancle.setOnClickListener(v -> onCancelClick(v));
        // Restores the play/pause icon from the shared flag, since playback can outlive a previous
        // instance of this dialog.
        if (MyApplication.getInstance().isPlaying) {
            ivControl.setImageResource(R.drawable.music_pause);
        } else {
            ivControl.setImageResource(R.drawable.music_play);
        }

        ivControl.setOnClickListener(v -> onControlClick(v));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        tvEditOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The done button leaves edit mode and hides itself; it is shown again only from
                // the mode menu.
                editMode = false;
                adapter.editMode = editMode;
                adapter.notifyDataSetChanged();
                tvEditOk.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Hands over to the add-music dialog and closes this one; the list reloads the next time this
     * dialog is created.
     */
    private void onAddClick(View v) {
        DialogManager dialogManager = new DialogManager(getFragmentManager());
        dialogManager.showAddMusic();
        this.dismiss();
    }

    private void onCancelClick(View v) {
        this.dismiss();
    }

    private void onControlClick(View v) {
        // No song selected yet: start the first song, or do nothing when the list is empty.
        if (MyApplication.getInstance().playPosition == 0) {
            //第一次播放
            if (songs != null && songs.size() > 0) {
                MyApplication.getInstance().playPosition = songs.get(0).getId();
                player.start(songs.get(0).getPath(), false);
                ivControl.setImageResource(R.drawable.music_pause);
                MyApplication.getInstance().isPlaying = true;
                adapter.playingPosition = 0;
                adapter.notifyDataSetChanged();
                startProgressUpdate();
            }
            return;
        }
        // A song is selected, so the button toggles pause and resume on the same track instead of
        // restarting it.
        if (MyApplication.getInstance().isPlaying) {
            //正在播放
            MyApplication.getInstance().isPlaying = false;
            ivControl.setImageResource(R.drawable.music_play);
            player.pause();
        } else {
            MyApplication.getInstance().isPlaying = true;
            ivControl.setImageResource(R.drawable.music_pause);
            player.resume();
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the song already playing is ignored, so it neither restarts nor pauses.
        if (MyApplication.getInstance().playPosition == songs.get(position).getId()) {
            return;
        }
        MyApplication.getInstance().playPosition = songs.get(position).getId();
        // Stops the current track before starting the tapped one.
        player.stop();
        player.start(songs.get(position).getPath(), false);
        ivControl.setImageResource(R.drawable.music_pause);
        MyApplication.getInstance().isPlaying = true;
        this.adapter.playingPosition = position;
        this.adapter.notifyDataSetChanged();
        startProgressUpdate();
    }


    private void initPlayer() {
        // Reuses the application-wide player, so playback and its callback persist across dialog
        // instances.
        player = MyApplication.getInstance().getMediaPlayer();
        player.init(1);
        player.setCallback(new IZegoMediaPlayerCallback() {
            @Override
            public void onPlayStart() {

            }

            @Override
            public void onPlayPause() {

            }

            @Override
            public void onPlayStop() {

            }

            @Override
            public void onPlayResume() {

            }

            @Override
            public void onPlayError(int code) {

            }

            @Override
            public void onVideoBegin() {

            }

            @Override
            public void onAudioBegin() {
            }

            // The only callback acted on. It forwards to the handler so the playlist logic in
            // handleMessage runs on the handler's thread.
            @Override
            public void onPlayEnd() {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onBufferBegin() {

            }

            @Override
            public void onBufferEnd() {

            }

            @Override
            public void onSeekComplete(int i, long l1) {

            }
        });

    }

    private void initVolume() {
        // Sets the starting volume to 40 before any seek bar change; afterwards the bar's progress
        // is passed straight to setVolume.
        player.setVolume(40);
        soundBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int currentProgress = seekBar.getProgress();
                player.setVolume(currentProgress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * The five menu labels map by position to onModeSelected; the listener is attached after
     * show() and is used when a row is picked.
     */
    public void showModeMenu() {
        List<String> data = Arrays.asList("单曲播放", "单曲循环", "列表循环", "随机播放", "编辑列表");
        RoomCommonDialog dialog = new RoomCommonDialog();
        ArrayList<String> dataList = new ArrayList<>();
        dataList.addAll(data);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("ROOM_COMMENT_LIST", dataList);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), null);
        dialog.setItemListener(position -> onModeSelected(position));

    }

    private void onModeSelected(int position) {
        // Positions 0 to 3 set playMode to position + 1 and swap the mode icon; position 4 enters
        // edit mode without changing playMode.
        switch (position) {
            case 0:
                playMode = 1;
                ivSet.setImageResource(R.drawable.iv_one_set);
                break;
            case 1:
                ivSet.setImageResource(R.drawable.iv_set);
                playMode = 2;
                break;
            case 2:
                playMode = 3;
                ivSet.setImageResource(R.drawable.iv_list_set);
                break;
            case 3:
                playMode = 4;
                ivSet.setImageResource(R.drawable.iv_random);
                break;
            case 4:
                editMode = true;
                adapter.editMode = editMode;
                adapter.notifyDataSetChanged();
                tvEditOk.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Restarts the polling loop for the current row. It does nothing without an adapter or a
     * playing row, and it cancels any earlier runnable so only one loop runs.
     */
    private void startProgressUpdate() {

        if (adapter == null) {
            return;
        }
        if (adapter.playingPosition == -1) {
            return;
        }
        if (progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
        }
        progressBar = (ProgressBar) adapter.getViewByPosition(recycle, adapter.playingPosition, R.id.progress_bar);
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Retried on every tick because the row may not have been laid out when polling
                // started, or the cached bar was cleared after a removal.
                if (progressBar == null) {
                    progressBar = (ProgressBar) adapter.getViewByPosition(recycle, adapter.playingPosition, R.id.progress_bar);
                }
                if (MyApplication.getInstance().mediaPlayer != null && MyApplication.getInstance().mediaPlayer.getCurrentDuration() < MyApplication.getInstance().mediaPlayer.getDuration()) {
                    // Progress is on a 0 to 1000 scale: for a current value of 30000 out of a
                    // duration of 120000, 0.25 * 1000 gives 250.
                    int progress = (int) (MyApplication.getInstance().mediaPlayer.getCurrentDuration() / (float) MyApplication.getInstance().mediaPlayer.getDuration() * 1000);
                    if (progressBar != null) {
                        progressBar.setProgress(progress);
                    }
                    // Polls every 500 ms; the first tick comes 1000 ms after start.
                    handler.postDelayed(this, 500);
                } else {
                    // Once the current position reaches the duration, the bar is filled and
                    // polling stops until the next song starts.
                    if (progressBar != null) {
                        progressBar.setProgress(1000);
                    }
                    handler.removeCallbacks(this);
                }
            }
        };
        handler.postDelayed(progressRunnable, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending ticks so the runnable stops touching the adapter and views after the
        // dialog is gone.
        if (progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
        }
    }


    @Override
    public void onSongRemoved(int position) {
        // Removing the playing song stops playback and clears the shared state; playingPosition
        // becomes -1, so the shift check below no longer applies.
        if (position == adapter.playingPosition) {
            player.stop();
            MyApplication.getInstance().playPosition = 0L;
            MyApplication.getInstance().isPlaying = false;
            adapter.playingPosition = -1;
            if (progressRunnable != null) {
                handler.removeCallbacks(progressRunnable);
            }
        }

        // Removes from the shown list by position; later rows shift up, and playingPosition moves
        // up with them.
        if (position < adapter.playingPosition) {
            adapter.playingPosition--;
            // Clears the cached bar, which belongs to the old row index; the next tick looks it up
            // again at the shifted position.
            progressBar = null;
        }
        songs.remove(position);
        adapter.notifyDataSetChanged();
        // The stored collection is trimmed by the same index as the shown list.
        MusicCollectManager.getInstance().removeAt(position);

    }
}
