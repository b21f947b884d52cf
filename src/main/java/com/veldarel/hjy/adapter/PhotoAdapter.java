/*
 * Each photo is an ImageView that crops the image to fill its cell, with the cell height set to
 * the grid's column width so cells come out square. Images are loaded by Universal Image Loader
 * from the entity's path, with shared options from PhotoUtils.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.PhotoUtils;
import com.veldarel.hjy.entitiy.PhotoEntity;
import com.veldarel.hjy.view.HeaderGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The device's photos as square cells of the grid they fill.
 */
public class PhotoAdapter extends AppBaseAdapter<PhotoEntity> {

    private HeaderGridView gridView;

    public PhotoAdapter(Activity context, ArrayList<PhotoEntity> data, HeaderGridView gridView) {
        super(context, data);
        this.gridView = gridView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Column width is read only when a cell is created; recycled cells keep the height
            // they were given then.
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, gridView.getColumnWidth()));
        }
        ImageLoader.getInstance().displayImage("file://" + dataList.get(position).getImagePath(), imageView, PhotoUtils.myPicImageOptions);
        return imageView;
    }
}
