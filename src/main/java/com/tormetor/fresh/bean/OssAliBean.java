package com.tormetor.fresh.bean;

/**
 * Upload info for a form upload (PostObject) to the OSS bucket at host: a file goes as a multipart
 * POST to host with key = dir + file name, OSSAccessKeyId = accessId, policy, Signature = signature,
 * and file; it is then at host + "/" + key.
 */
public class OssAliBean {

    private String host;
    /**
     * Joined to the file name with no separator, so dir must already end in one where needed:
     * "img/" + "a.jpg" gives key "img/a.jpg".
     */
    private String dir;
    private String accessId;
    /**
     * Sent with signature exactly as received. The signature covers this policy text, so changing
     * either one gets the upload rejected.
     */
    private String policy;
    private String signature;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
