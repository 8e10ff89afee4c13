/*
 * Holds the user's name, avatar URL, phone and school name, read through getters only; there are
 * no setters.
 */
package com.cw.character.entity.info;

/**
 * The profile of the signed-in user.
 */
public class UserInfo {
    String username;
    String headUrl;
    String tel;
    String schoolName;

    public String getUsername() {
        return username;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getTel() {
        return tel;
    }

    public String getSchoolName() {
        return schoolName;
    }
}
