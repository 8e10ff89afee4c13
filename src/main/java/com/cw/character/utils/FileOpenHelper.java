/*
 * Opens a file in another app with an ACTION_VIEW intent whose MIME type comes from the file's
 * extension, and shows a toast naming the extension when no app can handle it.
 */
package com.cw.character.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.basis.utils.KToast;
import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class FileOpenHelper {


    public static void openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = UriUtils.file2Uri(file);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // NEW_TASK lets this start from a context that is not an activity; the read and write
        // grants pass URI access to the receiving app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String mimeType = getMimeTypeFromFile(file);

        intent.setDataAndType(uri, mimeType);

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            String fileName = file.getName();
            int lastIndex = fileName.lastIndexOf(".");
            String ext = lastIndex > 0 ? fileName.substring(lastIndex).toLowerCase(Locale.getDefault()) : "";
            KToast.show("未安装能打开文件类型"+ ext +"的软件");
        }
    }

    private static String getMimeTypeFromFile(File file) {
        String mimeType = "*/*";
        String fileName = file.getName();
        int lastIndex = fileName.lastIndexOf(".");
        if (lastIndex > 0) {
            String ext = fileName.substring(lastIndex).toLowerCase(Locale.getDefault());
            HashMap<String, String> mimeMap = MyMimeMap.getMimeMap();
            if (!TextUtils.isEmpty(ext) && mimeMap.keySet().contains(ext)) {
                mimeType = mimeMap.get(ext);
            }
        }
        return mimeType;
    }
}
