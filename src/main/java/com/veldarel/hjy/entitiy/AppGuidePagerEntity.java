/*
 * ActiveAndroid model stored in the guide_page_entity table, one row per guide page, with id,
 * title, link, image URL, token and type columns.
 */
package com.veldarel.hjy.entitiy;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;

@Table(name = "guide_page_entity")
public class AppGuidePagerEntity extends Model {

    /**
     * A boxed Long, so this column can hold null, unlike the primitive type column, which defaults
     * to 0.
     */
    @Column(name = "guide_page_id")
    public Long guide_page_id;

    @Column(name = "title")
    public String title;

    @Column(name = "url")
    public String url;

    @Column(name = "currentImageUrl")
    public String currentImageUrl;

    @Column(name = "token")
    public String token;

    @Column(name = "type")
    public int type;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
