// Stand-in for Fast Android Networking's request queue: the OkHttp client and the pending requests.
package com.androidnetworking.internal;

import com.androidnetworking.common.ANRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public final class ANRequestQueue {
    public static volatile OkHttpClient client;
    private static final List<ANRequest> PENDING = new ArrayList<>();

    private ANRequestQueue() {
    }

    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static synchronized void add(ANRequest request) {
        PENDING.add(request);
    }

    public static synchronized void remove(ANRequest request) {
        PENDING.remove(request);
    }

    /** Cancels the pending requests whose tag equals tag; a null tag cancels all. */
    public static synchronized void cancel(Object tag) {
        for (ANRequest request : new ArrayList<>(PENDING)) {
            if (tag == null || tag.equals(request.getTag())) {
                request.cancel(true);
                PENDING.remove(request);
            }
        }
    }
}
