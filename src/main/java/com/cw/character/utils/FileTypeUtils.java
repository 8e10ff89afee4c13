/*
 * Maps a file name's extension, taken from the last dot and compared case-insensitively, to an
 * icon for spreadsheet, presentation, word-processing or PDF files, and reports whether the file
 * is one of those previewable kinds.
 */
package com.cw.character.utils;

import android.widget.ImageView;

import com.cw.character.R;

public class FileTypeUtils {

    public static void setFileImageViewSrc(ImageView imageView, String fileName){
        if (fileName == null || !fileName.contains(".")){
            imageView.setImageResource(R.drawable.icon_file);
            return;
        }

        // 'Plan.v2.XLSX' yields '.xlsx' and the Excel icon; an unknown extension gets the generic
        // file icon.
        String face = fileName.substring(fileName.lastIndexOf(".")).toLowerCase();
        switch(face){
            case ".xls":
            case ".xlsx":
            case ".xlsm":
            case ".xlsb":
                imageView.setImageResource(R.drawable.icon_excel);
                break;
            case ".ppt":
            case ".pptx":
                imageView.setImageResource(R.drawable.icon_ppt);
                break;
            case ".doc":
            case ".docx":
                imageView.setImageResource(R.drawable.icon_word);
                break;
            case ".pdf":
                imageView.setImageResource(R.drawable.icon_pdf);
                break;
            default:
                imageView.setImageResource(R.drawable.icon_file);
        }

    }

    /**
     * 是否是能预览的文件
     */
    public static boolean isAvaliable(String fileName){
        // Accepts exactly the nine extensions that get a specific icon above; null or dotless
        // names are not previewable.
        if (fileName == null || !fileName.contains("."))
            return false;

        String face = fileName.substring(fileName.lastIndexOf(".")).toLowerCase();
        switch(face){
            case ".xls":
            case ".xlsx":
            case ".xlsm":
            case ".xlsb":
            case ".ppt":
            case ".pptx":
            case ".doc":
            case ".docx":
            case ".pdf":
                return true;
        }
        return false;

    }
}
