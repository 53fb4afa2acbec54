// Stand-in for the GlideRequests class Glide's annotation processor generates for the app's
// GlideApp (the processor is not run here): the app's RequestManager type. Glide hands out
// instances of it only when the app's generated Glide module supplies a RequestManagerFactory
// that builds GlideRequests.
package com.netease.nim.uikit;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Unlike the generated class, load, as and the other request methods are not overridden here. They
 * return a plain RequestBuilder, not a GlideRequest.
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
