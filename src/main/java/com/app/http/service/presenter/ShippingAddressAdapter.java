/*
 * Shows the user's shipping addresses in a list and lets each row be edited or made the default.
 * getView binds each SlippingAddressEntity, records its row index on the entity, and wires both
 * buttons to one listener. Tapping the default button submits the entity to
 * SetDefaultAddressPresenter on HttpBuilder's executor. The reply arrives in
 * setDefaultSlippingAddressEntityCallBack, which rewrites the is_default flags across the list,
 * keeps AddressBuilder's stored default in step, and refreshes the view. The list passed to the
 * constructor is held by reference, not copied.
 */
package com.app.http.service.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.app.base.utils.StringUtils;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.AddressBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.SlippingAddressEntity;
import com.veldarel.hjy.tt.AddressFeedBack;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.ShippingAddressActivity;

import java.util.ArrayList;

public class ShippingAddressAdapter extends BaseAdapter implements SetDefaultAddressPresenter.ISetDefaultSlippingAddressData{

	
	ShippingAddressActivity context;
	ArrayList<SlippingAddressEntity> data;
	SetDefaultAddressPresenter setDefaultAddressPresenter;
	
	public ShippingAddressAdapter(Activity shippingAddressActivity,
			ArrayList<SlippingAddressEntity> rowsEntity) {
		// The cast requires a ShippingAddressActivity; any other Activity throws
		// ClassCastException here.
		this.context = (ShippingAddressActivity)shippingAddressActivity;
		this.data = rowsEntity;
		// The presenter is a Handler created here, so replies arrive on the Looper of the thread
		// that builds the adapter. notifyDataSetChanged in the callback therefore needs that
		// thread to be the UI thread.
		setDefaultAddressPresenter = new SetDefaultAddressPresenter(this);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public SlippingAddressEntity getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return data.get(position).getId();
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shipping_address_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		final SlippingAddressEntity entity = getItem(position);
		// The row index is stored on the entity so the server reply can be mapped back to this
		// row. It is refreshed on every bind.
		entity.setPosition(position);
		viewHolder.tv_shippingName.setText(StringUtils.formatString(entity.getUsername()));
		viewHolder.tv_shippingNo.setText(StringUtils.formatString(entity.getMobile()));
		viewHolder.tv_desc.setText(StringUtils.formatString(entity.getProvince() + entity.getCity() + entity.getArea() + entity.getStreet()));
		if (entity.getIs_default() == 1) {
			viewHolder.btn_setdefault.setText("默认");
			viewHolder.btn_setdefault.setSelected(true);
			// Rendering a default row also saves it as the stored default address.
			AddressBuilder.getInstance(context).updateAddressDefault(entity);
		}else{
			viewHolder.btn_setdefault.setText("设为默认");
			viewHolder.btn_setdefault.setSelected(false);
		}
		
		View.OnClickListener ocl = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_setdefault:
					setDefault(entity);
					break;

				case R.id.btn_edit:
					Bundle bundle = new Bundle();
					bundle.putSerializable(SHIPPING_ADDRESS, entity);
					context.gotoActivity(AddressFeedBack.class, bundle);
					break;
				default:
					break;
				}
				
			}
		};
		viewHolder.btn_setdefault.setOnClickListener(ocl);
		viewHolder.btn_edit.setOnClickListener(ocl);
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_shippingName,tv_shippingNo,tv_desc;
		Button btn_setdefault,btn_edit;
		ViewHolder(View view){
			tv_shippingName = (TextView) view.findViewById(R.id.tv_shippingName);
			tv_shippingNo = (TextView) view.findViewById(R.id.tv_shippingNo);
			tv_desc = (TextView) view.findViewById(R.id.tv_desc);
			btn_setdefault = (Button) view.findViewById(R.id.btn_setdefault);
			btn_edit = (Button) view.findViewById(R.id.btn_edit);
		}
	}
	public static final String SHIPPING_ADDRESS = "shippingAddressEdit";

	public void setDefault(SlippingAddressEntity slippingAddressEntity) {
		slippingAddressEntity.setAction(HttpAction.SET_DEFAULT_ADDRESS);
		// The request runs on the shared executor, and its reply comes back later through the
		// callback below.
		HttpBuilder.executorService.execute(setDefaultAddressPresenter.getHttpRunnable(context, slippingAddressEntity));
	}

	@Override
	public void setDefaultSlippingAddressEntityCallBack(BaseEntity model) {
		// Only code 200 changes the flags. For example, with three rows, tapping row 1 while it is
		// not default sets row 1 to 1 and rows 0 and 2 to 0. Tapping row 1 again while it is
		// default sets it to 0 and clears the stored default, leaving every row non-default.
		if (model.getCode() == 200) {
			int position = model.getPosition();
			for (int i = 0; i < data.size(); i++) {
				if (position == i) {
					if (data.get(i).getIs_default() == 0) {
						data.get(i).setIs_default(1);
						AddressBuilder.getInstance(context).updateAddressDefault(data.get(i));
					}else{
						data.get(i).setIs_default(0);
						AddressBuilder.getInstance(context).clearAddressDefault();
					}
				}else {
					data.get(i).setIs_default(0);
				}
			}
			notifyDataSetChanged();
		}else{
			// Any other code shows the server's message in a toast and leaves the flags untouched.
			AppToast.toastMsgCenter(TrunkApplication.ctx,"设为默认失败！"+model.getMessage()).show();
		}
		
	}
}
