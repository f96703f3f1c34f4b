// Stand-in wiring: an OkHttp client that sends the app's requests for the web translation service
// (host clients4.google.com) and for the remote config host (System property "translatez.config.host",
// if set) to the local TranslationServer, keeping path and query.
package standin;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class Redirect {
    private Redirect() {
    }

    public static OkHttpClient client(String baseUrl) {
        HttpUrl base = HttpUrl.get(baseUrl);
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            String host = request.url().host();
            if (host.equals("clients4.google.com") || host.equals(System.getProperty("translatez.config.host"))) {
                HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }).build();
    }
}
