/*
 * Holds one tag category parsed by Gson, with the category id, name, number of tags and cover
 * image, each under the JSON key named in its SerializedName.
 */
package com.veldarel.hjy.tt;

import com.veldarel.hjy.entitiy.BaseEntity;
import com.google.gson.annotations.SerializedName;

public class EffectTestCategoryEntity extends BaseEntity {
    @SerializedName("id")
    public long id;

    /**
     * 标签分类名称
     */
    @SerializedName("name")
    public String name;

    /**
     * 标签分类下标签的数量
     */
    @SerializedName("count")
    public int count;

    /**
     * 分类的封面图
     */
    @SerializedName("img")
    public String img;
}
