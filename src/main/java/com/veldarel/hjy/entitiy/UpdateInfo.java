/*
 * Holds what the server reports about an app release: version name and code, the package link, a
 * force flag, the change log, the app name and contact details. Fields are set through the setters
 * or filled directly on the fields. toString renders the whole object as JSON, so the printed keys
 * follow the field names rather than the getter names.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;

public class UpdateInfo extends BaseEntity {
    private String versionName;
    private String versionCode;
    private String apkUrl;
    /**
     * Kept as an int rather than a boolean, and the shown code gives no meaning to any particular
     * value.
     */
    private int is_force;
    private String changeLog;
    private String appName;
    private String qq;
    private String qq_group;
    private String telphone;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getQq_group() {
        return qq_group;
    }

    public void setQq_group(String qq_group) {
        this.qq_group = qq_group;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    @Override
    public String toString() {
        // A new Gson is built on every call. Gson reads the fields directly, including private
        // ones and those declared in BaseEntity, so keys come out as is_force, qq_group and so on.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
