/*
 * Carries the fields of an add-to-cart exchange: a cart count, an action code, and the item id and
 * type. Gson reads and writes these fields, the class adds only plain getters and setters, and
 * toString turns the object back into JSON.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 加入购物车
 *
 */
public class AddCardInfo extends BaseEntity implements Serializable {

    private int cart_count;

    /**
     * obj_action : 操作指令
     */
    private int obj_action;
    /**
     * obj_id : 物品ID
     */
    @SerializedName("obj_id")
    private long obj_id;

    /**
     * obj_type : 物品类型
     */
    @SerializedName("obj_type")
    private int obj_type;

    public int getCart_count() {
        return cart_count;
    }

    public void setCart_count(int cart_count) {
        this.cart_count = cart_count;
    }

    public int getObj_action() {
        return obj_action;
    }

    public void setObj_action(int obj_action) {
        this.obj_action = obj_action;
    }

    public void setObj_type(int _obj_type) {
        this.obj_type = _obj_type;
    }

    public int getObj_type() {
        return obj_type;
    }

    public void setObj_id(long _obj_id) {
        this.obj_id = _obj_id;
    }

    public long getObj_id() {
        return obj_id;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call, so calls share no state; every non-static,
        // non-transient field, inherited ones included, goes into the output.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
