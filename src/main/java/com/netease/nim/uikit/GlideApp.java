/*
 * Static entry point that forwards every call to the Glide singleton. The with overloads take a
 * Context, Activity, FragmentActivity, either Fragment type, or View, and return the request
 * manager for that scope cast to GlideRequests. tearDown and init are marked for tests and reset
 * or replace the shared Glide instance that all other calls here read.
 */
package com.netease.nim.uikit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.VisibleForTesting;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 *   图片加载
 */
public final class GlideApp {

    /**
     * The private constructor means the class is only used through its static methods.
     */
    private GlideApp() {}

    /**
     * @see Glide#tearDown()
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        // Releases the shared Glide instance, so the next get or with call builds a fresh one.
        Glide.tearDown();
    }

    /**
     * @see Glide#getPhotoCacheDir(Context)
     */
    @Nullable
    public static File getPhotoCacheDir(Context context) {
        // May return null, as the annotation says; callers must check before using the directory.
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * @see Glide#getPhotoCacheDir(Context,String)
     */
    @Nullable
    public static File getPhotoCacheDir(Context context, String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    /**
     * @see Glide#get(Context)
     */
    public static Glide get(Context context) {
        return Glide.get(context);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(Glide glide) {
        // Installs the given Glide as the shared instance that every later call here uses.
        Glide.init(glide);
    }

    /**
     * @see Glide#with(Context)
     */
    public static GlideRequests with(Context context) {
        // The cast holds only if Glide's request manager is a GlideRequests; any other type throws
        // ClassCastException here.
        return (GlideRequests) Glide.with(context);
    }

    /**
     * @see Glide#with(Activity)
     */
    public static GlideRequests with(Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * @see Glide#with(FragmentActivity)
     */
    public static GlideRequests with(FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * @see Glide#with(Fragment)
     */
    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * @see Glide#with(android.support.v4.app.Fragment)
     */

    public static GlideRequests with(android.support.v4.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * @see Glide#with(View)
     */
    public static GlideRequests with(View view) {
        return (GlideRequests) Glide.with(view);
    }
}
