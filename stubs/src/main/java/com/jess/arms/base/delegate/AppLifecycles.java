// Stand-in for MVPArms' AppLifecycles (library not served): work a ConfigModule adds to Application.onCreate.
package com.jess.arms.base.delegate;

import android.app.Application;

import androidx.annotation.NonNull;

public interface AppLifecycles {
    void onCreate(@NonNull Application application);
}
