/*
 * Carries a token string, a numeric result and a validity timestamp as plain fields with getters
 * and setters. No checks are made on them.
 */
package com.cw.character.entity;

public class TelTokenEntity {
    private String telToken;
    private long result;
    /**
     * 说明:
     * 登录密钥有效期，此处为时间戳
     */
    private long validDate;

    public String getTelToken() {
        return telToken;
    }

    public void setTelToken(String telToken) {
        this.telToken = telToken;
    }

    public long getResult() {
        return result;
    }

    public void setResult(long result) {
        this.result = result;
    }

    public long getValidDate() {
        return validDate;
    }

    public void setValidDate(long validDate) {
        this.validDate = validDate;
    }
}
