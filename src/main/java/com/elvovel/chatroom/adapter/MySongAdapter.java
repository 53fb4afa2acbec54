/*
 * Shows the user's song list and drives playback of downloaded songs through a ZegoMediaPlayer,
 * which must be handed in with setMediaPlayer before any play, pause, delete or skip call. Each
 * song's isPlaying flag is read by row binding to swap the play icon for an animation, and
 * currentIndex tracks the row last started. Next, previous and auto-advance after completion all
 * go through playSongAt, which also writes into the views given to setTextViews. The last played
 * title is kept in SpUtils under key_song_name and drives restore, pause, resume and
 * stop-on-delete.
 */
package com.elvovel.chatroom.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.AppConstants;
import com.elvovel.chatroom.entity.SongListDetailBean.ListBean;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpDownloader;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.LogUtil2;
import com.elvovel.chatroom.util.SpUtils;
import com.elvovel.chatroom.util.ToastUtils;
import com.elvovel.chatroom.util.AudioPlayerManager2;
import com.elvovel.chatroom.util.FileUtil;
import com.zego.zegoavkit2.ZegoMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class MySongAdapter extends RecyclerView.Adapter<MySongAdapter.SongViewHolder> {
    List<ListBean> songs;
    private Activity activity;
    private ZegoMediaPlayer mediaPlayer;
    /**
     * Index of the song last started, or -1 before anything has played; deleting a row above it
     * shifts it down by one.
     */
    private int currentIndex = -1;
    /**
     * Static, so every instance of this adapter, and every caller reading these flags, sees the
     * same play and pause state.
     */
    public static boolean isPlaying, isPaused;
    private SongPlayListener songPlayListener;
    /**
     * Values outside 1 to 3 make playSongAt jump to the first song, while 3 keeps the current
     * index.
     */
    private int playMode = 1;// 1：顺序播放；2：随机播放
    private DataChangeListener dataChangeListener;
    /**
     * Created in the constructor, so its messages are handled on the thread that built the
     * adapter, which lets notifyPlaybackComplete be called from another thread.
     */
    private final Handler playHandler;

    TextView titleView, authorView;

    public interface SongPlayListener {
        void onSongPlay(int id);
    }

    public interface PlaybackCallback {
        void onPlaybackUpdate();
    }

    PlaybackCallback playbackCallback;
    private Dialog downloadDialog;

    public PlaybackCallback getPlaybackCallback() {
        return playbackCallback;
    }

    public void setSongPlayListener(SongPlayListener songPlayListener) {
        this.songPlayListener = songPlayListener;
    }

    public interface DataChangeListener {
        void onDataChanged();
    }

    public void setDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    public void setTextViews(TextView titleView, TextView authorView) {
        this.titleView = titleView;
        this.authorView = authorView;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public MySongAdapter(Activity activity, List<ListBean> songs) {
        this.activity = activity;
        this.songs = songs;
        // The no-argument Handler binds to the Looper of the thread running this constructor.
        playHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // On completion the finished song's flag is cleared and the next song is
                    // picked by play mode rather than by a fixed step.
                    case 1:
                        if (currentIndex >= 0 && currentIndex < songs.size()) {
                            songs.get(currentIndex).isPlaying = false;
                            playSongAt(currentIndex, false, 0);
                        }
                        break;
                }
            }
        };
    }

    @Override
    public
    @NonNull
    SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSongViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final SongViewHolder holder, final int position) {
        bindSongViewHolder(holder, position);
    }

    /**
     * 创建ViewHolder对象
     */
    public
    @NonNull
    SongViewHolder createSongViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_song, parent, false);
        return new SongViewHolder(itemView);
    }

    /**
     * 列表绑定
     */
    public void bindSongViewHolder(@NonNull final SongViewHolder holder, final int position) {
        // position is captured by the click listeners below, so they act on the index as it was at
        // bind time; notifyDataSetChanged after each change rebinds rows with fresh positions.
        final ListBean song = songs.get(position);
        holder.nameView.setText(song.getTitle());
        holder.authorView.setText("By:" + song.getNickname());
        // A size of 0 is shown as unknown rather than formatted as zero bytes.
        if (song.getSize() == 0) {
            holder.sizeView.setText("大小:<未知>");
        } else {
            holder.sizeView.setText("大小:" + FileUtil.formatByteSize(song.getSize()));
        }
        holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps currentIndex on the same song once the list shrinks above it; for example,
                // deleting row 1 while row 3 plays moves currentIndex to 2.
                if (position < currentIndex) {
                    currentIndex--;
                }
                File file = new File(song.getUrl());
                // A url inside the music directory is a local copy, so the file is deleted and the
                // row dropped at once. Otherwise a server delete is requested and the row goes
                // only when it succeeds, while any downloaded copy named after the title is
                // removed now.
                if (isInMusicFilesDir(file) && file.exists()) {
                    file.delete();
                    songs.remove(position);
                    dataChangeListener.onDataChanged();
                    notifyDataSetChanged();
                } else {
                    deleteSong(song);
                    File file1 = new File(AppConstants.musicDir + song.getTitle());
                    if (isInMusicFilesDir(file1) && file1.exists()) {
                        file1.delete();
                    }
                }
                // If the deleted song is the one last saved as played, the player stops.
                if (SpUtils.getInstance().getString("key_song_name").equals(song.getTitle()))
                    mediaPlayer.stop();
            }
        });
        // Download state is judged by whether a file named after the title exists in the music
        // directory, not by the song's url.
        final String path = AppConstants.musicDir + song.getTitle();
        final File file = new File(path);
        if (file.exists()) {
            holder.playImageView.setImageResource(R.mipmap.music_play_small);
        } else {
            holder.playImageView.setImageResource(R.mipmap.music_play_download);
        }
        ((AnimationDrawable) holder.animImageView.getDrawable()).start();
        // The animation is started for every row, and visibility alone decides whether it or the
        // play icon shows.
        if (song.isPlaying) {
            holder.playImageView.setVisibility(View.GONE);
            holder.animImageView.setVisibility(View.VISIBLE);
        } else {
            holder.playImageView.setVisibility(View.VISIBLE);
            holder.animImageView.setVisibility(View.GONE);
        }
        holder.playImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已下载则直接播放，否则先下载
                AudioPlayerManager2.getInstance().stop();

                if (file.exists()) {
                    // Only one row may be flagged as playing, so all flags are cleared before the
                    // chosen song is set.
                    for (int i = 0; i < songs.size(); i++) {
                        songs.get(i).isPlaying = false;
                    }
                    // The previous track is stopped before the new path starts; volume comes from
                    // the saved key_sound value, 50 if none is stored.
                    mediaPlayer.stop();
                    mediaPlayer.start(path, false);
                    int soundLevel = SpUtils.getInstance().getIntWithDefault("key_sound", 50);
                    mediaPlayer.setVolume(soundLevel);
                    isPlaying = true;
                    currentIndex = position;
                    song.isPlaying = true;
                    notifyDataSetChanged();
                    songPlayListener.onSongPlay(position);
                    saveLastSong(song.getTitle());
                } else {
                    // 下载歌曲
                    showDownloadDialog();
                    // Binding rechecks the file, so the notifyDataSetChanged in onComplete swaps
                    // the download icon for the play icon; the user then taps again to play.
                    HttpDownloader.downloadMusic(song.getUrl(), song.getTitle(),
                            new HttpDownloader.OnDownloadMusicListener() {
                                @Override
                                public void onComplete() {
                                    dismissDownloadDialog();
                                    LogUtil2.log("download_music", "download music finish");
                                    song.setUrl(AppConstants.musicDir);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void fail() {
                                    // On failure only the dialog closes and nothing else changes.
                                    dismissDownloadDialog();
                                    LogUtil2.log("download_music", "download error");
                                }
                            });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null song list is shown as an empty list.
        if (songs == null) {
            return 0;
        } else {
            return songs.size();
        }
    }

    public void setMediaPlayer(ZegoMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /**
     * 判断文件是否位于音乐目录内
     */
    private static boolean isInMusicFilesDir(File file) {
        try {
            // Both paths are made canonical so that ".." segments and links are resolved before
            // the prefix test.
            String base = new File(AppConstants.musicDir).getCanonicalPath();
            String target = file.getCanonicalPath();
            // Appending a separator stops sibling names from matching: with base /data/music,
            // /data/music2/a.mp3 fails because it does not start with /data/music/. An IOException
            // while resolving counts as outside.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void deleteSong(final ListBean song) {
        // The common request params from HttpParams get the song's id added as deleteIds.
        Map<String, String> params = HttpParams.getRequestNetArrayMap(activity);
        params.put("deleteIds", song.getId() + "");
        new BaseTask<BaseEntity>(activity, RServices.get(activity).deleteMySong(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity response) {
                        handleDeleteSuccess(response);
                    }

                    public void handleDeleteSuccess(BaseEntity response) {
                        LogUtil2.log("wangyiyunxin_my_song_delete", "loadDeleteMySong success ");
                        // Removes by object rather than index, so the right row goes even if the
                        // list changed while the request was pending.
                        songs.remove(song);
                        dataChangeListener.onDataChanged();
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtils.showStatusMessage(activity, errorMsg);
                    }
                });
    }

    /**
     * 展示下载弹窗
     */
    protected void showDownloadDialog() {
        // The dialog is created once and reused for later downloads.
        if (downloadDialog == null) {
            downloadDialog = ProgressDialog.show(activity, "", "下载中...");
        } else {
            downloadDialog.show();
        }
    }

    /**
     * 关闭下载弹窗
     */
    protected void dismissDownloadDialog() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    /**
     * 继续播放
     */
    private void playSongAt(int index, boolean isNext, int position) {
        // Tries at most songs.size() candidates and starts the first one whose file exists in the
        // music directory; if none exists nothing plays and currentIndex is unchanged, and an
        // empty list skips the loop entirely.
        for (int attempt = 0; attempt < songs.size(); attempt++) {
            // 这个方法首先判断播放的下标
            if (isNext) {
                // 下一首（上一首）
                index += position;
            } else {
                // 按播放模式选择下一首歌
                switch (playMode) {
                    case 1:
                        index++;
                        break;
                    case 2:
                        // Random mode can pick the song that just played.
                        index = (int) (Math.random() * songs.size());
                        break;
                    // Every attempt then tries the same index, so a missing file means nothing
                    // plays.
                    case 3:
                        // 保持当前下标
                        break;
                    default:
                        index = 0;
                        break;
                }
            }

            // Wraps at both ends. From index 0 a step of -1 gives -1, which becomes the last song;
            // with 5 songs, index 4 plus 1 gives 5, which becomes 0. A currentIndex of -1 with
            // playNext starts at song 0.
            if (index < 0) {
                index = songs.size() - 1;
            } else if (index >= songs.size()) {
                index = 0;
            }

            final String path = AppConstants.musicDir + songs.get(index).getTitle();
            final File file = new File(path);
            // A missing file is skipped, and the next attempt moves on from this index.
            if (file.exists()) {
                songs.get(index).isPlaying = true;
                mediaPlayer.start(path, false);
                int soundLevel = SpUtils.getInstance().getIntWithDefault("key_sound", 50);
                mediaPlayer.setVolume(soundLevel);

                currentIndex = index;
                notifyDataSetChanged();

                saveLastSong(songs.get(index).getTitle());

                // titleView and authorView are used without a check, so setTextViews must have
                // been called first.
                titleView.setText(songs.get(index).getTitle());
                authorView.setText("歌曲分享者：" + songs.get(index).getNickname());
                return;
            }
        }
    }

    /**
     * 上一首
     */
    public void playPrevious() {
        mediaPlayer.stop();
        if (currentIndex >= 0 && currentIndex < songs.size()) {
            songs.get(currentIndex).isPlaying = false;
        }
        // Steps back one from currentIndex, wrapping to the last song from the first.
        playSongAt(currentIndex, true, -1);
    }

    /**
     * 恢复播放上一次记录的歌曲
     */
    public void restoreLastSong() {
        // 1.获取上一次记录的音乐
        String musicName = SpUtils.getInstance().getString("key_song_name");
        // 2.根据名称找到路径
        String path = AppConstants.musicDir + musicName;
        // 3.恢复播放
        mediaPlayer.start(path, false);
        // Volume is restored from key_sound, defaulting to 50.
        int soundLevel = SpUtils.getInstance().getIntWithDefault("key_sound", 50);
        mediaPlayer.setVolume(soundLevel);
        isPlaying = true;
        isPaused = false;
        // 4.遍历当前匹配的名称
        for (int i = 0; i < songs.size(); i++) {
            // If several songs share the saved title, the last match becomes currentIndex.
            if (musicName.equals(songs.get(i).getTitle())) {
                songs.get(i).isPlaying = true;
                currentIndex = i;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views, looked up once per inflated item view.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView authorView;
        private TextView sizeView;
        private ImageView playImageView;
        private ImageView deleteImageView;
        private ImageView animImageView;

        public SongViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_my_song_name_tv);
            authorView = (TextView) itemView.findViewById(R.id.item_my_song_author_tv);
            sizeView = (TextView) itemView.findViewById(R.id.item_my_song_size_tv);
            playImageView = (ImageView) itemView.findViewById(R.id.item_my_song_play_img);
            deleteImageView = (ImageView) itemView.findViewById(R.id.item_my_song_del_img);
            animImageView = (ImageView) itemView.findViewById(R.id.item_my_song_anim_img);
        }
    }

    /**
     * Stops the player and clears the current row's flag; currentIndex is kept, so next and
     * previous continue from it.
     */
    public void stopPlayback() {
        mediaPlayer.stop();
        if (currentIndex >= 0 && currentIndex < songs.size()) {
            songs.get(currentIndex).isPlaying = false;
        }
        notifyDataSetChanged();
        isPlaying = false;
        isPaused = false;
    }

    public void pausePlayback() {
        isPlaying = false;
        isPaused = true;
        mediaPlayer.pause();
        // The paused song is found by the saved title rather than by currentIndex, and every row's
        // flag is cleared so no animation shows.
        String musicName = SpUtils.getInstance().getString("key_song_name");
        for (int i = 0; i < songs.size(); i++) {
            songs.get(i).isPlaying = false;
            if (musicName.equals(songs.get(i).getTitle())) {
                currentIndex = i;
            }
        }
        notifyDataSetChanged();
    }

    public void resumePlayback() {
        isPlaying = true;
        isPaused = false;
        mediaPlayer.resume();
        // Resume re-flags the row whose title matches the saved one and makes it current.
        String musicName = SpUtils.getInstance().getString("key_song_name");
        for (int i = 0; i < songs.size(); i++) {
            if (musicName.equals(songs.get(i).getTitle())) {
                songs.get(i).isPlaying = true;
                currentIndex = i;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 下一首
     */
    public void playNext() {
        // Works like playPrevious but steps forward one.
        mediaPlayer.stop();
        if (currentIndex >= 0 && currentIndex < songs.size()) {
            songs.get(currentIndex).isPlaying = false;
        }
        playSongAt(currentIndex, true, 1);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isPaused() {
        return isPaused;
    }

    /**
     * 保存用户最后播放的音乐名称
     */
    private void saveLastSong(String title) {
        SpUtils.getInstance().putString("key_song_name", title);
    }

    /**
     * Call when a track finishes, from any thread; the advance itself runs on the handler's thread
     * as message 1.
     */
    public void notifyPlaybackComplete() {
        playHandler.sendEmptyMessage(1);
    }
}
