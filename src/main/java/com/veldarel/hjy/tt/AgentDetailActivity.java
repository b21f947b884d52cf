/*
 * Builds the ListView with a header and an adapter over the shared products list, then requests
 * page 1 for the merchant id on the shared executor. The presenter's callback fills the header
 * views from the returned entity and appends its products. onBackPressed may start the main screen
 * before finishing.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.AgentDetailEntityPresenter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.veldarel.hjy.adapter.ProductsShowAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AgentDetailEntity;
import com.veldarel.hjy.entitiy.ProductDetailEntity;

import java.util.ArrayList;

/**
 * A merchant's page: logo, name and description, then its products. The merchant is the "id"
 * extra. Opened from the start screen ("fromstart"), back leads on into the app.
 */
public class AgentDetailActivity extends BaseActivity implements AgentDetailEntityPresenter.IAgentDetailEntityData {

    View head;
    /**
     * The adapter holds this same list object, so adding to it and calling notifyDataSetChanged is
     * how rows appear.
     */
    ArrayList<ProductDetailEntity> products = new ArrayList<>();
    ProductsShowAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        head = getLayoutInflater().inflate(R.layout.agent_detail_head, null);
        // Added before setAdapter, which older Android versions require for header views.
        listView.addHeaderView(head);
        adapter = new ProductsShowAdapter(this, products);
        listView.setAdapter(adapter);
        AgentDetailEntity model = new AgentDetailEntity();
        model.setAction(HttpAction.AGENT_DETAIL);
        // A missing extra reads as 0, and that 0 is sent as the merchant id.
        model.setMid(getIntent().getLongExtra("id", 0));
        model.setPage(1);
        HttpBuilder.executorService.execute(new AgentDetailEntityPresenter(this).getHttpRunnable(TrunkApplication.ctx, model));
    }

    @Override
    public void getAgentDetailEntityCallBack(AgentDetailEntity entity) {
        ImageUtils.frescoImageDisplay((SimpleDraweeView) ButterKnife.findById(head, R.id.logo), entity.getLogo());
        ((TextView) ButterKnife.findById(head, R.id.name)).setText(StringUtils.formatString(entity.getName()));
        ((TextView) ButterKnife.findById(head, R.id.description)).setText(StringUtils.formatString(entity.getDescription()));
        // A null product list leaves the rows unchanged. Otherwise products are appended, not
        // replaced, so a second callback would add the same products again.
        if (entity.getProduct() != null) {
            products.addAll(entity.getProduct());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Any non-null value counts; when present, the main screen is started, and this screen
        // finishes either way.
        if (getIntent().getStringExtra("fromstart") != null) {
            gotoActivity(SkinRunMainActivity.class);
        }
        finish();
    }

    @Override
    protected String getActivityName() {
        return "AgentDetailActivity";
    }
}
