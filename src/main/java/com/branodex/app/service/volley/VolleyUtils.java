/*
 * A lazily created singleton around one RequestQueue. getInstance builds it on the first call, and
 * every later call returns the same queue.
 */
package com.branodex.app.service.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue of the app.
 */
public class VolleyUtils {

    private static VolleyUtils mInstance;
    private RequestQueue mRequestQueue;

    private VolleyUtils(Context ctx) {
        // Only the first caller's Context is used. Later Context arguments are ignored.
        mRequestQueue = Volley.newRequestQueue(ctx);
    }

    /**
     * Synchronized so that two threads calling it for the first time at once cannot build two
     * queues.
     */
    public static synchronized VolleyUtils getInstance(Context ctx) {
        if (mInstance == null)
            mInstance = new VolleyUtils(ctx);
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }
}
