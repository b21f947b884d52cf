/*
 * Groups the sections of a home channel response: top and middle banners, jxdt items, users and
 * navigation entries. Each section is a list that Gson builds from the matching JSON array, and a
 * missing array leaves its list null.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 首页惊喜频道实体 包含Jxdt
 */
public class NewHomeDiscoveryEntity extends BaseEntity {

    @SerializedName("top_banner")
    public ArrayList<DiscoveryTopBannerEntity> top_banners;
    @SerializedName("jxdt")
    public ArrayList<HomeDiscoveryJxdt> jxdts;
    @SerializedName("middle_banner")
    public ArrayList<DiscoveryTopBannerEntity> middle_banners;
    @SerializedName("user")
    public ArrayList<UserInfoEntity> users;
    @SerializedName("navigation")
    public ArrayList<AllTestAdvertizement> navigation;
}
