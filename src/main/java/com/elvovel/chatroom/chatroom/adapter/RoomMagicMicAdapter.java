/*
 * Plays a one-shot game or gift animation on each mic seat, then shows the static result for a
 * second before hiding everything. Each bind first cancels any pending hide posted for the same
 * animation view and resets all result views. Empty seats stop there. Otherwise it sets a finish
 * callback that picks a result image from gameType and the result fields, then posts a delayed
 * hide keyed to the view. It then starts the animation, either by name from gameType (which takes
 * priority) or from iconGiftUrl. The handler, the lazily created SVGAParser and the one-time HTTP
 * cache flag are shared across all binds of one adapter.
 */
package com.elvovel.chatroom.chatroom.adapter;

import android.net.http.HttpResponseCache;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chatroom.k8.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.elvovel.chatroom.base.CZBaseQucikAdapter;
import com.elvovel.chatroom.entity.chatroom.RoomUserBean;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Items come from the base adapter as plain objects and are cast to RoomUserBean in convert, so
 * every list entry must be a RoomUserBean.
 */
public class RoomMagicMicAdapter extends CZBaseQucikAdapter {
    /**
     * Starts true and is cleared by installHttpCache, so the response cache is installed at most
     * once per adapter instance.
     */
    private boolean cacheInstallable = true;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, and all
     * delayed hide runnables run there.
     */
    private Handler handler = new Handler();

