/*
 * Lets the user pick which testing device to connect and forwards the incoming extras to the
 * matching connect screen. onCreate binds the views, sets the title and keeps the intent's extras
 * in bundle. chooseOne and chooseTwo pass that bundle on when it exists; chooseTwo first refuses
 * with a dialog on Android versions below 4.3. buyDevice opens a web page with its own bundle.
 */
package com.veldarel.hjy.tt;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.HttpBuilder;

public class TestDeviceChooseActivity extends BaseActivity {

    @Bind(R.id.head_title)
    TextView head_title;
    /**
     * Null when the activity was started without extras; the choose methods then use the
     * gotoActivity overload without a bundle.
     */
    private Bundle bundle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_device_choose);
        ButterKnife.bind(TestDeviceChooseActivity.this);

        head_title.setText(getResources().getString(R.string.effect_test_goconnect));

        // extras are passed on to the connect screens
        bundle = getIntent().getExtras();
    }

    @Override
    protected String getActivityName() {
        return "TestDeviceChooseActivity";
    }

    @OnClick(R.id.view_connect_one)
    public void chooseOne() {
        if (bundle != null) {
            gotoActivity(OneDeviceConnectActivity.class,bundle);
        } else {
            gotoActivity(OneDeviceConnectActivity.class);
        }
    }

    @OnClick(R.id.view_connect_two)
    public void chooseTwo() {
        // JELLY_BEAN_MR2 is API level 18, so devices on API 17 or lower take this branch and are
        // not sent to TwoDeviceConnectActivity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            final NiftyDialogBuilder builder = DialogBuilder.
                    oneBtnDialogBuilder(TestDeviceChooseActivity.this, ""
                            + "您现在的安卓系统版本过低，不支持二代测试仪器的测试，请升级安卓系统版本或使用一代测试仪器进行测试吧。", "我知道了~");
            // The single button only dismisses the dialog, so the user stays on this screen.
            builder.setButton1Click(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    builder.dismiss();
                }
            });

        } else {
            if (bundle != null) {
                gotoActivity(TwoDeviceConnectActivity.class,bundle);
            } else {
                gotoActivity(TwoDeviceConnectActivity.class);
            }
        }
    }

    @OnClick(R.id.first_button)
    public void back() {
        finish();
    }

    @OnClick(R.id.buy_device)
    public void buyDevice(){
        // This local bundle shadows the field, so the intent's extras are not passed to the web
        // page. YhlWebActivity receives only the action, href and title keys set here.
        Bundle bundle = new Bundle();
        bundle.putString("action", "ljgm");
        bundle.putString("href", HttpBuilder.purphase_device_url);
        bundle.putString("title", "购买设备");
        gotoActivity(YhlWebActivity.class, bundle);
    }

}
