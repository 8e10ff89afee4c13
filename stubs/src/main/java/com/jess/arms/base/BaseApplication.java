// Stand-in for MVPArms' BaseApplication (library not served): builds the AppComponent from the ConfigModules named in the manifest.
package com.jess.arms.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.component.AppComponentImpl;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;

import java.util.ArrayList;
import java.util.List;

/**
 * A ConfigModule is named by a meta-data entry whose name is its class and whose value is
 * "ConfigModule". Each one sets options on the shared builder and adds its lifecycles, which run
 * in onCreate once the AppComponent exists.
 */
public class BaseApplication extends Application implements App {
    private final List<AppLifecycles> mLifecycles = new ArrayList<>();
    private GlobalConfigModule mConfig;
    private AppComponent mAppComponent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        try {
            ApplicationInfo info = base.getPackageManager()
                    .getApplicationInfo(base.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                for (String key : meta.keySet()) {
                    if ("ConfigModule".equals(meta.get(key))) {
                        ConfigModule module = (ConfigModule) Class.forName(key).newInstance();
                        module.applyOptions(base, builder);
                        module.injectAppLifecycle(base, mLifecycles);
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Unable to read the ConfigModules of the manifest", e);
        }
        mConfig = builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAppComponent = new AppComponentImpl(this, mConfig);
        for (AppLifecycles lifecycle : mLifecycles) {
            lifecycle.onCreate(this);
        }
    }

    @NonNull
    @Override
    public AppComponent getAppComponent() {
        return mAppComponent;
    }
}
