/*
 * Account sign-in data: uid, gender, screen name, openid, profile image URL, type, verify code,
 * mobile number, password and login_type. Every field is a String, uid and gender included, so any
 * numeric use needs parsing first. password is a public field with no accessors, while every other
 * field has a getter and setter pair.
 */
package com.veldarel.hjy.entitiy;

public class OauthEntity extends BaseEntity {
    private String uid;
    private String gender;
    private String screen_name;
    private String openid;
    private String profile_image_url;
    /**
     * type and login_type are two separate fields, and setting one leaves the other as it was.
     */
    private String type;
    private String verify_code;
    private String mobile;
    /**
     * Public and read or written directly; it is the only field here without a getter or setter.
     */
    public String password;
    private String login_type;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }
}
