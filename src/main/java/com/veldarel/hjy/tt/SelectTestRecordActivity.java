/*
 * Lets the user pick test records for the id passed as "bag_id" and returns the picked ones to the
 * calling screen. onCreate attaches an adapter over an empty list, then sends a result-curve
 * request on HttpBuilder's executor; the presenter's callback appends the returned records and
 * refreshes the list. Tapping a row flips that record's isChecked flag, and both first_button and
 * the back key call returnBack, which sends the checked records back as "checked_record" with
 * RESULT_OK.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.http.service.presenter.EffectTestResultCurvePresenter;
import com.veldarel.hjy.adapter.EffectTestRecordAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.EffectTestRecordEntity;
import com.veldarel.hjy.entitiy.EffectTestResultCurveEntity;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;

public class SelectTestRecordActivity extends BaseActivity implements EffectTestResultCurvePresenter.IEffectTestResultCurve {
    @Bind(R.id.write_experience_listview)
    public DragSortListView dragSortListView;

    EffectTestRecordAdapter adapter;
    /**
     * Backs the adapter and is the list that selected and returnBack read, with rows addressed by
     * their position in it.
     */
    ArrayList<EffectTestRecordEntity> effectTestRecordEntities = new ArrayList<EffectTestRecordEntity>();
    EffectTestResultCurvePresenter effectTestResultCurvePresenter = new EffectTestResultCurvePresenter(this);
    long bag_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_records);
        ButterKnife.bind(this);

        adapter = new EffectTestRecordAdapter(this, effectTestRecordEntities);
        dragSortListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // A missing "bag_id" extra gives -1, which is still sent as the request id.
        bag_id = getIntent().getExtras().getLong("bag_id", -1);
        EasyLog.e("bag_id = " + bag_id);
        loadResultCurve(bag_id);
    }
    @OnItemClick(R.id.write_experience_listview)
    public void selected(int positioin) {
        EasyLog.e("positioin = " + positioin);
        // The list position indexes the record list directly, so tapping the same row twice
        // unchecks it again.
        effectTestRecordEntities.get(positioin).isChecked = !effectTestRecordEntities.get(positioin).isChecked;
        adapter.notifyDataSetChanged();
    }

    private void loadResultCurve(long id) {
        EffectTestResultCurveEntity model = new EffectTestResultCurveEntity();
        model.action = HttpAction.RESULT_CURVE;
        model.id = id;

        // The request is handed to HttpBuilder's executor, and its result comes back through
        // effectTestResultCurveEntityCallBack.
        EffectTestResultCurvePresenter.HttpRunnable httpRunnable = effectTestResultCurvePresenter.getHttpRunnable(TrunkApplication.ctx, model);
        HttpBuilder.executorService.execute(httpRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void effectTestResultCurveEntityCallBack(EffectTestResultCurveEntity model) {
        if(model != null) {
            // Records are appended rather than replacing the list, so a second callback would list
            // them twice; a null model or empty records leave the list unchanged.
            if(model.records != null &&  model.records.size() > 0) {
                effectTestRecordEntities.addAll(model.records);
                adapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    protected String getActivityName() {
        return "测试记录";
    }

    @OnClick(R.id.first_button)
    public void first_button() {
        returnBack();
    }
    /**
     * returnBack sets the result before super.onBackPressed runs, so the caller receives the
     * checked records rather than a cancellation.
     */
    @Override
    public void onBackPressed() {
        returnBack();
        super.onBackPressed();
    }

    public void returnBack() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        ArrayList<EffectTestRecordEntity> effectTestRecordEntitiesBack = new ArrayList<EffectTestRecordEntity>();
        // Checked records keep their list order; with none checked, an empty list is still
        // returned with RESULT_OK.
        for(EffectTestRecordEntity entity : effectTestRecordEntities) {
            if(entity.isChecked) {
                effectTestRecordEntitiesBack.add(entity);
            }
        }
        // putSerializable needs the list and every record in it to be serializable for the bundle
        // to carry them.
        bundle.putSerializable("checked_record", effectTestRecordEntitiesBack);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
