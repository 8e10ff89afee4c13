package com.basis.utils;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

/**
 * One object kept as Gson JSON under a key of the default SPUtils file. It is read on first use
 * and again whenever the application instance changes (a new app start); an absent or unreadable
 * value yields a fresh instance.
 */
final class SpStore<T> {
    private final String key;
    private final Class<T> type;
    private Context app;
    T value;

    SpStore(String key, Class<T> type) {
        this.key = key;
        this.type = type;
    }

    T get() {
        Context now = Utils.getApp();
        if (value == null || app != now) {
            app = now;
            try {
                value = GsonUtils.fromJson(SPUtils.getInstance().getString(key, "{}"), type);
            } catch (Exception e) {
                value = null;
            }
            if (value == null) {
                value = GsonUtils.fromJson("{}", type);
            }
        }
        return value;
    }

    void set(T value) {
        this.value = value;
        app = Utils.getApp();
    }

    void save() {
        SPUtils.getInstance().put(key, GsonUtils.toJson(get()));
    }
}
