/*
 * Shows HomeDiscoveryJxdt thumbnails as square cells, each half the screen width. The thumb string
 * of each item is loaded into a SimpleDraweeView. Cell sizing is done once, when a cell is
 * inflated, inside the ViewHolder.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.EasyLog;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.entitiy.HomeDiscoveryJxdt;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class AllTestUserCommentAdapter extends AppBaseAdapter<HomeDiscoveryJxdt> {

    public AllTestUserCommentAdapter(Activity context, ArrayList<HomeDiscoveryJxdt> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.all_test_user_comment_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HomeDiscoveryJxdt jxdt = dataList.get(position);
        // The thumb string is parsed into a Uri and handed to the Fresco view on every bind.
        viewHolder.iv_thumbnail.setImageURI(Uri.parse(jxdt.getThumb()));
        return convertView;
    }

    static class ViewHolder {
        SimpleDraweeView iv_thumbnail;


        public ViewHolder(View convertView) {
            iv_thumbnail = ButterKnife.findById(convertView, R.id.iv_thumbnail);
            setParmImageView(); // 设置图片宽高
        }

        /**
         * The thumbnail's parent must be a RelativeLayout, because its layout params are cast to
         * that type. TrunkApplication.screenSize must be set before the first cell is inflated.
         * Integer division halves the width, e.g. a width of 1080 gives a 540×540 cell, and 1081
         * also gives 540.
         */
        private void setParmImageView() {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_thumbnail.getLayoutParams();
            EasyLog.e("params.width = " + params.width);
            int s = TrunkApplication.screenSize.x / 2;
            EasyLog.e("s = " + s);
            params.width = s;
            params.height = s;
            iv_thumbnail.setLayoutParams(params);
        }
    }
}
