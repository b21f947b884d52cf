/*
 * Connects EffectTestActivity's view fields and two click actions to its layout. bind asks the
 * supplied Finder for each id in source, casts the view where the field is a TextView or SeekArc,
 * and stores it on the target. It then attaches debounced listeners that call back() and next().
 * unbind sets the same 32 fields back to null, so it belongs after bind, and the target must not
 * use those fields once it has run.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.triggertrap.seekarc.SeekArc;

/**
 * The bound on T lets this binder serve EffectTestActivity or any subclass of it. It reaches the
 * fields and the back and next methods directly because they are package-private in the same
 * package.
 */
public class EffectTestActivity$$ViewBinder<T extends EffectTestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, which throws an exception naming the quoted field
   * or method when the id is missing from source, so binding stops at the first absent id.
   * castView then checks the view's type against the field and reports the same description if
   * they do not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
    view = finder.findRequiredView(source, R.id.tvFacialName, "field 'tvFacialName'");
    target.tvFacialName = finder.castView(view, R.id.tvFacialName, "field 'tvFacialName'");
    view = finder.findRequiredView(source, R.id.seekArcOutFacial, "field 'seekArcOutFacial'");
    target.seekArcOutFacial = finder.castView(view, R.id.seekArcOutFacial, "field 'seekArcOutFacial'");
    // The layout id seekArcFacial fills the field named seekArc. The description string follows
    // the field name, and that is the name an error message will show.
    view = finder.findRequiredView(source, R.id.seekArcFacial, "field 'seekArc'");
    target.seekArc = finder.castView(view, R.id.seekArcFacial, "field 'seekArc'");
    view = finder.findRequiredView(source, R.id.textViewTestStep, "field 'textViewTestStep'");
    target.textViewTestStep = finder.castView(view, R.id.textViewTestStep, "field 'textViewTestStep'");
    view = finder.findRequiredView(source, R.id.tvHint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tvHint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.tvCountDown, "field 'tvCountDown'");
    target.tvCountDown = finder.castView(view, R.id.tvCountDown, "field 'tvCountDown'");
    view = finder.findRequiredView(source, R.id.tvFacialTestStep1, "field 'tvFacialTestStep1'");
    target.tvFacialTestStep1 = finder.castView(view, R.id.tvFacialTestStep1, "field 'tvFacialTestStep1'");
    view = finder.findRequiredView(source, R.id.tvFacialTestStepTime1, "field 'tvFacialTestStepTime1'");
    target.tvFacialTestStepTime1 = finder.castView(view, R.id.tvFacialTestStepTime1, "field 'tvFacialTestStepTime1'");
    view = finder.findRequiredView(source, R.id.tvFacialResult1, "field 'tvFacialResult1'");
    target.tvFacialResult1 = finder.castView(view, R.id.tvFacialResult1, "field 'tvFacialResult1'");
    // viewResult1 and ivComplete1 are plain View fields, so the found view is stored without
    // castView. The same holds for rows 2 to 4 and for linearLayoutWaterIcon.
    view = finder.findRequiredView(source, R.id.viewResult1, "field 'viewResult1'");
    target.viewResult1 = view;
    view = finder.findRequiredView(source, R.id.ivComplete1, "field 'ivComplete1'");
    target.ivComplete1 = view;
    view = finder.findRequiredView(source, R.id.tvComplete1, "field 'tvComplete1'");
    target.tvComplete1 = finder.castView(view, R.id.tvComplete1, "field 'tvComplete1'");
    view = finder.findRequiredView(source, R.id.tvFacialTestStep2, "field 'tvFacialTestStep2'");
    target.tvFacialTestStep2 = finder.castView(view, R.id.tvFacialTestStep2, "field 'tvFacialTestStep2'");
    view = finder.findRequiredView(source, R.id.tvFacialTestStepTime2, "field 'tvFacialTestStepTime2'");
    target.tvFacialTestStepTime2 = finder.castView(view, R.id.tvFacialTestStepTime2, "field 'tvFacialTestStepTime2'");
    view = finder.findRequiredView(source, R.id.tvFacialResult2, "field 'tvFacialResult2'");
    target.tvFacialResult2 = finder.castView(view, R.id.tvFacialResult2, "field 'tvFacialResult2'");
    view = finder.findRequiredView(source, R.id.viewResult2, "field 'viewResult2'");
    target.viewResult2 = view;
    view = finder.findRequiredView(source, R.id.ivComplete2, "field 'ivComplete2'");
    target.ivComplete2 = view;
    view = finder.findRequiredView(source, R.id.tvComplete2, "field 'tvComplete2'");
    target.tvComplete2 = finder.castView(view, R.id.tvComplete2, "field 'tvComplete2'");
    view = finder.findRequiredView(source, R.id.tvFacialTestStep3, "field 'tvFacialTestStep3'");
    target.tvFacialTestStep3 = finder.castView(view, R.id.tvFacialTestStep3, "field 'tvFacialTestStep3'");
    view = finder.findRequiredView(source, R.id.tvFacialTestStepTime3, "field 'tvFacialTestStepTime3'");
    target.tvFacialTestStepTime3 = finder.castView(view, R.id.tvFacialTestStepTime3, "field 'tvFacialTestStepTime3'");
    view = finder.findRequiredView(source, R.id.tvFacialResult3, "field 'tvFacialResult3'");
    target.tvFacialResult3 = finder.castView(view, R.id.tvFacialResult3, "field 'tvFacialResult3'");
    view = finder.findRequiredView(source, R.id.viewResult3, "field 'viewResult3'");
    target.viewResult3 = view;
    view = finder.findRequiredView(source, R.id.ivComplete3, "field 'ivComplete3'");
    target.ivComplete3 = view;
    view = finder.findRequiredView(source, R.id.tvComplete3, "field 'tvComplete3'");
    target.tvComplete3 = finder.castView(view, R.id.tvComplete3, "field 'tvComplete3'");
    view = finder.findRequiredView(source, R.id.tvFacialTestStep4, "field 'tvFacialTestStep4'");
    target.tvFacialTestStep4 = finder.castView(view, R.id.tvFacialTestStep4, "field 'tvFacialTestStep4'");
    view = finder.findRequiredView(source, R.id.tvFacialTestStepTime4, "field 'tvFacialTestStepTime4'");
    target.tvFacialTestStepTime4 = finder.castView(view, R.id.tvFacialTestStepTime4, "field 'tvFacialTestStepTime4'");
    view = finder.findRequiredView(source, R.id.tvFacialResult4, "field 'tvFacialResult4'");
    target.tvFacialResult4 = finder.castView(view, R.id.tvFacialResult4, "field 'tvFacialResult4'");
    view = finder.findRequiredView(source, R.id.viewResult4, "field 'viewResult4'");
    target.viewResult4 = view;
    view = finder.findRequiredView(source, R.id.ivComplete4, "field 'ivComplete4'");
    target.ivComplete4 = view;
    view = finder.findRequiredView(source, R.id.tvComplete4, "field 'tvComplete4'");
    target.tvComplete4 = finder.castView(view, R.id.tvComplete4, "field 'tvComplete4'");
    // linearLayoutWaterIcon is the view the activity shows when a reading arrives and hides again
    // when its countdown runnable runs.
    view = finder.findRequiredView(source, R.id.linearLayoutWaterIcon, "field 'linearLayoutWaterIcon'");
    target.linearLayoutWaterIcon = view;
    // For click targets the description names the method instead of a field. first_button is
    // looked up only to get a listener and is not kept on the target.
    view = finder.findRequiredView(source, R.id.first_button, "method 'back'");
    // DebouncingOnClickListener ignores repeat clicks that come in before the previous click has
    // been released on the next main-thread pass, so a quick double tap runs back() once. The
    // clicked View passed in is not used.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    // buttonFacialEndTest routes to next(), which either opens the results or asks whether to
    // quit.
    view = finder.findRequiredView(source, R.id.buttonFacialEndTest, "method 'next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.next();
        }
      });
  }

  /**
   * Clears exactly the fields bind assigned, in the same order. The listeners set on first_button
   * and buttonFacialEndTest stay on those views and still hold a reference to target.
   */
  @Override public void unbind(T target) {
    target.head_title = null;
    target.tvFacialName = null;
    target.seekArcOutFacial = null;
    target.seekArc = null;
    target.textViewTestStep = null;
    target.tvHint = null;
    target.tvCountDown = null;
    target.tvFacialTestStep1 = null;
    target.tvFacialTestStepTime1 = null;
    target.tvFacialResult1 = null;
    target.viewResult1 = null;
    target.ivComplete1 = null;
    target.tvComplete1 = null;
    target.tvFacialTestStep2 = null;
    target.tvFacialTestStepTime2 = null;
    target.tvFacialResult2 = null;
    target.viewResult2 = null;
    target.ivComplete2 = null;
    target.tvComplete2 = null;
    target.tvFacialTestStep3 = null;
    target.tvFacialTestStepTime3 = null;
    target.tvFacialResult3 = null;
    target.viewResult3 = null;
    target.ivComplete3 = null;
    target.tvComplete3 = null;
    target.tvFacialTestStep4 = null;
    target.tvFacialTestStepTime4 = null;
    target.tvFacialResult4 = null;
    target.viewResult4 = null;
    target.ivComplete4 = null;
    target.tvComplete4 = null;
    target.linearLayoutWaterIcon = null;
  }
}
