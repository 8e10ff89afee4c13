package com.cw.character.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;

public class BitmapUtils {

    /**
     * Saves the bitmap as a PNG into the device's Pictures album and has the media scanner add it as
     * image/png (the media store refuses the "image/*" that ImageUtils.save2Album gives it); a null
     * bitmap saves nothing.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) return;
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".png");
        if (ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG)) {
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/png"}, null);
        }
    }
}
