package com.veldarel.hjy.entitiy;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Water and oil standard for users from this age up to the next row's age. Seeded by ReadLocalFile
 * from an asset.
 */
@Table(name = "industry_standard_info")
public class IndustryStandardEntity extends Model {

    @Column(name = "age")
    private int age;

    @Column(name = "water")
    private double water;

    @Column(name = "oil")
    private double oil;

    public int getAge() {
        return age;
    }

    public double getWater() {
        return water;
    }

    public double getOil() {
        return oil;
    }
}
