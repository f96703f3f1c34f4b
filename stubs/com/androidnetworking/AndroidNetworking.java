// Stand-in for Fast Android Networking (not served here): requests hand on to OkHttp and answer on the
// main thread. initialize(Context, OkHttpClient) picks the client every later request uses.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.internal.ANRequestQueue;

import okhttp3.OkHttpClient;

public final class AndroidNetworking {
    private AndroidNetworking() {
    }

    /** Keeps a client handed in earlier; otherwise a plain OkHttp client is used. */
    public static void initialize(Context context) {
        if (ANRequestQueue.client == null) {
            ANRequestQueue.client = new OkHttpClient();
        }
    }

    public static void initialize(Context context, OkHttpClient okHttpClient) {
        ANRequestQueue.client = okHttpClient;
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    /** Pending requests with this tag deliver nothing. */
    public static void cancel(Object tag) {
        ANRequestQueue.cancel(tag);
    }

    public static void cancelAll() {
        ANRequestQueue.cancel(null);
    }
}
