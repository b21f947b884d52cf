/*
 * Shows a dialog-styled screen whose close button hands a stored test result to the result screen.
 * After the layout is inflated and views are bound, a tap reads one saved EffectTestNewEntity row
 * and, if one exists, passes it on. The screen closes either way.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.app.base.utils.EasyLog;
import com.veldarel.hjy.entitiy.EffectTestNewEntity;

public class MaskTestDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mask_test_dialog);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.hb_share_close)
    public void hb_share_close() {
        // executeSingle returns one matching row, or null when the table is empty, and that picks
        // the branch below.
        EffectTestNewEntity effectTestNewEntity = new Select().from(EffectTestNewEntity.class).executeSingle();
        if (effectTestNewEntity != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("EffectTestNewEntity", effectTestNewEntity);
            EasyLog.e("---------------------------数据-->" + effectTestNewEntity.getTest_value());
            Intent intent = new Intent(MaskTestDialogActivity.this, EffectTestResultNewActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
        } else {
            EasyLog.e("---------------------------数据保存异常！！！");
        }
        finish();
    }
}
