package com.basis.utils;

import java.util.HashMap;

/**
 * The group scheme last chosen per class (class id to category id), persisted with SPUtils.
 */
public class LocalGroupInfoManager {
    private static final SpStore<LocalGroupInfoManager> STORE = new SpStore<>("basis_group_info", LocalGroupInfoManager.class);

    HashMap<Long, Long> positions = new HashMap<>();

    public static LocalGroupInfoManager get() {
        return STORE.get();
    }

    public static void saveCurrent() {
        STORE.save();
    }

    /**
     * 0 when nothing was stored for the class.
     */
    public long getPos(long classId) {
        Long pos = positions.get(classId);
        return pos == null ? 0 : pos;
    }

    public void setPos(long classId, long pos) {
        positions.put(classId, pos);
    }
}
