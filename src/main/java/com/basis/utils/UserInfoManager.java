package com.basis.utils;

import com.basis.entity.User;

/**
 * The logged-in user, persisted with SPUtils. get() never returns null: with nobody logged in it
 * is an empty User (no token, no role).
 */
public class UserInfoManager {
    static final SpStore<User> STORE = new SpStore<>("basis_user", User.class);

    public static User get() {
        return STORE.get();
    }

    /**
     * Replaces the current user and persists it; null logs out (an empty User).
     */
    public static void save(User user) {
        STORE.set(user != null ? user : new User());
        saveCurrent();
    }

    /**
     * Persists the current user after it was changed in place.
     */
    public static void saveCurrent() {
        STORE.save();
    }
}
