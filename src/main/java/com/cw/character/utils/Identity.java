/*
 * Tells whether a user id equals the id of the currently signed-in user. The id can be given
 * directly, as a string, or as a class's owner id.
 */
package com.cw.character.utils;

import com.basis.utils.UserInfoManager;
import com.cw.character.entity.ClassEntity;

public class Identity {



    public static boolean manger(ClassEntity entity) {


        try {
            // A non-numeric or null id string makes Long.parseLong throw NumberFormatException,
            // which is printed and treated as no match.
            if (UserInfoManager.get().getUserId() == Long.parseLong(entity.getUserId())) {
                return true;
            } else {
                return false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean manger(long userid) {
        if (UserInfoManager.get().getUserId() == userid) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean manger(String userid) {
        try {
            if (UserInfoManager.get().getUserId() == Long.parseLong(userid)) {
                return true;
            } else {
                return false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

}