    public RoomMagicMicAdapter(List data) {
        super(R.layout.item_room_mic_magics, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // A list entry of any other type throws ClassCastException here.
        RoomUserBean data = (RoomUserBean) item;
        showMagicMic(helper, data);
    }

    /**
     * Runs on every bind, including rebinds of recycled rows, so all view state it relies on is
     * reset first.
     */
    protected void showMagicMic(BaseViewHolder helper, RoomUserBean bean) {
        SVGAImageView magicMic = helper.getView(R.id.svg_emoj);
        // Hide runnables are posted with magicMic as their token in onFinished, so this cancels a
        // hide left over from an earlier bind of this recycled view before it can blank the new
        // seat.
        handler.removeCallbacksAndMessages(magicMic);
        // installHttpCache clears cacheInstallable, so only the first bind installs the cache.
        if (magicMic != null && cacheInstallable) {
            installHttpCache();
        }
        ImageView imgNum = helper.getView(R.id.mac_num);
        ImageView imgMac = helper.getView(R.id.iv_mac);
        LinearLayout llMc = helper.getView(R.id.mc_layout);
        ImageView mcNum1 = helper.getView(R.id.ma_num1);
        ImageView mcNum2 = helper.getView(R.id.ma_num2);
        ImageView mcNum3 = helper.getView(R.id.ma_num3);
        // All result views start hidden so a recycled row never shows the previous seat's dice,
        // hand or slot digits; the finish callback turns on only what the current game needs.
        llMc.setVisibility(View.GONE);
        imgMac.setVisibility(View.GONE);
        magicMic.setVisibility(View.GONE);
        imgNum.setVisibility(View.GONE);
        // TextUtils.isEmpty covers both a null and an empty uid. Such a seat gets no callback and
        // no animation, and the method returns with everything hidden.
        if (TextUtils.isEmpty(bean.uid)) {
            llMc.setVisibility(View.GONE);
            magicMic.setVisibility(View.GONE);
            imgNum.setVisibility(View.GONE);
            magicMic.clearAnimation();
            return;
        }
        // onFinished() acts as the completion hook here: it hides the animation and swaps in the static
        // result image chosen by gameType and the result fields.
        magicMic.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                magicMic.setVisibility(View.GONE);
                // A null gameType means a gift animation finished. The else branch only hides it,
                // and no delayed hide is posted.
                if (bean.gameType != null) {
                    switch (bean.gameType) {
                        case "dice": //骰子游戏
                            imgMac.setVisibility(View.VISIBLE);
                            // Dice faces map from resultOne 1 to 6; any other value leaves
                            // whatever image imgMac already held, now made visible.
                            switch (bean.resultOne) {
                                case 1:
                                    imgMac.setImageResource(R.drawable.dice_1); //骰子1
                                    break;
                                case 2:
                                    imgMac.setImageResource(R.drawable.dice_2); //骰子2
                                    break;
                                case 3:
                                    imgMac.setImageResource(R.drawable.dice_3); //骰子3
                                    break;
                                case 4:
                                    imgMac.setImageResource(R.drawable.dice_4); //骰子4
                                    break;
                                case 5:
                                    imgMac.setImageResource(R.drawable.dice_5); //骰子5
                                    break;
                                case 6:
                                    imgMac.setImageResource(R.drawable.dice_6); //骰子6
                                    break;
                            }

                            break;
                        case "morra": //剪刀石头布游戏
                            imgMac.setVisibility(View.VISIBLE);
                            // Only resultOne values 1 to 3 have a hand image; other values keep
                            // the previous image.
                            switch (bean.resultOne) {
                                case 1:
                                    imgMac.setImageResource(R.drawable.caiquan_1); //剪刀石头布1
                                    break;
                                case 2:
                                    imgMac.setImageResource(R.drawable.caiquan_2); //剪刀石头布2
                                    break;
                                case 3:
                                    imgMac.setImageResource(R.drawable.caiquan_3); //剪刀石头布3
                                    break;
                            }
                            break;
                        // Single-digit slot machine: the mac_1 frame goes in imgMac and one digit
                        // 0 to 9 from resultOne goes in imgNum. For example, resultOne 7 shows
                        // num_7.
                        case "slot1": //老虎机画面（单数字）
                            imgMac.setVisibility(View.VISIBLE);
                            imgMac.setImageResource(R.drawable.mac_1); //老虎机画面
                            imgNum.setVisibility(View.VISIBLE);
                            switch (bean.resultOne) {
                                case 0:
                                    imgNum.setImageResource(R.drawable.num_0); //数字0
                                    break;
                                case 1:
                                    imgNum.setImageResource(R.drawable.num_1); //数字1
                                    break;
                                case 2:
                                    imgNum.setImageResource(R.drawable.num_2); //数字2
                                    break;
                                case 3:
                                    imgNum.setImageResource(R.drawable.num_3); //数字3
                                    break;
                                case 4:
                                    imgNum.setImageResource(R.drawable.num_4); //数字4
                                    break;
                                case 5:
                                    imgNum.setImageResource(R.drawable.num_5); //数字5
                                    break;
                                case 6:
                                    imgNum.setImageResource(R.drawable.num_6); //数字6
                                    break;
                                case 7:
                                    imgNum.setImageResource(R.drawable.num_7); //数字7
                                    break;
                                case 8:
                                    imgNum.setImageResource(R.drawable.num_8); //数字8
                                    break;
                                case 9:
                                    imgNum.setImageResource(R.drawable.num_9); //数字9
                                    break;
                            }
                            break;
                        // Three-digit slot machine: the mac_2 frame plus the llMc row, whose three
                        // ImageViews take resultOne, resultTwo and resultThree in order. For
                        // example, results 3, 0, 9 show num_3, num_0, num_9 left to right.
                        case "slot3": //老虎机画面（三个数字）
                            imgMac.setVisibility(View.VISIBLE);
                            imgMac.setImageResource(R.drawable.mac_2); //老虎机画面
                            llMc.setVisibility(View.VISIBLE);
                            switch (bean.resultOne) {
                                case 0:
                                    mcNum1.setImageResource(R.drawable.num_0); //数字0
                                    break;
                                case 1:
                                    mcNum1.setImageResource(R.drawable.num_1); //数字1
                                    break;
                                case 2:
                                    mcNum1.setImageResource(R.drawable.num_2); //数字2
                                    break;
                                case 3:
                                    mcNum1.setImageResource(R.drawable.num_3); //数字3
                                    break;
                                case 4:
                                    mcNum1.setImageResource(R.drawable.num_4); //数字4
                                    break;
                                case 5:
                                    mcNum1.setImageResource(R.drawable.num_5); //数字5
                                    break;
                                case 6:
                                    mcNum1.setImageResource(R.drawable.num_6); //数字6
                                    break;
                                case 7:
                                    mcNum1.setImageResource(R.drawable.num_7); //数字7
                                    break;
                                case 8:
                                    mcNum1.setImageResource(R.drawable.num_8); //数字8
                                    break;
                                case 9:
                                    mcNum1.setImageResource(R.drawable.num_9); //数字9
                                    break;
                            }
                            switch (bean.resultTwo) {
                                case 0:
                                    mcNum2.setImageResource(R.drawable.num_0); //数字0
                                    break;
                                case 1:
                                    mcNum2.setImageResource(R.drawable.num_1); //数字1
                                    break;
                                case 2:
                                    mcNum2.setImageResource(R.drawable.num_2); //数字2
                                    break;
                                case 3:
                                    mcNum2.setImageResource(R.drawable.num_3); //数字3
                                    break;
                                case 4:
                                    mcNum2.setImageResource(R.drawable.num_4); //数字4
                                    break;
                                case 5:
                                    mcNum2.setImageResource(R.drawable.num_5); //数字5
                                    break;
                                case 6:
                                    mcNum2.setImageResource(R.drawable.num_6); //数字6
                                    break;
                                case 7:
                                    mcNum2.setImageResource(R.drawable.num_7); //数字7
                                    break;
                                case 8:
                                    mcNum2.setImageResource(R.drawable.num_8); //数字8
                                    break;
                                case 9:
                                    mcNum2.setImageResource(R.drawable.num_9); //数字9
                                    break;
                            }
                            switch (bean.resultThree) {
                                case 0:
                                    mcNum3.setImageResource(R.drawable.num_0); //数字0
                                    break;
                                case 1:
                                    mcNum3.setImageResource(R.drawable.num_1); //数字1
                                    break;
                                case 2:
                                    mcNum3.setImageResource(R.drawable.num_2); //数字2
                                    break;
                                case 3:
                                    mcNum3.setImageResource(R.drawable.num_3); //数字3
                                    break;
                                case 4:
                                    mcNum3.setImageResource(R.drawable.num_4); //数字4
                                    break;
                                case 5:
                                    mcNum3.setImageResource(R.drawable.num_5); //数字5
                                    break;
                                case 6:
                                    mcNum3.setImageResource(R.drawable.num_6); //数字6
                                    break;
                                case 7:
                                    mcNum3.setImageResource(R.drawable.num_7); //数字7
                                    break;
                                case 8:
                                    mcNum3.setImageResource(R.drawable.num_8); //数字8
                                    break;
                                case 9:
                                    mcNum3.setImageResource(R.drawable.num_9); //数字9
                                    break;
                            }
                            break;
                    }
                    //定时清除图标和动画
                    Runnable preciousRunnable = new Runnable() {
                        @Override
                        public void run() {
                            magicMic.setVisibility(View.GONE);
                            imgMac.setVisibility(View.GONE);
                            imgNum.setVisibility(View.GONE);
                            llMc.setVisibility(View.GONE);
                            magicMic.clearAnimation();
                            handler.removeCallbacks(this::run);
                        }
                    };
                    // The token magicMic lets the next bind of this view cancel the hide through
                    // removeCallbacksAndMessages. The uptime plus 1000 ms target means a finish at
                    // uptime 50,000 ms hides the result at 51,000 ms.
                    handler.postAtTime(preciousRunnable, magicMic, SystemClock.uptimeMillis() + 1000);
                } else {
                    magicMic.setVisibility(View.GONE);
                    magicMic.clearAnimation();
                }
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        // Stops any animation still running from the previous item bound to this view before a new
        // one may start.
        magicMic.stopAnimation();
        // A non-empty gameType wins over iconGiftUrl. A seat carrying both plays only the game
        // animation, and its gift URL is dropped on completion.
        if (bean.gameType != null && !bean.gameType.equals("")) {
            String name = "";
            // Maps the four known game types to the animation names handed to the parser.
            switch (bean.gameType) {
                case "dice": //骰子游戏
                    name = "shaizi";
                    break;
                case "morra": //剪刀石头布游戏
                    name = "caiquan";
                    break;
                case "slot1": //老虎机画面（单数字）
                    name = "machine1";
                    break;
                case "slot3": //老虎机画面（三个数字）
                    name = "machine3";
                    break;
            }
            // The parser is created on first use and kept in the field for later binds.
            if (parser == null) {
                parser = new SVGAParser(mContext);
            }

            // Parsing completes asynchronously. On success the view shows a single loop, so
            // onFinished fires once and the result image follows. On error nothing is shown and
            // the view stays hidden from the reset above.
            parser.parse(name, new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                }

                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    magicMic.setVisibility(View.VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    magicMic.setImageDrawable(drawable);
                    magicMic.setLoops(1);
                    magicMic.startAnimation();
                    // Clearing the gift URL means a later bind of this bean, for example after its
                    // gameType is cleared, does not fall into the gift branch and replay a gift.
                    bean.iconGiftUrl = null;
                }
            });

        } else if (bean.iconGiftUrl != null) {
            if (parser == null) {
                parser = new SVGAParser(mContext);
            }
            // A malformed URL is only logged, and urlGift stays null when handed to the parser.
            URL urlGift = null;
            try {
                urlGift = new URL(bean.iconGiftUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            // Same one-loop playback as the game path, so onFinished runs once afterwards and,
            // with gameType null, just hides the view.
            parser.parse(urlGift, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    magicMic.setVisibility(View.VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    magicMic.setImageDrawable(drawable);
                    magicMic.setLoops(1);
                    magicMic.startAnimation();
                    // Resetting the gift fields once playback starts means the next bind of this
                    // bean skips the gift branch instead of replaying it. The -1 and 0 values
                    // match the reset values RoomMicAdapter writes for empty seats.
                    bean.iconGiftUrl = null;
                    bean.result = -1;
                    bean.magicEmId = 0;
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * 安装 Http 响应缓存
     */
    private void installHttpCache() {
        // The flag is cleared before any step that can fail, so a failed install is never retried
        // by this adapter.
        cacheInstallable = false; // 只需要安装一次

        // The cache lives in an "elvovel" folder at the root of external storage. mkdir creates
        // only that last level, and its result is not checked.
        File httpCacheDir = new File(Environment.getExternalStorageDirectory().getPath(), "elvovel");
        if (!httpCacheDir.exists()) {
            httpCacheDir.mkdir();
        }
        // 128 * 1024 * 1024 = 134,217,728 bytes (128 MiB). The product fits in int before widening
        // to long.
        long httpCacheSize = 128 * 1024 * 1024; // 缓存文件的最大长度
        try {
            // HttpResponseCache.install sets the process-wide response cache used by
            // HttpURLConnection. On IOException the stack trace is printed and requests run
            // uncached.
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the game and gift branches of every bind; it is null until the first animation
     * request.
     */
    private SVGAParser parser;
}
