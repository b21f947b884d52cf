/*
 * Gson model of a user's balances; credit, money and red packet arrive as strings, not numbers.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.annotations.SerializedName;

public class UserMoneyEntity extends BaseEntity {
    @SerializedName("credit")
    public String credit;
    @SerializedName("money")
    public String money;
    @SerializedName("redpacket")
    public String redpacket;
}
