/*
 * Writes a ChannelEntity's toString form into a private SharedPreferences file, opened once by
 * getInstance from the first Context given.
 */
package com.veldarel.hjy.builder;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldarel.hjy.entitiy.ChannelEntity;

/**
 * 用于保存渠道
 */
public class ChannelBuilder {

    public static String CHANNEL_INFO = "channel";
    static ChannelBuilder channelBuilder;
    private static SharedPreferences sp;

    public static ChannelBuilder getInstance(Context context) {
        if (channelBuilder == null)
            channelBuilder = new ChannelBuilder();
        if (sp == null)
            sp = context.getSharedPreferences(CHANNEL_INFO, Context.MODE_PRIVATE);
        return channelBuilder;
    }

    public void saveChannel(ChannelEntity channelEntity) {
        SharedPreferences.Editor sp_editor = sp.edit();
        // A null entity throws NullPointerException here; this class never reads the stored value
        // back.
        sp_editor.putString(CHANNEL_INFO, channelEntity.toString());
        sp_editor.commit();
    }


}
