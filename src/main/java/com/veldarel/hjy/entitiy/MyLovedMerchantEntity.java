/*
 * A merchant entry with an int type code and a name, both public fields.
 */
package com.veldarel.hjy.entitiy;

public class MyLovedMerchantEntity extends BaseEntity {
    public int type;
    public String name;
}
