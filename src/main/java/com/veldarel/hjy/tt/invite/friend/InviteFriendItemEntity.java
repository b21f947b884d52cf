/*
 * Gson maps each JSON key named in @SerializedName onto these public fields; for example, the key
 * isfollow fills is_follow, which the adapter reads and later sets to 0 or 1 after a follow call.
 * The boxed Integer fields stay null when their key is absent. Implementing Serializable allows an
 * item to be placed in an Intent or Bundle.
 */
package com.veldarel.hjy.tt.invite.friend;

import com.veldarel.hjy.entitiy.BaseEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InviteFriendItemEntity extends BaseEntity implements Serializable {
    @SerializedName("full_district")
    public String             full_district;
    @SerializedName("uid")
    public Integer            uid;
    @SerializedName("nickname")
    public String             nickname;
    @SerializedName("headimg")
    public String             headimg;
    @SerializedName("skin")
    public String             skin;
    @SerializedName("isfollow")
    public Integer            is_follow;
    @SerializedName("type")
    public String             type;
    @SerializedName("title")
    public String             title;
    @SerializedName("short_desc")
    public String             short_desc;
    @SerializedName("img_path")
    public String             img_path;
    @SerializedName("dateline")
    public String             dateline;
    @SerializedName("groupid")
    public String             groupid;
    @SerializedName("groupname")
    public String             groupname;

}
