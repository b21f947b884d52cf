/*
 * Shows a list with pulling turned off. Its header holds the passed product's picture and its
 * brand and product names. The rows below are built by EffectTestPreviewAdapter from the
 * EffectTestNewEntity rows in the local ActiveAndroid database. Nothing is fetched from the
 * network, so the list shows whatever readings are stored when the screen opens.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.veldarel.hjy.adapter.EffectTestPreviewAdapter;
import com.veldarel.hjy.entitiy.EffectTestNewEntity;
import com.veldarel.hjy.entitiy.MyToiletryBagEntity;

import java.util.List;

/**
 * Preview of the running effect test of the product passed under "MyToiletryBagEntity": the
 * product on top, then every reading stored so far, the base value first.
 */
public class EffectTestPreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect_test_preview_);
        MyToiletryBagEntity bag = (MyToiletryBagEntity) getIntent().getSerializableExtra("MyToiletryBagEntity");
        PullToRefreshListView listView = ButterKnife.findById(this, R.id.data_listview);
        // DISABLED turns off both pull gestures because the data is read only once.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        View head = getLayoutInflater().inflate(R.layout.effect_test_preview_head_, null);
        // Without the extra the header is still added, just left as inflated.
        if (bag != null) {
            ImageUtils.frescoImageDisplay((SimpleDraweeView) ButterKnife.findById(head, R.id.head_img), bag.img);
            ((TextView) ButterKnife.findById(head, R.id.head_description)).setText(
                    StringUtils.formatString(bag.brand_name) + " " + StringUtils.formatString(bag.product_name));
        }
        listView.getRefreshableView().addHeaderView(head);
        // The select has no condition, so it returns every stored EffectTestNewEntity row.
        List<EffectTestNewEntity> records = new Select().from(EffectTestNewEntity.class).execute();
        listView.setAdapter(new EffectTestPreviewAdapter(this, records));
    }

    @Override
    protected String getActivityName() {
        return "EffectTestPreviewActivity";
    }
}
