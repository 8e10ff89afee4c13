/*
 * Pairs a list of UpgroupBean category infos with a count held in classTeamUsedUsers. Both are
 * exposed through plain getters and setters.
 */
package com.cw.character.entity;

import java.util.List;

public class UpgroupListVo {
    long classTeamUsedUsers;

    List<UpgroupBean> categoryInfos;

    public List<UpgroupBean> getCategoryInfos() {
        return categoryInfos;
    }

    public void setCategoryInfos(List<UpgroupBean> categoryInfos) {
        this.categoryInfos = categoryInfos;
    }

    public long getClassTeamUsedUsers() {
        return classTeamUsedUsers;
    }

    public void setClassTeamUsedUsers(long classTeamUsedUsers) {
        this.classTeamUsedUsers = classTeamUsedUsers;
    }
}
