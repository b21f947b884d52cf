/*
 * A skin record result with an int id, a double skin_value and an int credit. skin_value can be
 * set but has no getter, while id and credit have both.
 */
package com.veldarel.hjy.entitiy;

public class SkinRecordCallBackEntity extends BaseEntity {
    private int id;
    private double skin_value;
    private int credit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSkin_value(double skin_value) {
        this.skin_value = skin_value;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }
}
