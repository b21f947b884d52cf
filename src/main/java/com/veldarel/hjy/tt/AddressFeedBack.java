/*
 * Lets the user enter a new shipping address or change an existing one. onCreate binds four fields
 * and pre-fills them when an address arrives in the intent. submit validates the input, shows a
 * loading dialog and sends an add or an edit request on the shared executor. Both presenter
 * callbacks end in saved.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.AddressEditPresenter;
import com.app.http.service.presenter.AddressPresenter;
import com.app.http.service.presenter.ShippingAddressAdapter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AddressEntity;
import com.veldarel.hjy.entitiy.SlippingAddressEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;

/**
 * Adds a shipping address, or edits the one passed under ShippingAddressAdapter.SHIPPING_ADDRESS.
 */
public class AddressFeedBack extends BaseActivity implements AddressPresenter.IAddress, AddressEditPresenter.IEditAddress {

    EditText username;
    EditText mobile;
    EditText region;
    EditText street;
    /**
     * Null when adding; otherwise the address being edited, whose id goes into the edit request.
     */
    SlippingAddressEntity address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_feed_back);
        username = ButterKnife.findById(this, R.id.username);
        mobile = ButterKnife.findById(this, R.id.mobile);
        region = ButterKnife.findById(this, R.id.region);
        street = ButterKnife.findById(this, R.id.street);
        address = (SlippingAddressEntity) getIntent().getSerializableExtra(ShippingAddressAdapter.SHIPPING_ADDRESS);
        if (address != null) {
            username.setText(StringUtils.formatString(address.getUsername()));
            mobile.setText(StringUtils.formatString(address.getMobile()));
            region.setText(StringUtils.formatString(address.getRegion()));
            street.setText(StringUtils.formatString(address.getStreet()));
        }
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    void submit() {
        // Name and street must be non-blank and the mobile must pass isMobile, while region is not
        // checked and may go out empty. Any failure shows one combined message and sends nothing.
        if (StringUtils.isBlank(username.getText().toString()) || !StringUtils.isMobile(mobile.getText().toString())
                || StringUtils.isBlank(street.getText().toString())) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "请填写收货人、正确的手机号和详细地址!").show();
            return;
        }
        // Shown before the request and closed only in saved, so the dialog stays up until a
        // callback arrives.
        loadingDialog("正在保存...");
        AddressEntity model = new AddressEntity();
        model.setAction(HttpAction.ADDRESS);
        model.setUsername(username.getText().toString());
        model.setMobile(mobile.getText().toString());
        model.setRegion(region.getText().toString());
        model.setStreet(street.getText().toString());
        // Add or edit is chosen only by whether an address came in the intent; both requests carry
        // the ADDRESS action.
        if (address == null) {
            HttpBuilder.executorService.execute(new AddressPresenter(this).getHttpRunnable(TrunkApplication.ctx, model));
        } else {
            // Copies the original id so the edit request names the address to change.
            model.setId(address.getId());
            HttpBuilder.executorService.execute(new AddressEditPresenter(this).getHttpRunnable(TrunkApplication.ctx, model));
        }
    }

    @Override
    public void address(UserInfoEntity entity) {
        saved(entity);
    }

    @Override
    public void EditAddress(UserInfoEntity entity) {
        saved(entity);
    }

    /**
     * Dismisses the dialog first, then tests entity.getCode with isSuccess. Success toasts and
     * closes the screen; failure keeps it open and shows the returned message.
     */
    private void saved(UserInfoEntity entity) {
        dialogDismiss();
        if (isSuccess(entity.getCode())) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "保存成功").show();
            finish();
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, StringUtils.formatString(entity.getMessage())).show();
        }
    }

    @Override
    protected String getActivityName() {
        return "AddressFeedBack";
    }
}
