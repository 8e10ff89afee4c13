package com.basis.utils;

import java.util.HashMap;

/**
 * Recently used review items per comment type and user (review id to last use time), persisted
 * with SPUtils.
 */
public class CommentPositionManager {
    private static final SpStore<CommentPositionManager> STORE = new SpStore<>("basis_comment_positions", CommentPositionManager.class);

    HashMap<Integer, Positions> types = new HashMap<>();

    public static class Positions {
        HashMap<Long, HashMap<Long, Long>> users = new HashMap<>();

        /**
         * The live map of the user, created when absent.
         */
        public HashMap<Long, Long> getHashMap(long userId) {
            HashMap<Long, Long> map = users.get(userId);
            if (map == null) {
                map = new HashMap<>();
                users.put(userId, map);
            }
            return map;
        }
    }

    public static CommentPositionManager get() {
        return STORE.get();
    }

    public static void saveCurrent() {
        STORE.save();
    }

    public Positions getByType(int type) {
        Positions positions = types.get(type);
        if (positions == null) {
            positions = new Positions();
            types.put(type, positions);
        }
        return positions;
    }
}
