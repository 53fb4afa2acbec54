/*
 * Drives one SVGAImageView from a queue of gift models. show adds a gift and starts playNext when
 * nothing is playing. playNext takes gifts off the head until one has a valid URL, starts an
 * asynchronous parse and returns; the parse then either plays the animation or, on error, moves
 * on. When the one-loop animation ends, onFinished calls playNext again, and an empty queue hides
 * both views. The generation counter lets stop discard callbacks from work started before it.
 */
package com.elvovel.chatroom.chatroom.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.elvovel.chatroom.entity.GiftModel;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Plays the SVGA animations of big gifts one after another on one {@link SVGAImageView}: each
 * gift's animation is downloaded and parsed, played once, and when it finishes the next waiting
 * gift follows. The description line under it names who sent the gift to whom.
 */
public class GiftSvgaControl implements SVGACallback {

    protected Context context;
    private SVGAImageView svgaImageView;
    private TextView descView;
    private SVGAParser parser;
    private final ArrayList<GiftModel> queue = new ArrayList<>();
    private boolean playing = false;
    /**
     * Bumped by stop, so a parse that completes after it is not played.
     */
    private int generation;

    public GiftSvgaControl(Context context) {
        this.context = context;
    }

    /**
     * Must come before show, which drops every gift while svgaImageView is null. A single loop
     * makes onFinished fire once per gift.
     */
    public void bind(SVGAImageView svgaImageView, TextView descView) {
        this.svgaImageView = svgaImageView;
        this.descView = descView;
        svgaImageView.setLoops(1);
        svgaImageView.setCallback(this);
        svgaImageView.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
    }

    /**
     * Queues the gift's animation; it plays at once when nothing else is playing. Gifts without an
     * animation URL are skipped.
     */
    public synchronized void show(GiftModel giftModel) {
        if (giftModel == null || TextUtils.isEmpty(giftModel.getSvgaUrl()) || svgaImageView == null) {
            return;
        }
        queue.add(giftModel);
        if (!playing) {
            playNext();
        }
    }

    private synchronized void playNext() {
        // A malformed URL is skipped and the loop tries the next gift, so one bad entry does not
        // stall the queue.
        while (!queue.isEmpty()) {
            final GiftModel giftModel = queue.remove(0);
            URL url;
            try {
                url = new URL(giftModel.getSvgaUrl());
            } catch (MalformedURLException e) {
                continue;
            }
            // Set before the parse, so a show call that arrives during the download only queues.
            playing = true;
            // Captured per parse: a parse started at generation 4 that completes after stop has
            // raised it to 5 is ignored.
            final int current = generation;
            if (parser == null) {
                // Created on the first parse and reused after that.
                parser = new SVGAParser(context);
            }
            parser.parse(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (current != generation) {
                        return;
                    }
                    play(videoItem, giftModel);
                }

                @Override
                public void onError() {
                    if (current != generation) {
                        return;
                    }
                    // A failed download or parse moves on to the next gift the same way a
                    // malformed URL does.
                    playNext();
                }
            });
            // Only one parse is started per call; the next gift is taken only from a callback.
            return;
        }
        // Reached only when the queue is empty.
        playing = false;
        svgaImageView.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
    }

    private void play(SVGAVideoEntity videoItem, GiftModel giftModel) {
        String desc = getDesc(giftModel);
        if (TextUtils.isEmpty(desc)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setText(desc);
            descView.setVisibility(View.VISIBLE);
        }
        svgaImageView.setVisibility(View.VISIBLE);
        svgaImageView.setImageDrawable(new SVGADrawable(videoItem));
        svgaImageView.startAnimation();
    }

    /**
     * Text of the description line for this gift; empty hides the line.
     */
    protected String getDesc(GiftModel giftModel) {
        if (TextUtils.isEmpty(giftModel.getSendUserName())) {
            return "";
        }
        // Sender "A", a null receiver and count 3 give "A", the fixed middle text, an empty
        // receiver and then " x3"; a count of 1 or less adds no suffix.
        String desc = giftModel.getSendUserName() + " 送给 " + (giftModel.getGetUserName() == null ? "" : giftModel.getGetUserName());
        if (giftModel.getGiftCount() > 1) {
            desc += " x" + giftModel.getGiftCount();
        }
        return desc;
    }

    /**
     * Drops the waiting animations and stops the one playing.
     */
    public synchronized void stop() {
        generation++;
        queue.clear();
        playing = false;
        if (svgaImageView != null) {
            svgaImageView.stopAnimation();
            svgaImageView.clearAnimation();
            svgaImageView.setVisibility(View.GONE);
        }
        if (descView != null) {
            descView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
        // One loop played: move on to the next waiting gift.
        if (playing) {
            playNext();
        }
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
