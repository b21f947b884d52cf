/*
 * A search entry with a long id, a name and a type string. type has a setter but no getter, so
 * this class cannot be used to read it back.
 */
package com.veldarel.hjy.entitiy;

public class SearchEntity extends BaseEntity {
    private long id;
    private String name;
    private String type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
