package com.basis.entity;

import java.util.List;

/**
 * The account as the login endpoints return it (userId, username, nickname, tel, headUrl,
 * schoolName, accessToken, role, isNew, periodBranch). childId/childName (the parent's current
 * child), ossInfo and regId are kept on the client. The password and phone fields are only sent
 * in modifyPersonalInfo requests.
 */
public class User {
    long userId;
    String username;
    String nickname;
    String tel;
    String headUrl;
    String schoolName;
    String accessToken;
    Role role;
    boolean isNew;
    String periodBranch;
    long childId;
    String childName;
    OssInfo ossInfo;
    String regId;
    String oldPassword;
    String newPassword;
    String newTel;
    String newTelVerifyCode;
    String telToken;

    /**
     * Role id 3 is a teacher, 4 a parent.
     */
    public static class Role {
        int id;

        public int getId() {
            return id;
        }
    }

    public boolean isTea() {
        return role != null && role.id == 3;
    }

    public boolean isNew() {
        return isNew;
    }

    public Role getRole() {
        return role;
    }

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTel() {
        return tel;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setPeriodBranch(String periodBranch) {
        this.periodBranch = periodBranch;
    }

    public long getChildId() {
        return childId;
    }

    public void setChildId(long childId) {
        this.childId = childId;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    /**
     * Keeps the current child while it is still in the list, otherwise takes the first one; an
     * empty or null list clears it.
     */
    public void updateChild(List<IdAndNameVo> children) {
        if (children != null) {
            for (IdAndNameVo child : children) {
                if (child.getId() == childId) {
                    childName = child.getUsername();
                    return;
                }
            }
        }
        IdAndNameVo first = children == null || children.isEmpty() ? null : children.get(0);
        childId = first == null ? 0 : first.getId();
        childName = first == null ? null : first.getUsername();
    }

    public OssInfo getOssInfo() {
        return ossInfo;
    }

    public void setOssInfo(OssInfo ossInfo) {
        this.ossInfo = ossInfo;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setNewTel(String newTel) {
        this.newTel = newTel;
    }

    public void setNewTelVerifyCode(String newTelVerifyCode) {
        this.newTelVerifyCode = newTelVerifyCode;
    }

    public void setTelToken(String telToken) {
        this.telToken = telToken;
    }
}
