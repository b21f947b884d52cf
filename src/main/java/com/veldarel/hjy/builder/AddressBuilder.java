/*
 * Stores one default address as JSON in its own private SharedPreferences file and reads it back
 * as a SlippingAddressEntity. getInstance must run first, since it opens the shared preferences
 * that every other method uses.
 */
package com.veldarel.hjy.builder;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldarel.hjy.entitiy.SlippingAddressEntity;
import com.google.gson.Gson;

/**
 * 默认地址
 */
public class AddressBuilder {
    public static String ADDRESS_INFO = "default_address_info";
    private static AddressBuilder addressBuilder;
    private static SharedPreferences sp;


    /**
     * The preferences come from the first Context passed in and are kept for all later calls.
     */
    public static AddressBuilder getInstance(Context c) {
        if (addressBuilder == null) {
            addressBuilder = new AddressBuilder();
        }
        if (sp == null) {
            sp = c.getSharedPreferences(ADDRESS_INFO, Context.MODE_PRIVATE);
        }
        return addressBuilder;
    }


    public void updateAddressDefault(SlippingAddressEntity sessionModel) {
        SharedPreferences.Editor sp_editor = sp.edit();
        // A null address is stored as an empty entity, so a default then exists but has no fields
        // set.
        if (sessionModel == null) {
            sessionModel = new SlippingAddressEntity();
        }
        Gson gson = new Gson();
        sp_editor.putString(ADDRESS_INFO, gson.toJson(sessionModel));
        sp_editor.commit();
    }

    public void clearAddressDefault() {
        SharedPreferences.Editor sp_editor = sp.edit();
        // Writes the JSON literal null, which getAddressDefault parses back to a null address.
        sp_editor.putString(ADDRESS_INFO, "null");
        sp_editor.commit();
    }

    public SlippingAddressEntity getAddressDefault() {
        // With nothing stored, the default "0" is not a JSON object, so Gson throws and the method
        // returns null; any other parse failure also returns null.
        String jsonStr = sp.getString(ADDRESS_INFO, "0");
        SlippingAddressEntity model = null;
        try {
            Gson gson = new Gson();
            model = gson.fromJson(jsonStr, SlippingAddressEntity.class);
        } catch (Exception exc) {

        }
        return model;
    }


}
