package com.basis.utils;

import java.util.HashMap;

/**
 * Local copies of downloaded files: file id to local path, persisted with SPUtils.
 */
public class FilePathManager {
    private static final SpStore<FilePathManager> STORE = new SpStore<>("basis_file_paths", FilePathManager.class);

    HashMap<Long, String> paths = new HashMap<>();

    public static FilePathManager get() {
        return STORE.get();
    }

    public static void saveCurrent() {
        STORE.save();
    }

    public HashMap<Long, String> getHashMap() {
        return paths;
    }
}
