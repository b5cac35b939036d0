/*
 * Gives every caller one Volley queue. getInstance builds the wrapper once, and the queue lives in
 * a static field, so a second wrapper made through the public constructor reuses the same queue.
 */
package com.lorvito.NeWay.extra;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class SingletonRequestQueue {

    private static SingletonRequestQueue mInstance;
    private static RequestQueue mRequestQueue;

    public SingletonRequestQueue(Context context) {
        if (mRequestQueue == null) {
            // Built from the application context, so the shared queue keeps no reference to the
            // activity that first asked for it.
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    public static synchronized SingletonRequestQueue getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SingletonRequestQueue(context);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
