/*
 * Saves the shopping cart as a raw JSON string in a private SharedPreferences file and reads it
 * back as CartDataInfo. getInstance must be called before the other methods so the preferences are
 * open.
 */
package com.veldarel.hjy.builder;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldarel.hjy.entitiy.CartDataInfo;
import com.google.gson.Gson;

/**
 * 购物车
 */
public class BuyCartBuilder {

    public static String CART_INFO = "cart_info";
    static BuyCartBuilder buyCartBuilder;
    private static SharedPreferences sp;


    //单例模式
    public static BuyCartBuilder getInstance(Context context) {
        if (buyCartBuilder == null)
            buyCartBuilder = new BuyCartBuilder();
        if (sp == null)
            sp = context.getSharedPreferences(CART_INFO, Context.MODE_PRIVATE);

        return buyCartBuilder;
    }

    /**
     * The string is stored as given, with no check that it parses.
     */
    public void builderSession(String json) {
        SharedPreferences.Editor sp_editor = sp.edit();

        sp_editor.putString(CART_INFO,json);
        sp_editor.commit();
    }

    /**
     * Never returns null: empty storage makes Gson return null and unreadable JSON throws, and
     * both cases give a new empty CartDataInfo.
     */
    public CartDataInfo getSession(){
        CartDataInfo sessionModel = null;
        try {
            Gson gson = new Gson();
            String json = sp.getString(CART_INFO, "");
            sessionModel = gson.fromJson(json, CartDataInfo.class);
            if (sessionModel == null){
                sessionModel = new CartDataInfo();
            }
        } catch (Exception exc) {
            sessionModel = new CartDataInfo();
        }
        return sessionModel;
    }

}
