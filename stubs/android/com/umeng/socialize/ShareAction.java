// Stand-in for Umeng Share SDK (not served by any registry): a share, answered as "app not installed".
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Hands the media to the platform's app. No platform app is present here, so the listener gets
     * onStart and then onError saying the app is not installed; nothing is ever reported shared.
     */
    public void share() {
        final UMShareListener l = listener;
        final SHARE_MEDIA p = platform;
        // Without a listener this stub does nothing at all, whereas the SDK still hands the media
        // to the platform's app.
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onStart(p);
                l.onError(p, new PlatformUnavailable(p));
            }
        });
    }
}
