/*
 * Plays one SVGA asset three times and then, each time playback finishes, parses and plays a
 * second asset. One parser is created and reused inside the finish callback. Both parse calls
 * start playback from their completion callback, and parse errors are ignored. onDestroy stops the
 * animation before the base teardown runs.
 */
package com.elvovel.chatroom.activity;

import butterknife.BindView;

import com.chatroom.k8.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.elvovel.chatroom.base.ChatroomActivity;

public class SvgaTestActivity extends ChatroomActivity {

    @BindView(value = R.id.imageView)
    SVGAImageView mImageView;

    @Override
    protected void initData() {
        // The loop count is set on the view, so it also applies to the second asset started later.
        mImageView.setLoops(3);
        final SVGAParser parser = new SVGAParser(activityContext);
        // The name is looked up among the app's assets; playback begins only once parsing
        // completes.
        parser.parse("gift_16.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                mImageView.setImageDrawable(drawable);
                mImageView.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
        // Fires after the three loops end: it shows a toast and loads the second asset. Because
        // this callback stays registered, every later finish shows the toast and plays the second
        // asset again.
        mImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                showToast("播放完毕");
                parser.parse("gift_15.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        mImageView.setImageDrawable(drawable);
                        mImageView.startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                });
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops playback before super.onDestroy while the bound view is still available.
        mImageView.stopAnimation();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_svga;
    }
}
