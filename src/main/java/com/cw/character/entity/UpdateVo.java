/*
 * Describes an available app update: its version code and name, size, md5, content text, download
 * url and update way. Force is derived from updateWay, not stored separately.
 */
package com.cw.character.entity;

public class UpdateVo {
    long versionCode;
    /**
     *1-强制更新 2.建议更新
     */
    int updateWay;
    long size;
    String md5;
    String updateContent;
    String updateUrl;
    String versionName;

    public long getVersionCode() {
        return versionCode;
    }

    public int getUpdateWay() {
        return updateWay;
    }

    public long getSize() {
        return size;
    }

    public String getMd5() {
        return md5;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * True only when updateWay is 1. Any other value, including 0 when it was never set, reads as
     * not forced.
     */
    public boolean getForce(){
        return updateWay==1;
    }
    /**
     * Maps true to 1 and false to 2, so getForce returns what was set here.
     */
    public void setForce(boolean force){
        this.updateWay = force?1:2;
    }
}
