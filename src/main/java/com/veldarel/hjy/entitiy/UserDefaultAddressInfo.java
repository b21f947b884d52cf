/*
 * Stores a user's default shipping address as a row of the ActiveAndroid table
 * user_default_address. The row holds the address id, uid and token, contact and location fields,
 * and an int default flag. Each public field maps one to one to its annotated column, and Model
 * does the reading and writing.
 */
package com.veldarel.hjy.entitiy;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "user_default_address")
public class UserDefaultAddressInfo extends Model {
    @Column(name = "add_id")
    public long add_id;
    @Column(name = "uid")
    public long uid;
    @Column(name = "token")
    public String token;
    @Column(name = "username")
    public String username;
    @Column(name = "mobile")
    public String mobile;
    @Column(name = "province")
    public String province;
    @Column(name = "city")
    public String city;
    @Column(name = "area")
    public String area;
    @Column(name = "street")
    public String street;
    @Column(name = "region")
    public String region;
    @Column(name = "is_default")
    public int is_default;
}
