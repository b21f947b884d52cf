/*
 * ActiveAndroid row of table two_device_info: token, device name, address and link time are stored
 * columns, while link_state and signal_value have no column and live only in memory.
 */
package com.veldarel.hjy.tt;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "two_device_info")
public class TwoDeviceEntity extends Model {
    @Column(name = "token")
    public String token;
    @Column(name = "device_name")
    public String device_name;
    @Column(name = "device_address")
    public String device_address;
    @Column(name = "link_time")
    public long link_time;
    public int link_state;
    public float signal_value;
}
