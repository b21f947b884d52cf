/*
 * Adapts a list of product details to gallery items, each showing the product name and a
 * Fresco-loaded thumbnail, and reuses row views through a holder stored in the view's tag.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.ImageUtils;
import com.veldarel.hjy.entitiy.ProductDetailEntity;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ProductsShowAdapter extends AppBaseAdapter<ProductDetailEntity>{
	public ProductsShowAdapter(Activity context,List<ProductDetailEntity> list){
		super(context, list);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductDetailEntity model = dataList.get(position);
		ViewHold viewHold = null;
		if(convertView == null){
			convertView  = layoutInflater.inflate(R.layout.gallery_pro_item, null);
			viewHold = new ViewHold(convertView);
			convertView.setTag(viewHold);
		}else{
			viewHold = (ViewHold)convertView.getTag();
		}
		// Concatenating with an empty string turns a null name into the text "null" instead of
		// failing.
		viewHold.tv_title.setText(""+model.getName());
		ImageUtils.frescoImageDisplay(viewHold.mImageView,model.getThumbs());
		return convertView;
	}
	
	/**
	 * Caches the two child views on the row's tag so that recycled rows skip the id lookups.
	 */
	class ViewHold{
		public SimpleDraweeView mImageView;
		public TextView tv_title;
		
		public ViewHold(View view) {
			mImageView = (SimpleDraweeView)ButterKnife.findById(view, R.id.imageview);
			tv_title = (TextView)ButterKnife.findById(view, R.id.tv_title);
		}
	}
}
