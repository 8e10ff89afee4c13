// Stand-in for Matisse's SelectionCreator (library not served): the picker's options, then forResult starts it.
package com.zhihu.matisse;

import android.app.Activity;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.Set;

/**
 * Only the mime types, maxSelectable and the engine change what the picker does; capture, the
 * capture strategy, countable and the original-size options are accepted for the library's API.
 */
public final class SelectionCreator {
    private final Activity mActivity;
    private final Set<MimeType> mMimeTypes;
    private int mMaxSelectable = 1;
    private GlideEngine mEngine = new GlideEngine();

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        this.mActivity = activity;
        this.mMimeTypes = mimeTypes;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy strategy) {
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.mMaxSelectable = Math.max(1, maxSelectable);
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        return this;
    }

    public SelectionCreator maxOriginalSize(int size) {
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine engine) {
        this.mEngine = engine;
        return this;
    }

    public void forResult(int requestCode) {
        MatisseActivity.start(mActivity, requestCode, mMaxSelectable, mMimeTypes, mEngine);
    }
}
