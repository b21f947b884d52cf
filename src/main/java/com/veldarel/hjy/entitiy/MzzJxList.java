/*
 * Wraps a paging window of featured items: the current entry, the entries before and after it, the
 * page number and the page count. A neighbour missing from the JSON is left null, so callers check
 * it before use.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MzzJxList extends BaseEntity implements Serializable {
    @SerializedName("now")
    public MzzJx now;
    @SerializedName("previous")
    public MzzJx previous;
    @SerializedName("next")
    public MzzJx next;
    @SerializedName("nowpage")
    public Integer nowpage;
    @SerializedName("totalpage")
    public Integer totalpage;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
