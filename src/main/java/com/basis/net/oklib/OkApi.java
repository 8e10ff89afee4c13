/*
 * Sends JSON requests and hands each outcome back on the main thread. post turns params into a
 * JSON body with Gson, rewrites the URL through route and adds the token that UserInfoManager
 * holds. It then queues the call on one shared OkHttpClient. OkHttp runs the callbacks on its own
 * threads, so every result or error is posted through a main-looper Handler before it reaches
 * WrapperCallBack. Callers get the whole envelope and check Wrapper.ok themselves.
 */
package com.basis.net.oklib;

import android.os.Handler;
import android.os.Looper;

import com.basis.net.oklib.wrapper.Wrapper;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.GsonUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * JSON calls outside Retrofit, with the "Authorization: <accessToken>" header. URLs of the host
 * server.example go to the scheme, host and port of the system property api.base instead.
 */
public class OkApi {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    /**
     * One client for all calls, so OkHttp's connection pool and dispatcher threads are reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void post(String url, Map<String, Object> params, WrapperCallBack callBack) {
        // route runs before the call is queued, so a malformed URL throws HttpUrl's
        // IllegalArgumentException straight to the caller.
        Request.Builder request = new Request.Builder().url(route(url))
                .post(RequestBody.create(JSON, GsonUtils.toJson(params)));
        // Read on every call, so a token saved at login applies to the next request; the empty
        // User after logout has none, and the header is left out.
        String token = UserInfoManager.get().getAccessToken();
        if (token != null) {
            request.header("Authorization", token);
        }
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callBack.onError(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closes the body on every path, including the error return and the catch.
                try (ResponseBody body = response.body()) {
                    // A non-2xx reply is not parsed; the callback gets the HTTP status and reason
                    // phrase.
                    if (!response.isSuccessful()) {
                        main.post(() -> callBack.onError(response.code(), response.message()));
                        return;
                    }
                    // Any 2xx envelope reaches onResult, even with a non-200 code such as a
                    // server-side failure.
                    Wrapper wrapper = GsonUtils.fromJson(body.string(), Wrapper.class);
                    // An empty body makes Gson return null, which is reported as an error.
                    if (wrapper == null) {
                        throw new IOException("empty reply");
                    }
                    main.post(() -> callBack.onResult(wrapper));
                } catch (Exception e) {
                    // Read and JSON failures arrive as code -1 with the exception's message.
                    main.post(() -> callBack.onError(-1, e.getMessage()));
                }
            }
        });
    }

    private static HttpUrl route(String url) {
        HttpUrl target = HttpUrl.get(url);
        if (!"server.example".equals(target.host())) {
            return target;
        }
        HttpUrl base = HttpUrl.get(System.getProperty("api.base", "https://server.example/"));
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }
}
