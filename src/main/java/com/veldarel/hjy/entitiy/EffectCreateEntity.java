/*
 * An ActiveAndroid Model stored in the table effect_create_info, outside the BaseEntity hierarchy,
 * holding a batch id plus code and message.
 */
package com.veldarel.hjy.entitiy;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "effect_create_info")
public class EffectCreateEntity extends Model {
    @Column(name = "batchid")
    private long batchid;
    private int code;
    private String message;

    public long getBatchid() {
        return batchid;
    }

    public void setBatchid(long batchid) {
        this.batchid = batchid;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
