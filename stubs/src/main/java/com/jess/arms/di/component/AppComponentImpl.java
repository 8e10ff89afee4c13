// Stand-in for MVPArms' generated AppComponent (library not served): Retrofit over one OkHttp client, built from the config.
package com.jess.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;

import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AppComponentImpl implements AppComponent {
    private final Application mApplication;
    /**
     * This is a plain Gson, whereas MVPArms builds its Gson with a GsonBuilder that a ConfigModule
     * can adjust.
     */
    private final Gson mGson = new Gson();
    private final IRepositoryManager mRepositoryManager;
    private final RxErrorHandler mRxErrorHandler;

    public AppComponentImpl(Application application, GlobalConfigModule config) {
        this.mApplication = application;
        // Only the ConfigModules' interceptors are added in this stub, whereas MVPArms' client
        // module also adds its own request-logging interceptor.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);
        for (Interceptor interceptor : config.interceptors) {
            client.addInterceptor(interceptor);
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(config.baseUrl)
                .client(client.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .build();
        this.mRepositoryManager = new RepositoryManager(retrofit);
        this.mRxErrorHandler = new RxErrorHandler(application, config.responseErrorListener);
    }

    @Override
    public Application application() {
        return mApplication;
    }

    @Override
    public IRepositoryManager repositoryManager() {
        return mRepositoryManager;
    }

    @Override
    public RxErrorHandler rxErrorHandler() {
        return mRxErrorHandler;
    }

    @Override
    public Gson gson() {
        return mGson;
    }
}
