/*
 * Shows at most four PraiseJoinEntity avatars and opens the sender's profile when one is tapped.
 * It extends BaseAdapter directly and keeps its own list, activity and inflater. getCount caps the
 * row count, and getView recycles rows through a ViewHolder. getView also loads each head image
 * with ImageLoader and binds a click listener that starts FanCenterActivity with the entity's
 * from_uid.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.app.base.utils.EasyLog;
import com.app.base.utils.PhotoUtils;
import com.veldarel.hjy.entitiy.PraiseJoinEntity;
import com.veldarel.hjy.tt.FanCenterActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MessageSupportAdapter extends BaseAdapter{

    private ArrayList<PraiseJoinEntity> arrayList;
    private Activity context;
    private LayoutInflater layoutInflater;

    public MessageSupportAdapter(ArrayList<PraiseJoinEntity> arrayList, Activity context) {
        this.arrayList = arrayList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Returns 0 for a null list and otherwise the list size capped at four: 7 items give 4,
        // and 2 items give 2.
        int count = 4;
        if(arrayList == null){
            count = 0;
        } else if(arrayList != null && arrayList.size() >= 4){
        } else {
            count = arrayList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw entity at that index. The item id is simply the position.
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.join_user_pic_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PraiseJoinEntity p = arrayList.get(position);
        EasyLog.e("headImg = " + p.getHeadimg());
        // The head image is loaded with the shared myPicImageOptions display settings.
        ImageLoader.getInstance().displayImage(p.getHeadimg(), holder.join_user_pic, PhotoUtils.myPicImageOptions);
        // The listener is replaced on every bind, so a recycled view opens the profile of the
        // entity at its current position.
        holder.join_user_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                int fid = p.getFrom_uid();
                EasyLog.e("fid = " + fid);
                // The profile activity receives the sender id under the key "uid".
                bundle.putInt("uid",p.getFrom_uid());
                Intent intent = new Intent(context,FanCenterActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                // The custom enter and exit animations replace the default transition; they take
                // effect because this call follows startActivity immediately.
                context.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
            }
        });
        return convertView;
    }

    /**
     * Holds the round avatar view, found once per inflated row.
     */
    class ViewHolder {
        public ViewHolder(View view) {
            this.join_user_pic = ButterKnife.findById(view, R.id.join_user_pic);
        }
        CircleImageView join_user_pic;
    }
}
