/*
 * Holds one id, separate from BaseEntity's id_, with a getter and setter.
 */
package com.veldarel.hjy.entitiy;

public class CartDel extends BaseEntity {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
