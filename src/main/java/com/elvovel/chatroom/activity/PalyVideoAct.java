/*
 * Shows a screen where a MediaPlayer draws onto a SurfaceView and starts itself once prepared. The
 * overlay shows a close button while playing and next, start and replay controls after completion.
 * initPage creates the player and registers the surface callback; surfaceCreated then attaches the
 * player to the surface, onStop pauses it and onResume starts it again. Leaving through close or
 * next releases the player via initGlobalViews and opens MainActivity. The start button opens
 * MainActivity with start_time set to true.
 */
package com.elvovel.chatroom.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chatroom.k8.R;
import com.elvovel.chatroom.base.ChatroomActivity;
import com.elvovel.chatroom.entity.event.AttenEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PalyVideoAct extends ChatroomActivity implements SurfaceHolder.Callback {


    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_start)
    TextView ivStart;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.sv_start)
    SurfaceView svStart;
    @BindView(R.id.tv_next)
    TextView tvNext;
    Uri videoUri;

    private SurfaceHolder holder;
    private MediaPlayer player;
    private long playStartTime = 0;
    private long finishTime = 0;
    /**
     * Set when the activity stops after pausing the player.
     */
    private boolean stopped=false;

    /**
     * Set by the AttenEvent handler.
     */
    private boolean intelligentPlay=false;

    @Override
    protected void initData() {

        initPage();

    }

    /**
     * Creates the player only if it does not exist yet. The surface callback registered here later
     * triggers surfaceCreated, which binds the player's display.
     */
    private void initPage() {
        holder = svStart.getHolder();
        holder.addCallback(this);
        holder.setKeepScreenOn(true);
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        // When playback completes, the close button is swapped for the next, start and replay
        // controls; onResume and the replay button swap them back.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                tvNext.setVisibility(View.VISIBLE);
                ivStart.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.GONE);
                ivPlay.setVisibility(View.VISIBLE);
            }
        });

        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts playback as soon as preparation finishes, unless it is already playing.
                if (!player.isPlaying()) {
                    player.start();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Player calls can throw in the wrong player state or once the player has been released,
        // so errors here are swallowed and the flag may stay false.
        try {
            if (player.isPlaying())
            {
                player.pause();
            }
            stopped = true;
        } catch (Exception e) {

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (player != null) {

                // Resumes after onStop paused the player, and records the start time that the
                // close button measures from.
                player.start();
                playStartTime = System.currentTimeMillis();

            }
            tvNext.setVisibility(View.GONE);
            ivStart.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.GONE);
        } catch (Exception e) {

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click handlers after the base class has set up the
        // activity.
        ButterKnife.bind(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After returnToMain has already released the player, player is null on this second pass.
        // The first call on it throws into the empty catch, so nothing further runs.
        initGlobalViews();
    }


    private void initGlobalViews() {
        try {
            // Stops only while playing, then resets and releases the player and drops the surface
            // callback so that no more surface events reach this activity.
            if (player.isPlaying()) {
                player.stop();
            }


            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }


            holder.removeCallback(this);
            holder = null;

        } catch (Exception e) {

        }
    }

    @OnClick({R.id.iv_close, R.id.iv_play, R.id.iv_start, R.id.tv_next})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_close:
                finishTime = System.currentTimeMillis();


                // Elapsed seconds since playback last started; for example, 7500 ms after start
                // gives 7.
                long duration = (finishTime - playStartTime) / 1000;
                returnToMain();

                break;
            case R.id.iv_start:
                intent = new Intent(PalyVideoAct.this, MainActivity.class);
                intent.putExtra("start_time", true);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_play:
                // Starting again after completion replays the video from the beginning, and the
                // controls switch back to the playing layout.
                playStartTime = 0;
                try {
                    if (player != null) {
                        player.start();

                        tvNext.setVisibility(View.GONE);
                        ivStart.setVisibility(View.GONE);
                        ivClose.setVisibility(View.VISIBLE);
                        ivPlay.setVisibility(View.GONE);

                    }
                } catch (Exception e) {

                }


                break;
            case R.id.tv_next:

                // Uses ConvertUtils.millis2TimeSpan on the current time with a unit of 1000.
                finishTime = ConvertUtils.millis2TimeSpan(System.currentTimeMillis(), 1000);

                returnToMain();

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startIntelligentPlay(AttenEvent event) {
        intelligentPlay=true;


    }
    private void returnToMain() {
        initGlobalViews();
        startActivity(new Intent(PalyVideoAct.this, MainActivity.class));
        finish();
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Attaches the player output to the surface once it exists. This relies on initPage having
        // created the player before the callback fires.
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paly_video;
    }


}
