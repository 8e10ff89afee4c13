package com.basis.entity;

/**
 * Upload credentials from /api/file/ali/oss/sign: a form POST to basepath with accessId, policy,
 * signature and key = folder + file name. expireTime is epoch milliseconds.
 */
public class OssInfo {
    String accessId;
    String policy;
    String signature;
    String folder;
    String basepath;
    long expireTime;

    public String getAccessId() {
        return accessId;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }

    public String getFolder() {
        return folder;
    }

    public String getBasepath() {
        return basepath;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
