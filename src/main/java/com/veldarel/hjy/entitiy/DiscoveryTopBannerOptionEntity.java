/*
 * A banner option whose fields are all public, read and written without accessors.
 */
package com.veldarel.hjy.entitiy;

public class DiscoveryTopBannerOptionEntity extends BaseEntity {
    public String type;
    public String title;
    public String advert_url;
    public String img_path;
    public int status;
    public int crowd_status;
}
