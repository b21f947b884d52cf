/*
 * Holds one delivery address record for a user as Gson parses it from JSON. It carries the contact
 * name and mobile, the province, city and area, a street line, a region string and an is_default
 * flag. Every field except street has a setter, so street gets a value only from parsing, while
 * the rest can also be filled or edited by callers. Unlike several sibling entities, it has no
 * toString override.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SlippingAddressEntity extends BaseEntity implements Serializable {

    /**
     * id : 1
     * uid : 1
     * province : 北京市
     * city : 北京市
     * area : 昌平区
     * is_default : 1
     */

    @SerializedName("id")
    private long id;
    @SerializedName("uid")
    private long uid;
    @SerializedName("username")
    private String username;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("province")
    private String province;
    @SerializedName("city")
    private String city;
    @SerializedName("area")
    private String area;
    @SerializedName("street")
    private String street;
    /**
     * Kept apart from province, city and area, and nothing in this class joins the parts into one
     * line.
     */
    @SerializedName("region")
    private String region;
    /**
     * Gson reads this as an int, so the server must send a number. A JSON true or false would make
     * the parse fail.
     */
    @SerializedName("is_default")
    private int is_default;

    public void setId(long _id) {
        this.id = _id;
    }

    public long getId() {
        return this.id;
    }

    public void setUid(long _uid) {
        this.uid = _uid;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUsername(String _username) {
        this.username = _username;
    }

    public String getUsername() {
        return this.username;
    }

    public void setMobile(String _mobile) {
        this.mobile = _mobile;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setProvince(String _province) {
        this.province = _province;
    }

    public String getProvince() {
        return this.province;
    }

    public void setCity(String _city) {
        this.city = _city;
    }

    public String getCity() {
        return this.city;
    }

    public void setArea(String _area) {
        this.area = _area;
    }

    public String getArea() {
        return this.area;
    }

    /**
     * With no setter, this holds whatever the parsed street key gave, or null when the key was
     * absent.
     */
    public String getStreet() {
        return street;
    }

    public void setRegion(String _region) {
        this.region = _region;
    }

    public String getRegion() {
        return this.region;
    }

    public void setIs_default(int _is_default) {
        this.is_default = _is_default;
    }

    public int getIs_default() {
        return this.is_default;
    }


}
