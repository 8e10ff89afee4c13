package com.cw.character.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.cw.character.R;
import com.cw.character.utils.InitHelper;
import com.google.gson.JsonParseException;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import retrofit2.HttpException;

/**
 * The app's MVPArms configuration, named in the manifest. The server is the system property
 * api.base (default https://server.example/); requests to server.example are sent to its scheme,
 * host and port, so absolute URLs in the code reach the same server. A logged-in user's access
 * token goes in the Authorization header.
 */
public final class GlobalConfiguration implements ConfigModule {
    private static final String TAG = "GlobalConfiguration";
    private static final String DEFAULT_HOST = "server.example";

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlobalConfigModule.Builder builder) {
        String baseUrl = "https://" + DEFAULT_HOST + "/"; // sent on to api.base, read per request (tests set it late)
        builder.baseurl(baseUrl)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    Request.Builder rewritten = request.newBuilder();
                    if (DEFAULT_HOST.equals(request.url().host())) {
                        HttpUrl base = HttpUrl.get(System.getProperty("api.base", baseUrl));
                        rewritten.url(request.url().newBuilder()
                                .scheme(base.scheme()).host(base.host()).port(base.port()).build());
                    }
                    String token = UserInfoManager.get().getAccessToken();
                    if (!TextUtils.isEmpty(token)) {
                        rewritten.header("Authorization", token);
                    }
                    return chain.proceed(rewritten.build());
                })
                .responseErrorListener((ctx, t) -> {
                    Log.w(TAG, "request failed", t);
                    KToast.show(describe(t));
                });
    }

    @Override
    public void injectAppLifecycle(@NonNull Context context, @NonNull List<AppLifecycles> lifecycles) {
        lifecycles.add(application -> {
            Utils.init(application);
            // The third-party SDKs start only once the user has accepted the privacy terms
            // (LoginActivity starts them right after acceptance).
            if (SPUtils.getInstance().getBoolean("IS_ACCESS_PRIVACY")) {
                InitHelper.init(application);
            }
            application.registerActivityLifecycleCallbacks(new ToolbarCallbacks());
        });
    }

    /**
     * The screens' own toolbars: the screen's title goes into toolbar_title and toolbar_back goes
     * back, unless the screen set them itself.
     */
    private static final class ToolbarCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            View back = activity.findViewById(R.id.toolbar_back);
            if (back != null && !back.hasOnClickListeners()) {
                back.setOnClickListener(v -> activity.onBackPressed());
            }
            View title = activity.findViewById(R.id.toolbar_title);
            CharSequence label = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
            if (title instanceof TextView && !TextUtils.equals(activity.getTitle(), label)) {
                ((TextView) title).setText(activity.getTitle());
            }
        }

        @Override public void onActivityCreated(@NonNull Activity activity, Bundle state) {}
        @Override public void onActivityResumed(@NonNull Activity activity) {}
        @Override public void onActivityPaused(@NonNull Activity activity) {}
        @Override public void onActivityStopped(@NonNull Activity activity) {}
        @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle state) {}
        @Override public void onActivityDestroyed(@NonNull Activity activity) {}
    }

    private static String describe(Throwable t) {
        if (t instanceof UnknownHostException || t instanceof ConnectException) {
            return "网络不可用";
        } else if (t instanceof SocketTimeoutException) {
            return "请求网络超时";
        } else if (t instanceof HttpException) {
            return "服务器错误(" + ((HttpException) t).code() + ")";
        } else if (t instanceof JsonParseException) {
            return "数据解析错误";
        }
        return "未知错误";
    }
}
