/*
 * Two int values, type and status, each with a getter and setter, each 0 until assigned and
 * unchecked by this class.
 */
package com.veldarel.hjy.entitiy;

public class SignInEntity extends BaseEntity {
    private int type;
    private int status;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
