package com.cw.character.utils;

import android.net.Uri;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

public class FileUtil {

    /**
     * The file behind a picked document (content URIs are copied to the cache by UriUtils). Never
     * null: an unreadable URI gives a File that does not exist.
     */
    public static File uri2File(Uri uri) {
        File file = uri == null ? null : UriUtils.uri2File(uri);
        return file == null ? new File("") : file;
    }
}
