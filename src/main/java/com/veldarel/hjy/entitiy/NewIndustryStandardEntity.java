/*
 * Persists one row of reference values through ActiveAndroid. The @Table and @Column names map the
 * class and its fields to a local SQLite table. Each row holds its own int id column, an age and
 * four double zone values. The getters and setters only touch the fields; writing to and reading
 * from the table go through the Model base class, such as its save method.
 */
package com.veldarel.hjy.entitiy;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "industryStandard_new_info")
public class NewIndustryStandardEntity extends Model {

    /**
     * This column is separate from the row id that Model manages itself, so setting it does not
     * choose which row a save writes.
     */
    @Column(name = "new_industry_standard_id")
    private int new_industry_standard_id;

    public int getNew_industry_standard_id() {
        return new_industry_standard_id;
    }

    public void setNew_industry_standard_id(int new_industry_standard_id) {
        this.new_industry_standard_id = new_industry_standard_id;
    }

    @Column(name = "age")
    private int age;
    @Column(name = "t_zone")
    private double  t_zone;
    @Column(name = "u_zone")
    private double u_zone;
    @Column(name = "eye_zone")
    private double eye_zone;
    @Column(name = "hand_zone")
    private double hand_zone;

    /**
     * ActiveAndroid creates instances through this no-argument constructor when it loads rows.
     */
    public NewIndustryStandardEntity() {
    }


    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public double getT_zone() {
        return t_zone;
    }

    public void setT_zone(double t_zone) {
        this.t_zone = t_zone;
    }

    public double getU_zone() {
        return u_zone;
    }

    public void setU_zone(double u_zone) {
        this.u_zone = u_zone;
    }

    public double getEye_zone() {
        return eye_zone;
    }

    public void setEye_zone(double eye_zone) {
        this.eye_zone = eye_zone;
    }

    public double getHand_zone() {
        return hand_zone;
    }

    public void setHand_zone(double hand_zone) {
        this.hand_zone = hand_zone;
    }


}
