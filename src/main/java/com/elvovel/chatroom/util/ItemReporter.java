package com.elvovel.chatroom.util;

import android.content.Context;

import com.elvovel.chatroom.entity.HomeGridEntity;
import com.elvovel.chatroom.entity.ListAdInfo;
import com.elvovel.chatroom.entity.MusicEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class that builds tracking parameters for item interaction events.
 */
public class ItemReporter {

    /**
     * Builds the tracking parameters for an ad banner item.
     *
     * @param context  activity context
     * @param adInfo   the ad item data
     */
    public static void trackAdEvent(Context context, ListAdInfo.AdInfo adInfo) {
        // The map is built and then dropped: nothing is sent or returned, so callers get no
        // tracking effect from this method. The ad's html field fills the title slot.
        Map<String, String> params = new HashMap<>();
        params.put("id", adInfo.id);
        params.put("title", adInfo.html);
    }

    /**
     * Builds the tracking parameters for a music item.
     *
     * @param context  activity context
     * @param music    the music entity
     */
    public static void trackMusicEvent(Context context, MusicEntity music) {
        // Same as the other builders, the map is local and discarded when the method returns.
        Map<String, String> params = new HashMap<>();
        params.put("id", music.id);
        params.put("title", music.title);
    }

    /**
     * Builds the tracking parameters when music playback starts.
     *
     * @param context context
     * @param music   music entity
     */
    public static void trackMusicStart(Context context, MusicEntity music) {
        // Identical keys to trackMusicEvent and trackMusicStop, so a consumer could not tell start
        // from stop by these parameters alone.
        Map<String, String> params = new HashMap<>();
        params.put("id", music.id);
        params.put("title", music.title);
    }

    /**
     * Builds the tracking parameters for a music item.
     *
     * @param context context
     * @param music   music entity
     */
    public static void trackMusicStop(Context context, MusicEntity music) {
        Map<String, String> params = new HashMap<>();
        params.put("id", music.id);
        params.put("title", music.title);
    }

    /**
     * Builds the tracking parameters for a grid item.
     *
     * @param context  activity context
     * @param gridItem the grid entity
     */
    public static void trackGridEvent(Context context, HomeGridEntity gridItem) {
        // A null gridItem throws NullPointerException here, and the same holds for the entity
        // argument of every method in this class.
        Map<String, String> params = new HashMap<>();
        params.put("id", gridItem.id);
        params.put("title", gridItem.title);
    }
}
