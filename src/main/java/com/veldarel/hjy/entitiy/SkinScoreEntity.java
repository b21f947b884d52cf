/*
 * A date string paired with a double value, both set through setters and with no getters.
 */
package com.veldarel.hjy.entitiy;

public class SkinScoreEntity extends BaseEntity {
    private String date;
    private double value;

    public void setDate(String date) {
        this.date = date;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
