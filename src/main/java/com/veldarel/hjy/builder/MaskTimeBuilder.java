/*
 * Stores one MaskTimeEntity as JSON under the key mask_time_info, in a private preferences file of
 * the same name. getInstance must run first, because it binds the static SharedPreferences from
 * the first context passed. The update, clear and read methods all use that binding, and both
 * writers save synchronously with commit.
 */
package com.veldarel.hjy.builder;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldarel.hjy.entitiy.MaskTimeEntity;
import com.google.gson.Gson;

public class MaskTimeBuilder {

    private static SharedPreferences sp;
    private static MaskTimeBuilder instance;
    public static String MASK_TIME_INFO = "mask_time_info";

    public static MaskTimeBuilder getInstance(Context ctx) {
        if (instance == null) {
            instance = new MaskTimeBuilder();
        }

        if (sp == null) {
            sp = ctx.getSharedPreferences(MASK_TIME_INFO, Context.MODE_PRIVATE);
        }
        return instance;
    }

    public void updateMaskTimeBuilder(MaskTimeEntity entity) {
        SharedPreferences.Editor editor = sp.edit();
        // Null is saved as the JSON of a new empty entity rather than removing the key.
        if (entity == null) {
            entity = new MaskTimeEntity();
        }
        Gson gson = new Gson();
        editor.putString(MASK_TIME_INFO, gson.toJson(entity));
        editor.commit();
    }

    public void clearMaskTimeBuilder() {
        SharedPreferences.Editor editor = sp.edit();
        // The text "null" is what Gson reads back as a null entity.
        editor.putString(MASK_TIME_INFO, "null");
        editor.commit();
    }

    public MaskTimeEntity getMaskTimeBuilder() {
        MaskTimeEntity maskTimeEntity = null;
        // A missing key yields "0", which does not parse as an object, so the read returns null; a
        // cleared or unparsable value also returns null.
        String model = sp.getString(MASK_TIME_INFO, "0");
        try {
            Gson gson = new Gson();
            maskTimeEntity = gson.fromJson(model, MaskTimeEntity.class);
        } catch (Exception e) {
        }

        return maskTimeEntity;
    }
}
