/*
 * Keeps the history map inside the SpStore-backed instance. Changes made through setEntity or the
 * returned map stay in memory until saveCurrent writes the whole object back as JSON.
 */
package com.basis.utils;

import com.basis.entity.ParentVideo;

import java.util.HashMap;

/**
 * Play history of parent courses: the last played lesson per lecture id, persisted with SPUtils.
 */
public class PlayHistoryManager {
    private static final SpStore<PlayHistoryManager> STORE = new SpStore<>("basis_play_history", PlayHistoryManager.class);

    HashMap<Long, ParentVideo> history = new HashMap<>();

    public static PlayHistoryManager get() {
        return STORE.get();
    }

    public static void saveCurrent() {
        STORE.save();
    }

    /**
     * Goes through get(), so the first call may load the stored JSON.
     */
    public static boolean empty() {
        return get().history.isEmpty();
    }

    public ParentVideo getEntity(long lectureId) {
        return history.get(lectureId);
    }

    public void setEntity(long lectureId, ParentVideo video) {
        history.put(lectureId, video);
    }

    public HashMap<Long, ParentVideo> getHashMap() {
        return history;
    }
}
