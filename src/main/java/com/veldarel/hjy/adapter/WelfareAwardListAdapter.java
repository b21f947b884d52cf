/*
 * Lists welfare prize winners, showing avatar, nickname, province, skin type and welfare code for
 * each Prizeuser. getView recycles rows through the nested ViewHolder, which inside this class
 * takes precedence over the package-level ViewHolder of the same name.
 */
package com.veldarel.hjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.WelfareAwardListEntity.Prizeuser;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * @Description:福利获奖者列表数据适配器
 */
public class WelfareAwardListAdapter extends BaseAdapter {


    public WelfareAwardListAdapter(ArrayList<Prizeuser> _arrayList, Context _context) {
        this.arrayList = _arrayList;
        this.context = _context;
        this.layoutInflater = LayoutInflater.from(context);

    }

    /**
     * Although these fields are declared after the constructor, their initializers run before its
     * body, so formatAll already exists when the constructor assigns the others.
     */
    private LayoutInflater layoutInflater;
    SimpleDateFormat formatAll = new SimpleDateFormat("yyyy.MM.dd");
    private ArrayList<Prizeuser> arrayList;
    private Context context;
    /**
     * Static, so one value is shared by every instance.
     */
    public static String type = "";

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        return arrayList == null || arrayList.size() == 0 ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // A row is inflated only when there is no recycled view, and its holder is kept in the
            // tag for reuse.
            view = layoutInflater.inflate(R.layout.welfare_awarded_listview_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Prizeuser entity = arrayList.get(position);
        ImageLoader.getInstance().displayImage(StringUtils.formatString(entity.getHeadimg()), holder.user_pic, PhotoUtils.myPicImageOptions);
        holder.nickname.setText(StringUtils.formatString(entity.getNickname()));
        // The regions view shows the province.
        holder.regions.setText(StringUtils.formatString(entity.getProvince()));
        // Here formatString is applied to the raw skin key before the lookup, not to the label
        // that comes back.
        holder.skin_type.setText(SessionBuilder.getSkinTypeByKey(StringUtils.formatString(entity.getSkin())));
        holder.welfare_num.setText(StringUtils.formatString(entity.getWelfare_code()));
        return view;
    }

    class ViewHolder {
        public TextView nickname;
        public TextView regions;
        public TextView skin_type;
        public TextView welfare_num;
        public CircleImageView user_pic;

        /**
         * ButterKnife.findById infers each field's view type, so no casts are needed.
         */
        public ViewHolder(View view) {
            user_pic = ButterKnife.findById(view, R.id.user_pic);
            nickname = ButterKnife.findById(view, R.id.nickname);
            regions = ButterKnife.findById(view, R.id.regions);
            skin_type = ButterKnife.findById(view, R.id.skin_type);
            welfare_num = ButterKnife.findById(view, R.id.welfare_num);
        }
    }
}
