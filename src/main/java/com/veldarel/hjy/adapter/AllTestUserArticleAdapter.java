/*
 * Binds AllTestUserComments items into item_grid_fragment cells. Each cell shows a main image and
 * an avatar through Fresco, the content text, the nickname and a user-type badge. Cells are reused
 * through a ViewHolder kept in the view's tag, so lookups happen once per inflated cell.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseFragment;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.entitiy.AllTestUserComments;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AllTestUserArticleAdapter extends AppBaseAdapter<AllTestUserComments> {
    public AllTestUserArticleAdapter(Activity context, ArrayList<AllTestUserComments> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AllTestUserComments item = dataList.get(position);
        ViewHolder viewHolder;
        // Only one layout is used, so any convertView is taken to carry this adapter's ViewHolder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_grid_fragment, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The image URLs are passed as they are, while the text fields below go through
        // StringUtils.formatString.
        ImageUtils.frescoImageDisplay(viewHolder.iv, item.img);
        ImageUtils.frescoImageDisplay(viewHolder.user_img, item.headimg);
        viewHolder.tv.setText(StringUtils.formatString(item.content));
        viewHolder.tv_nickname.setText(StringUtils.formatString(item.nickname));
        int userTypeID = BaseFragment.getUserTypeId(item.groupid);
        viewHolder.iv_usertype.setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + userTypeID));

        return convertView;
    }

    /**
     * Caches the cell's two images, two texts and badge, found once per inflated view.
     */
    static class ViewHolder {
        SimpleDraweeView iv;
        SimpleDraweeView user_img;
        TextView tv;
        TextView tv_nickname;
        ImageView iv_usertype;


        public ViewHolder(View convertView) {
            iv = ButterKnife.findById(convertView, R.id.iv);
            user_img = ButterKnife.findById(convertView, R.id.user_img);
            tv = ButterKnife.findById(convertView, R.id.tv);
            tv_nickname = ButterKnife.findById(convertView, R.id.tv_nickname);
            iv_usertype = ButterKnife.findById(convertView, R.id.iv_usertype);
        }
    }
}
