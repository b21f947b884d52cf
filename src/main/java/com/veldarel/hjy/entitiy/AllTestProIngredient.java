/*
 * Adds only a public name field, read and written without accessors.
 */
package com.veldarel.hjy.entitiy;

public class AllTestProIngredient extends BaseEntity {
    public String name;
}
