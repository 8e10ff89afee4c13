/*
 * Maps file extensions to MIME types using a fixed table of twenty pairs, turned into a HashMap on
 * request.
 */
package com.cw.character.utils;

import java.util.HashMap;

/**
 * Extension (lower case, with its dot) to MIME type, for opening downloaded files.
 */
public class MyMimeMap {
    /**
     * Each row is {extension, type}; a repeated extension would overwrite the earlier row in the
     * map.
     */
    private static final String[][] TYPES = {
            {".doc", "application/msword"},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {".xls", "application/vnd.ms-excel"},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {".ppt", "application/vnd.ms-powerpoint"},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {".pdf", "application/pdf"},
            {".txt", "text/plain"},
            {".htm", "text/html"},
            {".html", "text/html"},
            {".jpg", "image/jpeg"},
            {".jpeg", "image/jpeg"},
            {".png", "image/png"},
            {".gif", "image/gif"},
            {".mp3", "audio/mpeg"},
            {".wav", "audio/x-wav"},
            {".mp4", "video/mp4"},
            {".zip", "application/zip"},
            {".rar", "application/x-rar-compressed"},
            {".apk", "application/vnd.android.package-archive"},
    };

    /**
     * Builds a new map on each call, so a caller can change its copy without affecting others. A
     * key must match exactly, e.g. ".PDF" or "pdf" finds nothing.
     */
    public static HashMap<String, String> getMimeMap() {
        HashMap<String, String> map = new HashMap<>();
        for (String[] t : TYPES) {
            map.put(t[0], t[1]);
        }
        return map;
    }
}
