/*
 * Lets the user type or pick a brand before going on to add a product. Each edit of the input
 * sends the text as a "getbrand" search on the shared executor. Results are posted back to the
 * main thread to refill the list and show its container. Tapping a result opens AddProductActivity
 * with that entry's id and name, while the submit button sends the typed name to the add-brand
 * request and opens AddProductActivity with the returned id on a 200 reply. From onCreate to
 * onDestroy the activity observes "ADD_PRODUCT" on the app-wide KVO and finishes when it fires.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.KVO;
import com.app.http.service.presenter.AddBrandPresenter;
import com.app.http.service.presenter.ProductSearchPresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.EffectProductAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.SearchEntity;

import java.util.ArrayList;

/***
 * 添加品牌
 *
 */
public class AddBrandActivity extends BaseActivity implements ProductSearchPresenter.ISearch, TextWatcher, AdapterView.OnItemClickListener, AddBrandPresenter.IAddBrand, KVO.Observer {
    @Bind(R.id.input_brand)
    EditText input_brand;

    @Bind(R.id.lvContainer)
    View lvContainer;

    @Bind(R.id.lvContent)
    ListView lvContent;

    /**
     * Category id taken from the "catid" extra, 0 when the extra is absent; it is passed to every
     * search.
     */
    long catid;
    @Bind(R.id.first_button)
    ImageView first_button;
    /**
     * Latest input text, rewritten on every edit; nextStep checks it and addBrand sends it.
     */
    private String brandName;
    private String action = "getbrand";//商品或者品牌
    private EffectProductAdapter mAdapter;
    /**
     * Backing list of mAdapter; search results replace its contents in place, so the adapter keeps
     * the same reference.
     */
    private ArrayList<SearchEntity> data = new ArrayList<>();
    private SearchEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeObserver in onDestroy; without it the app-wide KVO would keep
        // notifying a destroyed activity.
        TrunkApplication.ctx.getKvo().registerObserver("ADD_PRODUCT", this);
        setContentView(R.layout.add_brand_activity);
        // Must run before the field uses below, which would otherwise hit null views.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            catid = bundle.getLong("catid", 0);
        }
        input_brand.addTextChangedListener(this);
        mAdapter = new EffectProductAdapter(this, data);
        lvContent.setAdapter(mAdapter);
        lvContent.setOnItemClickListener(this);
        first_button.setVisibility(View.VISIBLE);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind the view fields are null, which is why posted runnables check lvContainer
        // before touching the list.
        ButterKnife.unbind(this);
        TrunkApplication.ctx.getKvo().removeObserver("ADD_PRODUCT", this);

    }

    private void addBrand() {
        AddBrandPresenter presenter = new AddBrandPresenter(this);
        HttpBuilder.executorService.execute(presenter.getHttpRunnable(this, brandName));
    }

    @OnClick(R.id.second_button)
    public void nextStep() {
        // An empty or null name only shows a toast; no request is sent and no dialog is opened.
        if (brandName != null && !brandName.equals("")) {
            // This dialog is dismissed in the finally block of addBrandCallBack.
            loadingDialog("正在提交品牌...");
            addBrand();
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "请选择或者输入品牌名称~").show();
        }

    }

    @OnClick(R.id.first_button)
    public void back() {
        finish();
    }

    @OnClick(R.id.brand_back)
    public void gone() {
        lvContainer.setVisibility(View.GONE);
    }

    private void search(String content) {
        ProductSearchPresenter presenter = new ProductSearchPresenter(this);
        // The request runs off the main thread; its result comes back through search(ArrayList).
        HttpBuilder.executorService.execute(presenter.getHttpRunnable(this, action, content, 0, catid));

    }

    @Override
    protected String getActivityName() {
        return "AddBrandActivity";
    }

    @Override
    public void search(final ArrayList<SearchEntity> model) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Guards against results that arrive after onDestroy has unbound the views.
                if (lvContainer == null) {
                    return;
                }
                data.clear();
                data.addAll(model);
                mAdapter.notifyDataSetChanged();
                lvContainer.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit, deletions included, starts a new search; typing "abc" sends three requests,
        // and each reply overwrites the list in the order the replies are posted.
        brandName = "" + input_brand.getText().toString();
        search(brandName);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The position indexes data directly; any exception here is printed and swallowed, so
            // a failed tap does nothing.
            entity = data.get(position);
            long productId = entity.getId();
            Bundle bundle = new Bundle();
            bundle.putLong("ID", productId);
            bundle.putString("NAME", "" + entity.getName());
            gotoActivity(AddProductActivity.class, bundle);
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * Created during construction on the main thread, so the runnables posted to it run there.
     */
    private Handler mHandler = new Handler();

    @Override
    public void addBrandCallBack(final SearchEntity entity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (entity != null) {
                        showToastText(entity.getMessage());
                        int code = entity.getCode();
                        // Only code 200 moves on; any other code just shows the server message and
                        // stays on this screen.
                        if (code == 200) {
                            long id = entity.getId();

                            Bundle bundle = new Bundle();
                            bundle.putLong("ID", id);
                            // Passes the typed brandName rather than a name from the reply.
                            bundle.putString("NAME", "" + brandName);
                            gotoActivity(AddProductActivity.class, bundle);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closes the dialog opened in nextStep whether the reply was null, failed or
                    // led to navigation.
                    dialogDismiss();
                }
            }
        });

    }

    @Override
    public void onEvent(String tag, Object... args) {

        // Any other tag is ignored.
        if (tag.equals("ADD_PRODUCT")) {
            finish();
        }
    }
}
