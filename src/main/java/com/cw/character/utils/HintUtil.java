/*
 * Builds greeting text for the current user from the device's local clock and appends the username
 * clipped to 8 characters; name() returns only the clipped username.
 */
package com.cw.character.utils;

import com.basis.utils.TextFormat;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.TimeUtils;

import java.util.Date;

public class HintUtil {

    public static String Morning() {
        Date date = TimeUtils.getNowDate();
        int hour = date.getHours();

        String name = "";
        // Hours 6–10 get the morning greeting and 11–17 the afternoon one; every other hour,
        // including 0–5, gets the evening one.
        if (hour >= 6 && hour < 11) {
            name = "早安，";
        } else if (hour >= 11 && hour < 18) {
            name = "午安，";
        } else {
            name = "晚安，";
        }

        name = name + TextFormat.clip(UserInfoManager.get().getUsername(), 8);
        return name;
    }

    public static String name() {
        return TextFormat.clip(UserInfoManager.get().getUsername(), 8);
    }


}
