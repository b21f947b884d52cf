/*
 * Fills the sixteen view fields of ScreenShotEffectActivity from its layout on bind, and sets
 * every one of them back to null on unbind. Each view is found with findRequiredView, which fails
 * with the quoted description when the id is absent, and then castView casts it to the field's
 * declared type, failing the same way on a type mismatch. No listeners are attached, so the binder
 * only supplies view references and the activity fills them with data itself.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veldarel.hjy.view.CircleImageView;
import com.veldarel.hjy.view.FacialChartView;

public class ScreenShotEffectActivity$$ViewBinder<T extends ScreenShotEffectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The same local view is reused for each lookup; the order of lookups does not matter because
   * each assignment depends only on its own id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.circleUserImage, "field 'circleUserImage'");
    target.circleUserImage = finder.castView(view, R.id.circleUserImage, "field 'circleUserImage'");
    view = finder.findRequiredView(source, R.id.tvUserNick, "field 'tvUserNick'");
    target.tvUserNick = finder.castView(view, R.id.tvUserNick, "field 'tvUserNick'");
    view = finder.findRequiredView(source, R.id.tvLocation, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tvLocation, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tvUserAge, "field 'tvUserAge'");
    target.tvUserAge = finder.castView(view, R.id.tvUserAge, "field 'tvUserAge'");
    view = finder.findRequiredView(source, R.id.tvSkinType, "field 'tvSkinType'");
    target.tvSkinType = finder.castView(view, R.id.tvSkinType, "field 'tvSkinType'");
    view = finder.findRequiredView(source, R.id.userLevel, "field 'userLevel'");
    target.userLevel = finder.castView(view, R.id.userLevel, "field 'userLevel'");
    view = finder.findRequiredView(source, R.id.tvProductName, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tvProductName, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.water1, "field 'water1'");
    target.water1 = finder.castView(view, R.id.water1, "field 'water1'");
    view = finder.findRequiredView(source, R.id.water2, "field 'water2'");
    target.water2 = finder.castView(view, R.id.water2, "field 'water2'");
    view = finder.findRequiredView(source, R.id.water3, "field 'water3'");
    target.water3 = finder.castView(view, R.id.water3, "field 'water3'");
    view = finder.findRequiredView(source, R.id.tvPublishContent, "field 'tvPublishContent'");
    target.tvPublishContent = finder.castView(view, R.id.tvPublishContent, "field 'tvPublishContent'");
    // The id and the field name differ here: the view with id screenShotChartView lands in the
    // field named chart, which is the name the description string reports on failure.
    view = finder.findRequiredView(source, R.id.screenShotChartView, "field 'chart'");
    target.chart = finder.castView(view, R.id.screenShotChartView, "field 'chart'");
    view = finder.findRequiredView(source, R.id.ivProduct, "field 'ivProduct'");
    target.ivProduct = finder.castView(view, R.id.ivProduct, "field 'ivProduct'");
    view = finder.findRequiredView(source, R.id.raise1, "field 'raise1'");
    target.raise1 = finder.castView(view, R.id.raise1, "field 'raise1'");
    view = finder.findRequiredView(source, R.id.raise2, "field 'raise2'");
    target.raise2 = finder.castView(view, R.id.raise2, "field 'raise2'");
    view = finder.findRequiredView(source, R.id.raise3, "field 'raise3'");
    target.raise3 = finder.castView(view, R.id.raise3, "field 'raise3'");
  }

  /**
   * The null assignments mirror bind one for one, so a field added to bind must also be cleared
   * here, or the activity keeps holding that view after unbind.
   */
  @Override public void unbind(T target) {
    target.circleUserImage = null;
    target.tvUserNick = null;
    target.tvLocation = null;
    target.tvUserAge = null;
    target.tvSkinType = null;
    target.userLevel = null;
    target.tvProductName = null;
    target.water1 = null;
    target.water2 = null;
    target.water3 = null;
    target.tvPublishContent = null;
    target.chart = null;
    target.ivProduct = null;
    target.raise1 = null;
    target.raise2 = null;
    target.raise3 = null;
  }
}
