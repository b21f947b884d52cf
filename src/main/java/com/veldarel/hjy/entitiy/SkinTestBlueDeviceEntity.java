/*
 * A type string fixed at construction plus a list of device strings.
 */
package com.veldarel.hjy.entitiy;

import java.util.ArrayList;

public class SkinTestBlueDeviceEntity extends BaseEntity {
    /**
     * This field has no setter, so it cannot change after the constructor runs.
     */
    private String type;
    /**
     * Null until setDeviceList is called, which stores the given list by reference.
     */
    private ArrayList<String> deviceList;

    public String getType() {
        return type;
    }

    public ArrayList<String> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(ArrayList<String> deviceList) {
        this.deviceList = deviceList;
    }

    public SkinTestBlueDeviceEntity(String type) {
        this.type = type;
    }
}
