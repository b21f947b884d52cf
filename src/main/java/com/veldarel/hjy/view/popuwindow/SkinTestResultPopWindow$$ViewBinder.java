// Generated code from Butter Knife. Do not modify!
package com.veldarel.hjy.view.popuwindow;

import android.view.View;
import com.veldarel.hjy.tt.R;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class SkinTestResultPopWindow$$ViewBinder<T extends com.veldarel.hjy.view.popuwindow.SkinTestResultPopWindow> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_1'");
    target.tv_1 = finder.castView(view, R.id.tv_1, "field 'tv_1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv_2'");
    target.tv_2 = finder.castView(view, R.id.tv_2, "field 'tv_2'");
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv_3'");
    target.tv_3 = finder.castView(view, R.id.tv_3, "field 'tv_3'");
    view = finder.findRequiredView(source, R.id.iv_1, "field 'iv_1'");
    target.iv_1 = finder.castView(view, R.id.iv_1, "field 'iv_1'");
    view = finder.findRequiredView(source, R.id.iv_2, "field 'iv_2'");
    target.iv_2 = finder.castView(view, R.id.iv_2, "field 'iv_2'");
    view = finder.findRequiredView(source, R.id.iv_3, "field 'iv_3'");
    target.iv_3 = finder.castView(view, R.id.iv_3, "field 'iv_3'");
    view = finder.findRequiredView(source, R.id.tv_score_no, "field 'tv_score_no'");
    target.tv_score_no = finder.castView(view, R.id.tv_score_no, "field 'tv_score_no'");
    view = finder.findRequiredView(source, R.id.tv_skinage_no, "field 'tv_skinage_no'");
    target.tv_skinage_no = finder.castView(view, R.id.tv_skinage_no, "field 'tv_skinage_no'");
    view = finder.findRequiredView(source, R.id.tv_realage_no, "field 'tv_realage_no'");
    target.tv_realage_no = finder.castView(view, R.id.tv_realage_no, "field 'tv_realage_no'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
    target.tv_score = finder.castView(view, R.id.tv_score, "field 'tv_score'");
    view = finder.findRequiredView(source, R.id.tv_water, "field 'tv_water'");
    target.tv_water = finder.castView(view, R.id.tv_water, "field 'tv_water'");
    view = finder.findRequiredView(source, R.id.tv_oil, "field 'tv_oil'");
    target.tv_oil = finder.castView(view, R.id.tv_oil, "field 'tv_oil'");
    view = finder.findRequiredView(source, R.id.tv_soft, "field 'tv_soft'");
    target.tv_soft = finder.castView(view, R.id.tv_soft, "field 'tv_soft'");
    view = finder.findRequiredView(source, R.id.tv_uv_advice, "field 'tv_uv_advice'");
    target.tv_uv_advice = finder.castView(view, R.id.tv_uv_advice, "field 'tv_uv_advice'");
    view = finder.findRequiredView(source, R.id.tv_standWarter, "field 'tv_standWarter'");
    target.tv_standWarter = finder.castView(view, R.id.tv_standWarter, "field 'tv_standWarter'");
    view = finder.findRequiredView(source, R.id.tv_standOil, "field 'tv_standOil'");
    target.tv_standOil = finder.castView(view, R.id.tv_standOil, "field 'tv_standOil'");
    view = finder.findRequiredView(source, R.id.horizontalListView, "field 'horizontalListView'");
    target.horizontalListView = finder.castView(view, R.id.horizontalListView, "field 'horizontalListView'");
    view = finder.findRequiredView(source, R.id.envir_device_view, "field 'envir_device_view'");
    target.envir_device_view = view;
    view = finder.findRequiredView(source, R.id.envir_pros_view, "field 'envir_pros_view'");
    target.envir_pros_view = view;
    view = finder.findRequiredView(source, R.id.skin_value, "field 'skin_value'");
    target.skin_value = view;
    view = finder.findRequiredView(source, R.id.score_total, "field 'score_total'");
    target.score_total = view;
    view = finder.findRequiredView(source, R.id.score_bg_prograss, "field 'score_bg_prograss'");
    target.score_bg_prograss = view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
  }

  @Override public void unbind(T target) {
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
    target.tv_score_no = null;
    target.tv_skinage_no = null;
    target.tv_realage_no = null;
    target.tv_score = null;
    target.tv_water = null;
    target.tv_oil = null;
    target.tv_soft = null;
    target.tv_uv_advice = null;
    target.tv_standWarter = null;
    target.tv_standOil = null;
    target.horizontalListView = null;
    target.envir_device_view = null;
    target.envir_pros_view = null;
    target.skin_value = null;
    target.score_total = null;
    target.score_bg_prograss = null;
    target.head_title = null;
  }
}
