/*
 * A tag made of a single public name field that callers read and write directly.
 */
package com.veldarel.hjy.entitiy;

public class MzzArticleDetailsTags extends BaseEntity {
    public String name;
}
