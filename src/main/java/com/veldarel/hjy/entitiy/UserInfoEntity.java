/*
 * Carries one user's account data: login credentials and codes, profile fields, group, role, level
 * and credit counters. It also holds two client-side values, a pending count and a list of
 * Bluetooth devices. Most fields go through getters and setters, but some (id, groupid, groupname,
 * credit2, apply_status, inviteCode, old_pwd) have getters only here, so they are filled directly
 * on the field. A nested enum maps user kinds to numeric type ids, and toString dumps the object
 * as JSON with Gson.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;

public class UserInfoEntity extends BaseEntity {
    private int id;
    /**
     * Public, unlike most fields, so other code reads and writes it directly; being a long, it
     * stays 0 when never set.
     */
    public long uid;
    private String token;
    private String username;
    private String pwd;
    private String old_pwd;
    private String type;
    private String mobile;
    private String verifyCode;
    private String recommend;
    private String login_type;
    private String device_token;
    private String merchant_code;
    private String nickname;
    private String headimg;
    /**
     * A second, public image field beside the private headimg; the two are separate, and nothing
     * here copies one into the other.
     */
    public String head_img;
    private String birthday;
    private String gender;
    private String skin;
    private String region;
    public String province;
    private String full_district;
    private long groupid;
    private String groupname;
    /**
     * role, level and code_ are public ints accessed directly, each 0 until set.
     */
    public int role;
    public int level;
    private int credit1;
    private int credit2;
    private int apply_status;
    private String inviteCode;
    public int code_;
    /**
     * A counter that this class itself only resets, through clearMyNewTestDataNo; its getter and
     * setter let other code read and raise it.
     */
    private int myNewTestDataNo;
    /**
     * Starts as an empty list, so getMyDevices returns a non-null list unless setMyDevices is
     * given null. Getter and setter pass the same list object, so a caller's changes show up here.
     */
    private ArrayList<BluetoothDevice> myDevices = new ArrayList<BluetoothDevice>();

    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getOld_pwd() {
        return old_pwd;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public String getMerchant_code() {
        return merchant_code;
    }

    public void setMerchant_code(String merchant_code) {
        this.merchant_code = merchant_code;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getFull_district() {
        return full_district;
    }

    public long getGroupid() {
        return groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public int getCredit1() {
        return credit1;
    }

    public void setCredit1(int credit1) {
        this.credit1 = credit1;
    }

    public int getCredit2() {
        return credit2;
    }

    public int getApply_status() {
        return apply_status;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public int getMyNewTestDataNo() {
        return myNewTestDataNo;
    }

    public void setMyNewTestDataNo(int myNewTestDataNo) {
        this.myNewTestDataNo = myNewTestDataNo;
    }

    public ArrayList<BluetoothDevice> getMyDevices() {
        return myDevices;
    }

    public void setMyDevices(ArrayList<BluetoothDevice> myDevices) {
        this.myDevices = myDevices;
    }

    /**
     * Sets the count back to 0, the same as setMyNewTestDataNo(0).
     */
    public void clearMyNewTestDataNo() {
        myNewTestDataNo = 0;
    }

    /**
     * Numeric type ids for user kinds; getValue returns the number given to each constant, for
     * example MERCHANT gives 6 and INTELLIGENT gives 99. The numbers start at 2 and skip to 99, so
     * they never match ordinal().
     */
    public enum USER_TYPEID {
        EXPERT_BEAUTY(2), EXPERT_YUANXIAN(3), EXPERT_BRAND(4), BRAND_MERCHANT(5), MERCHANT(6), CPT(7), YJ(8), INTELLIGENT(99);

        int value;

        private USER_TYPEID(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    @Override
    public String toString() {
        // Gson writes every field under its own name, token and pwd included; with default Gson
        // settings, null fields are left out of the output.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
