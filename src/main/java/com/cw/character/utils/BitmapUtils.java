package com.cw.character.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

public class BitmapUtils {

    /**
     * Saves the bitmap as a PNG into the device's picture album; a null bitmap saves nothing.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) return;
        ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG);
    }
}
