// Stand-in for BigImageViewPager's ImagePreview (library not served): opens the preview screen on one image of a list.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import cc.shinichi.library.view.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

public final class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context mContext;
    private int mIndex;
    private final ArrayList<String> mImages = new ArrayList<>();

    private ImagePreview() {
    }

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(@NonNull Context context) {
        this.mContext = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.mIndex = index;
        return this;
    }

    /**
     * Each item is an image URL or path; items are taken as their String.valueOf.
     */
    public ImagePreview setImageList(@NonNull List<?> images) {
        mImages.clear();
        for (Object image : images) {
            mImages.add(String.valueOf(image));
        }
        return this;
    }

    /**
     * Opens the preview and forgets the context; an empty list or an index outside it opens nothing.
     */
    public void start() {
        Context context = mContext;
        mContext = null;
        if (context == null || mIndex < 0 || mIndex >= mImages.size()) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class)
                .putStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES, new ArrayList<>(mImages))
                .putExtra(ImagePreviewActivity.EXTRA_INDEX, mIndex);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
