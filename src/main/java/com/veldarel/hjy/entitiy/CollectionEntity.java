/*
 * A type, an objtype and a post_id, each with a getter and setter, on top of BaseEntity's fields.
 */
package com.veldarel.hjy.entitiy;

public class CollectionEntity extends BaseEntity {
    /**
     * type and objtype are separate ints, so setting one leaves the other alone.
     */
    private int type;
    private int objtype;
    private long post_id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getObjtype() {
        return objtype;
    }

    public void setObjtype(int objtype) {
        this.objtype = objtype;
    }

    public long getPost_id() {
        return post_id;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
    }
}
