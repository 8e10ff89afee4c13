// Stand-in for Matisse's GlideEngine (library not served): loads the picker's thumbnails with Glide.
package com.zhihu.matisse.engine.impl;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class GlideEngine {
    public void loadThumbnail(int resize, ImageView imageView, File file) {
        Glide.with(imageView).load(file).override(resize, resize).centerCrop().into(imageView);
    }
}
