/*
 * Settings menu screen that titles the page from a string resource after binding. Each row's click
 * handler logs a tag and opens another screen through gotoActivity, and the title bar button
 * closes the screen.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.veldarel.hjy.tt.invite.friend.InviteFriendMainActivity;

public class MySettingActivity extends BaseActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting);
		ButterKnife.bind(this);
		// head_title is only assigned by ButterKnife.bind above, so the title must be set after
		// binding.
		head_title.setText(getResources().getString(R.string.center_txt_myset));
	}

	@Override
	protected String getActivityName() {
		return "MySettingActivity";
	}
	
	@Bind(R.id.head_title) TextView head_title;
	// 我的地址
	@OnClick(R.id.my_address)
	public void my_address(){
		EasyLog.d("my_address");
		gotoActivity(ShippingAddressActivity.class);
	}

	// 我的推荐
	@OnClick(R.id.my_recommend)
	public void my_recommend(){
		EasyLog.d("my_recommend");
		gotoActivity(InviteFriendMainActivity.class);
	}
	
	// 修改个人信息
	@OnClick(R.id.my_msg)
	public void updateUserInfo(){
		EasyLog.d("user_img.......");
		gotoActivity(UpdateBaseInfoActivity.class);
	}
	
	// 购买设备
	@OnClick(R.id.my_purphase_device)
	public void my_purphase_device(){
		EasyLog.d("my_purphase_device");
	gotoActivity(PurchaseDeviceNewActivity.class);
	}
	
	// 关闭页面
	@OnClick(R.id.first_button)
	public void back(){
		// Closes only this screen; no result is set for the caller.
		this.finish();
	}
	
	
}
