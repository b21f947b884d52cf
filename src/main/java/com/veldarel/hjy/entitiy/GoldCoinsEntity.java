/*
 * One coin record with a remark, an int credit amount and a dateline string, exposed as public
 * fields.
 */
package com.veldarel.hjy.entitiy;

import java.io.Serializable;

public class GoldCoinsEntity implements Serializable {
    public String remark;
    public int credit;
    public String dateline;
}
