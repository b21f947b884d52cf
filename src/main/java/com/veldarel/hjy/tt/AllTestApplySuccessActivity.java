/*
 * Displays the apply-success layout; its only button, first_button, closes the screen with finish.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragmentActivity;

public class AllTestApplySuccessActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_test_go_apply_success_layout);
		ButterKnife.bind(this);
	}

	@OnClick(R.id.first_button)
	public void first_button() {
		finish();
	}

	@Override
	protected String getActivityName() {
		// Returns the runtime class's simple name, so a subclass reports its own name.
		return getClass().getSimpleName();
	}
}
