// Stand-in for the NetEase IM SDK (not served in the version this code needs; its cloud is unreachable): playback callbacks (main thread).
package com.netease.nimlib.sdk.media.player;

public interface OnPlayListener {
    void onPrepared();

    void onCompletion();

    void onInterrupt();

    void onError(String error);

    void onPlaying(long curPosition);
}
