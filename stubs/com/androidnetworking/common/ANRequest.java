// Stand-in for Fast Android Networking's ANRequest: a GET run by OkHttp (enqueue), its body parsed as a
// JSONObject, the outcome delivered on the main looper; a cancelled request delivers nothing.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.internal.ANRequestQueue;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {
    private final Request request;
    private final Object tag;
    private volatile boolean cancelled;
    private volatile Call call;

    private ANRequest(GetRequestBuilder builder) {
        request = builder.request.build();
        tag = builder.tag;
    }

    public Object getTag() {
        return tag;
    }

    public void cancel(boolean forceCancel) {
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        ANRequestQueue.add(this);
        call = ANRequestQueue.client().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(listener, null, new ANError(ANError.CONNECTION_ERROR, 0, null, e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                String body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    deliver(listener, null, new ANError(ANError.CONNECTION_ERROR, 0, null, e));
                    return;
                }
                if (!response.isSuccessful()) {
                    deliver(listener, null, new ANError(ANError.RESPONSE_FROM_SERVER_ERROR, response.code(), body, null));
                    return;
                }
                try {
                    deliver(listener, new JSONObject(body), null);
                } catch (JSONException e) {
                    deliver(listener, null, new ANError(ANError.PARSE_ERROR, response.code(), body, e));
                }
            }
        });
    }

    private void deliver(JSONObjectRequestListener listener, JSONObject response, ANError error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ANRequestQueue.remove(this);
            if (cancelled) {
                return;
            }
            if (error != null) {
                listener.onError(error);
            } else {
                listener.onResponse(response);
            }
        });
    }

    public static class GetRequestBuilder {
        private final Request.Builder request;
        private Object tag;

        public GetRequestBuilder(String url) {
            request = new Request.Builder().url(url).get();
        }

        public GetRequestBuilder addHeaders(String key, String value) {
            request.addHeader(key, value);
            return this;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * This stub ignores the priority, unlike Fast Android Networking, which uses it to order
         * queued requests.
         */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
