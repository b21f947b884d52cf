/*
 * Connects the views of a MyIntegralActivity_New layout to its fields, wires two click handlers,
 * and clears those fields again on teardown. bind looks up each id in source through the finder
 * and casts the view to the field's type. If a view is missing, the finder fails with the quoted
 * description. unbind sets the same eighteen fields back to null. bind must run after the layout
 * is inflated, and unbind once the activity no longer touches its views.
 */
package com.veldarel.hjy.tt;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldarel.hjy.view.HomeViewPager;

public class MyIntegralActivity_New$$ViewBinder<T extends MyIntegralActivity_New> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is both a bound field and a click target, so this one lookup serves both.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // DebouncingOnClickListener drops further clicks that arrive before the previous one has been
    // processed, so a fast double tap calls backBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.avatarImg, "field 'avatarImg'");
    target.avatarImg = finder.castView(view, R.id.avatarImg, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.search_records, "field 'search_records'");
    // search_records is declared as a plain View, so no cast is needed; the same holds for
    // intro_layout and rule_layout below.
    target.search_records = view;
    // The layout id radioGroupGold fills the field radioGroup, and viewPageGold further down fills
    // mViewPager; the quoted text names the field, not the id.
    view = finder.findRequiredView(source, R.id.radioGroupGold, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroupGold, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.intro, "field 'intro'");
    target.intro = finder.castView(view, R.id.intro, "field 'intro'");
    view = finder.findRequiredView(source, R.id.rules, "field 'rules'");
    target.rules = finder.castView(view, R.id.rules, "field 'rules'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.level, "field 'level'");
    target.level = finder.castView(view, R.id.level, "field 'level'");
    view = finder.findRequiredView(source, R.id.scores_count, "field 'scores_count'");
    target.scores_count = finder.castView(view, R.id.scores_count, "field 'scores_count'");
    view = finder.findRequiredView(source, R.id.gold_coins, "field 'gold_coins'");
    target.gold_coins = finder.castView(view, R.id.gold_coins, "field 'gold_coins'");
    view = finder.findRequiredView(source, R.id.viewPageGold, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPageGold, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.intro_layout, "field 'intro_layout'");
    target.intro_layout = view;
    view = finder.findRequiredView(source, R.id.rule_layout, "field 'rule_layout'");
    target.rule_layout = view;
    view = finder.findRequiredView(source, R.id.coin_say, "field 'coin_say'");
    target.coin_say = finder.castView(view, R.id.coin_say, "field 'coin_say'");
    view = finder.findRequiredView(source, R.id.coin_rule, "field 'coin_rule'");
    target.coin_rule = finder.castView(view, R.id.coin_rule, "field 'coin_rule'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'title_text'");
    target.title_text = finder.castView(view, R.id.title_text, "field 'title_text'");
    view = finder.findRequiredView(source, R.id.radioGold, "field 'radioGold'");
    target.radioGold = finder.castView(view, R.id.radioGold, "field 'radioGold'");
    view = finder.findRequiredView(source, R.id.radioExperience, "field 'radioExperience'");
    target.radioExperience = finder.castView(view, R.id.radioExperience, "field 'radioExperience'");
    // The id search_record differs from search_records above: this view gets only a click handler
    // and is stored in no field.
    view = finder.findRequiredView(source, R.id.search_record, "method 'search_record'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.search_record();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.avatarImg = null;
    target.search_records = null;
    target.radioGroup = null;
    target.intro = null;
    target.rules = null;
    target.nickname = null;
    target.level = null;
    target.scores_count = null;
    target.gold_coins = null;
    target.mViewPager = null;
    target.intro_layout = null;
    target.rule_layout = null;
    target.coin_say = null;
    target.coin_rule = null;
    target.title_text = null;
    target.radioGold = null;
    target.radioExperience = null;
  }
}
