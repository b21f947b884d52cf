/*
 * Shows the user's shipping addresses in a pull-to-refresh list that is loaded page by page
 * through SlippingAddressPresenter on HttpBuilder's executor. Results come back through
 * slippingAddressEntityCallBack, which appends them to the data list that the adapter displays.
 * Pulling down resets to page 1 and clears the list, and pulling up requests the next page. A long
 * press confirms and then deletes an address through DeleteAddressPresenter, after which the list
 * is cleared and reloaded. Leaving the screen stores the default address locally and, when the
 * caller asked for "address_default", returns it as the activity result.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.http.service.presenter.DeleteAddressPresenter;
import com.app.http.service.presenter.ShippingAddressAdapter;
import com.app.http.service.presenter.SlippingAddressPresenter;
import com.app.http.service.presenter.UserAddressSelector;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.SlippingAddressEntity;
import com.veldarel.hjy.entitiy.UserDefaultAddressInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;

/**
 * @Description: 我的收货地址
 */
public class ShippingAddressActivity extends BaseActivity implements
        SlippingAddressPresenter.ISlippingAddressData, PullToRefreshBase.OnRefreshListener2,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        DeleteAddressPresenter.IDeleteAddress {

    Activity context;

    @Bind(R.id.PullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;

    @Bind(R.id.head_title)
    TextView head_title;

    @Bind(R.id.second_button)
    ImageView add_newaddress;
    SlippingAddressPresenter slippingAddressPresenter;
    DeleteAddressPresenter deleteAddressPresenter;
    /**
     * Page sent by getAddressList: it starts at 1, is set back to 1 on pull-down, and is
     * incremented on pull-up.
     */
    int pageIndex = 1;

    ShippingAddressAdapter adapter;
    /**
     * Backing list shared with the adapter; callbacks append to it and refresh or delete clear it,
     * so it holds every page loaded since the last clear.
     */
    ArrayList<SlippingAddressEntity> data = new ArrayList<SlippingAddressEntity>();

    public UserAddressSelector userAddressSelector;
    public static final int GET_ADDRESS = 9;
    ListView listView;
    /**
     * Holds the "getAddress" extra and is only logged here; returnDefaultAddress reads the extra
     * again from the intent.
     */
    String address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_shipping_address);
        // Must follow setContentView so the bound ids exist, and must precede the uses of
        // head_title and the list below.
        ButterKnife.bind(this);
        if (getIntent() != null) {
            address = getIntent().getStringExtra("getAddress");
            EasyLog.e("address = " + address);
        }

        head_title.setText(getString(R.string.address_list_title));
        ImageLoader.getInstance().displayImage(
                "drawable://2130838644", add_newaddress);
        add_newaddress.setVisibility(View.VISIBLE);
        // The inner ListView receives the adapter and the item listeners, while the refresh
        // listener goes on the pull-to-refresh wrapper.
        listView = pullToRefreshListView.getRefreshableView();
        slippingAddressPresenter = new SlippingAddressPresenter(this);
        deleteAddressPresenter = new DeleteAddressPresenter(this);
        adapter = new ShippingAddressAdapter(context, data);
        listView.setAdapter(adapter);
        pullToRefreshListView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // Initial load of page 1; the list stays empty until the callback arrives.
        getAddressList();

    }

    @Override
    protected String getActivityName() {
        return "ShippingAddressActivity";
    }

    @Override
    public void slippingAddressEntityCallBack(ArrayList<SlippingAddressEntity> model) {
        // A null or empty page adds nothing; for example, pulling up past the last page leaves the
        // rows unchanged even though pageIndex was already advanced.
        if (model != null && model.size() != 0) {
            data.addAll(model);
            adapter.notifyDataSetChanged();
        }
        // The refresh indicator is stopped in every case, including an empty result.
        if (pullToRefreshListView != null)
            pullToRefreshListView.onRefreshComplete();
    }

    public void getAddressList() {
        SlippingAddressEntity entity = new SlippingAddressEntity();
        entity.setAction(HttpAction.MY_SHIPPING_ADDRESS);
        entity.setPage(pageIndex);
        // Only the action and page are filled in; the result returns through this activity's
        // ISlippingAddressData callback.
        HttpBuilder.executorService.execute(slippingAddressPresenter.getHttpRunnable(TrunkApplication.ctx, entity));
    }

    @OnClick(R.id.first_button)
    public void back() {
        // The header back button uses the same path as the system back key.
        returnDefaultAddress();
    }

    @Override
    public void onBackPressed() {
        // The default address is stored and the result set before super closes the activity.
        returnDefaultAddress();
        super.onBackPressed();
    }

    /**
     * Walks data for entries whose is_default is non-zero and writes each into the local
     * UserDefaultAddressInfo row for the current uid. If no entry is a default, nothing is
     * written.
     */
    public void returnDefaultAddress() {
        //返回默认地址
        for (SlippingAddressEntity slippingAddressEntity : data) {
            if (slippingAddressEntity.getIs_default() != 0) {
                // Looks up the existing default row for the current uid; the uid is concatenated
                // directly into the where clause.
                UserDefaultAddressInfo userDefaultAddressInfo = new Select().from(UserDefaultAddressInfo.class).where("is_default != 0 and uid = " + SessionBuilder.getUid()).executeSingle();
                // With no row, a new one is filled from the entry and saved; otherwise the same
                // where clause drives an Update that overwrites the address fields and leaves
                // is_default unchanged.
                if (userDefaultAddressInfo == null) {
                    userDefaultAddressInfo = new UserDefaultAddressInfo();
                    userDefaultAddressInfo.add_id = slippingAddressEntity.getId();
                    userDefaultAddressInfo.area = slippingAddressEntity.getArea();
                    userDefaultAddressInfo.city = slippingAddressEntity.getCity();
                    userDefaultAddressInfo.is_default = slippingAddressEntity.getIs_default();
                    userDefaultAddressInfo.mobile = slippingAddressEntity.getMobile();
                    userDefaultAddressInfo.province = slippingAddressEntity.getProvince();
                    userDefaultAddressInfo.region = slippingAddressEntity.getRegion();
                    userDefaultAddressInfo.street = slippingAddressEntity.getStreet();
                    userDefaultAddressInfo.token = SessionBuilder.getToken();
                    userDefaultAddressInfo.uid = SessionBuilder.getUid();
                    userDefaultAddressInfo.username = slippingAddressEntity.getUsername();
                    userDefaultAddressInfo.save();
                } else
                    new Update(UserDefaultAddressInfo.class).set("add_id=?,area=?,city =? ,mobile=?,province=?,region=?,street=?,token=?,uid = ? ,username=?", slippingAddressEntity.getId(), slippingAddressEntity.getArea(), slippingAddressEntity.getCity(), slippingAddressEntity.getMobile(), slippingAddressEntity.getProvince(), slippingAddressEntity.getRegion(), slippingAddressEntity.getStreet(), SessionBuilder.getToken(), SessionBuilder.getUid(), slippingAddressEntity.getUsername()).where("is_default != 0 and uid = " + SessionBuilder.getUid()).execute();

            }
        }
        // Reads the same "getAddress" extra as onCreate; only the value "address_default" returns
        // a result. If data has no default entry, this branch sets no result and calls finish
        // nowhere.
        if (getIntent() != null && getIntent().getExtras() != null && "address_default".equals(getIntent().getExtras().getString("getAddress"))) {
            for (SlippingAddressEntity slippingAddressEntity : data) {
                if (slippingAddressEntity.getIs_default() != 0) {
                    EasyLog.e("address_default = " + getIntent().getExtras().getString("getAddress"));
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("address_info", slippingAddressEntity);
                    intent.putExtras(bundle);
                    // The result is set before finish so the caller receives the entry under
                    // "address_info".
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        } else
            finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        String label = null;
        // Uses format, which is not declared in this class, to render the current time for the
        // last-updated label.
        label = format.format(new Date());
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                "最后更新时间:" + label);
        // The page is reset and the rows are cleared before the request, so page 1 is not appended
        // after stale rows.
        pageIndex = 1;
        if (data.size() != 0)
            data.clear();
        adapter.notifyDataSetChanged();
        getAddressList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests the following page; the callback appends it below the rows already shown.
        pageIndex++;
        getAddressList();
    }

    @OnClick(R.id.second_button)
    public void addAddress() {
        gotoActivity(AddressFeedBack.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int itemPosition,
                                   long id) {
        // Any exception raised while building the dialog is swallowed, and the method returns
        // false, so the long press is reported as not consumed.
        try {
            // the list has a pull-to-refresh header row before the data
            final int position = itemPosition - 1;
            final NiftyDialogBuilder builder = DialogBuilder.twoBtnDialogBuilder(
                    context, "确认删除收获地址吗?");
            builder.setButton1Click(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                    // position is captured when the dialog is built and read from data only when
                    // the confirm button is pressed. For example, a long press at itemPosition 3
                    // deletes data.get(2).
                    delAddress(data.get(position)
                            .getId());
                }
            });
            builder.setButton2Click(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                }
            });
            builder.show();

        } catch (Exception e) {

        }
        return false;
    }


    private void delAddress(long id) {
        SlippingAddressEntity entity = new SlippingAddressEntity();
        // Only the action and the address id are sent for a delete.
        entity.setAction("deladdress");
        entity.setId(id);
        HttpBuilder.executorService.execute(deleteAddressPresenter.getHttpRunnable(context, entity));
    }

    @Override
    public void deleteAddressCallBack(BaseEntity model) {
        // On success the list is cleared and reloaded using the current pageIndex, which is not
        // reset here.
        if (isSuccess(model.getCode())) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "删除成功！").show();
            if (data.size() != 0)
                data.clear();
            adapter.notifyDataSetChanged();
            getAddressList();
        } else {
            // On failure the server's message is appended to the toast text.
            AppToast.toastMsgCenter(TrunkApplication.ctx, "删除失败！" + model.getMessage()).show();
        }
    }
}
