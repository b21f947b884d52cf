/*
 * Read-only welfare entry of an id, a title and a welfare_index, all filled directly on the fields
 * since no setters exist.
 */
package com.veldarel.hjy.entitiy;

public class WelfareContentEntity extends BaseEntity {
    private long id;
    private String title;
    private long welfare_index;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getWelfare_index() {
        return welfare_index;
    }
}
