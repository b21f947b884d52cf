/*
 * A delivery address: an id, the recipient's username and mobile, province, city, area and street,
 * and a region string, each with a getter and setter. CartAddressInfo extends it with a default
 * flag.
 */
package com.veldarel.hjy.entitiy;

public class AddressEntity extends BaseEntity {
    /**
     * Separate from BaseEntity's id_, which getId_ reads.
     */
    private long id;
    private String username;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String street;
    /**
     * region is stored alone: setting province, city or area does not change it, and setting it
     * changes none of them.
     */
    private String region;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
