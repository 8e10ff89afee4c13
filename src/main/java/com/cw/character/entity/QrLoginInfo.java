/*
 * Holds a QR login key and a login type; the constructor stores its encryptKey argument in the key
 * field.
 */
package com.cw.character.entity;

/**
 * 二维码登录key
 */
public class QrLoginInfo {
    String key;
    int loginType;

    /**
     * The key is stored as passed; nothing here encrypts or decrypts it.
     */
    public QrLoginInfo(String encryptKey, int loginType) {
        this.key = encryptKey;
        this.loginType = loginType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
