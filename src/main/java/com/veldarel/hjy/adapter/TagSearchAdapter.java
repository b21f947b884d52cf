package com.veldarel.hjy.adapter;

import android.app.Activity;

import com.veldarel.hjy.entitiy.SearchEntity;

import java.util.ArrayList;

/**
 * Brand or product names found for a tag, as EffectProductAdapter.
 */
public class TagSearchAdapter extends EffectProductAdapter {

    public TagSearchAdapter(Activity context, ArrayList<SearchEntity> data) {
        super(context, data);
    }
}
