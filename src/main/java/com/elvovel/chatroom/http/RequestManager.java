/*
 * Lazily creates the queue under a class lock so concurrent first calls share one queue.
 * MyApplication.appContext must be set before the first call.
 */
package com.elvovel.chatroom.http;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.elvovel.chatroom.MyApplication;

/**
 * Holds the one Volley request queue of the app, created on first use from the application
 * context.
 */
public class RequestManager {
    private static RequestQueue requestQueue;

    private RequestManager() {
    }

    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built from the application context, so the queue holds on to no activity.
            requestQueue = Volley.newRequestQueue(MyApplication.appContext);
        }
        return requestQueue;
    }
}
