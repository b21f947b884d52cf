/*
 * Hands out one shared GsonBuilder with StringConverter registered for String and IntegerConverter
 * for Integer.
 */
package com.veldarel.hjy.builder;

import com.google.gson.GsonBuilder;

/**
 * gson 解析器
 */
public class AppGsonBuilder {

    private static GsonBuilder builder;

    public static GsonBuilder getGsonBuilder(){
        if (builder == null){
            builder = new GsonBuilder();
        }

        // Registration runs on every call, re-adding both adapters to the same builder.
        builder.registerTypeAdapter(String.class, new StringConverter());
        builder.registerTypeAdapter(Integer.class, new IntegerConverter());

        return builder;
    }


}
