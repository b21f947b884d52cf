/*
 * Connects FragmentMine to the views of its inflated layout for ButterKnife. bind looks up each
 * view by its R.id in the source, stores it in the matching field of the fragment, and for
 * clickable entries installs a listener that calls the fragment's handler method. An id may get a
 * field, a listener or both, which is why some entries assign and some only call
 * setOnClickListener. unbind undoes only the field half by setting the stored references to null,
 * and the listeners stay on the views. bind must have run before any of those fields are read.
 */
package com.veldarel.hjy.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldarel.hjy.tt.R;

/**
 * T is bounded by FragmentMine, so the binder also accepts subclasses. Every field and method it
 * touches must stay non-private in FragmentMine, because this class reaches them from the same
 * package.
 */
public class FragmentMine$$ViewBinder<T extends FragmentMine> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides how views are looked up in source, which is the fragment's root view.
   * findRequiredView fails with an error quoting the description string when an id is absent, so a
   * layout missing any of these ids breaks the whole bind rather than leaving one field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a lookup failure points at
    // both bindings that depend on this id.
    view = finder.findRequiredView(source, R.id.user_img, "field 'user_img' and method 'updateUserInfo'");
    // castView converts the found view to the field's declared type, SimpleDraweeView here, and
    // reports the id and description if the view has another type.
    target.user_img = finder.castView(view, R.id.user_img, "field 'user_img'");
    // DebouncingOnClickListener ignores further debounced clicks until the current one has been
    // handled, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateUserInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_usertype, "field 'iv_usertype'");
    target.iv_usertype = finder.castView(view, R.id.iv_usertype, "field 'iv_usertype'");
    view = finder.findRequiredView(source, R.id.level_img, "field 'level_img' and method 'levelExplain'");
    target.level_img = finder.castView(view, R.id.level_img, "field 'level_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.levelExplain();
      }
    });
    // Entries with no listener are field-only: text, image and badge views that the fragment fills
    // later and never treats as clickable.
    view = finder.findRequiredView(source, R.id.attention, "field 'attention'");
    target.attention = finder.castView(view, R.id.attention, "field 'attention'");
    view = finder.findRequiredView(source, R.id.fan, "field 'fan'");
    target.fan = finder.castView(view, R.id.fan, "field 'fan'");
    view = finder.findRequiredView(source, R.id.show, "field 'show'");
    target.show = finder.castView(view, R.id.show, "field 'show'");
    view = finder.findRequiredView(source, R.id.my_test, "field 'my_test'");
    target.my_test = finder.castView(view, R.id.my_test, "field 'my_test'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = finder.castView(view, R.id.score, "field 'score'");
    // tv_test_count is both stored and clickable, so the count text itself acts as the button that
    // runs my_test_layout.
    view = finder.findRequiredView(source, R.id.tv_test_count, "field 'tv_test_count' and method 'my_test_layout'");
    target.tv_test_count = finder.castView(view, R.id.tv_test_count, "field 'tv_test_count'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.my_test_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_info, "field 'tv_user_info'");
    target.tv_user_info = finder.castView(view, R.id.tv_user_info, "field 'tv_user_info'");
    view = finder.findRequiredView(source, R.id.tv_gold, "field 'tv_gold'");
    target.tv_gold = finder.castView(view, R.id.tv_gold, "field 'tv_gold'");
    view = finder.findRequiredView(source, R.id.tv_money_num, "field 'tv_money_num'");
    target.tv_money_num = finder.castView(view, R.id.tv_money_num, "field 'tv_money_num'");
    view = finder.findRequiredView(source, R.id.tv_redpackets_count, "field 'tv_redpackets_count'");
    target.tv_redpackets_count = finder.castView(view, R.id.tv_redpackets_count, "field 'tv_redpackets_count'");
    view = finder.findRequiredView(source, R.id.scroll_layout, "field 'scroll_layout'");
    target.scroll_layout = finder.castView(view, R.id.scroll_layout, "field 'scroll_layout'");
    view = finder.findRequiredView(source, R.id.my_message_badge, "field 'my_message_badge'");
    target.my_message_badge = finder.castView(view, R.id.my_message_badge, "field 'my_message_badge'");
    view = finder.findRequiredView(source, R.id.my_test_badge, "field 'my_test_badge'");
    target.my_test_badge = finder.castView(view, R.id.my_test_badge, "field 'my_test_badge'");
    view = finder.findRequiredView(source, R.id.signIn, "field 'signIn' and method 'signIn'");
    // signIn is declared as a plain View, so the found view is assigned directly without castView.
    target.signIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.signIn();
      }
    });
    view = finder.findRequiredView(source, R.id.sign_status, "field 'sign_status'");
    target.sign_status = finder.castView(view, R.id.sign_status, "field 'sign_status'");
    view = finder.findRequiredView(source, R.id.tv_apply_for_expert, "field 'tv_apply_for_expert'");
    target.tv_apply_for_expert = finder.castView(view, R.id.tv_apply_for_expert, "field 'tv_apply_for_expert'");
    // From here on each entry is listener-only. The view is not kept in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.my_subscribe, "method 'my_subscribe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.my_subscribe();
      }
    });
    view = finder.findRequiredView(source, R.id.attention_layout, "method 'attention_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.attention_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.fan_layout, "method 'fan_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fan_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.my_show_layout, "method 'my_show_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.my_show_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.invite_friends_layout, "method 'invite_friends_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.invite_friends_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.my_message, "method 'my_message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.my_message();
      }
    });
    view = finder.findRequiredView(source, R.id.my_collect, "method 'my_collect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.my_collect();
      }
    });
    view = finder.findRequiredView(source, R.id.my_welfare, "method 'my_welfare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.my_welfare();
      }
    });
    // The id base_info is wired to my_score. The id and method names differ, so trace this click
    // by the method name.
    view = finder.findRequiredView(source, R.id.base_info, "method 'my_score'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.my_score();
      }
    });
    view = finder.findRequiredView(source, R.id.my_setting, "method 'my_setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.my_setting();
      }
    });
    view = finder.findRequiredView(source, R.id.view_apply_for_expert, "method 'applyForExpert'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.applyForExpert();
      }
    });
    view = finder.findRequiredView(source, R.id.my_indent, "method 'myIndent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myIndent();
      }
    });
    view = finder.findRequiredView(source, R.id.my_toiletry, "method 'myToiletry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myToiletry();
      }
    });
    view = finder.findRequiredView(source, R.id.my_redpackets, "method 'myRedpackets'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myRedpackets();
      }
    });
    view = finder.findRequiredView(source, R.id.my_change, "method 'myChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myChange();
      }
    });
    view = finder.findRequiredView(source, R.id.my_gold, "method 'myGold'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myGold();
      }
    });
    view = finder.findRequiredView(source, R.id.my_address, "method 'my_address'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.my_address();
      }
    });
  }

  /**
   * Clears exactly the twenty fields that bind assigned, so the fragment drops its view
   * references. The click listeners set in bind stay on the views and still call back into target.
   */
  @Override public void unbind(T target) {
    target.user_img = null;
    target.iv_usertype = null;
    target.level_img = null;
    target.attention = null;
    target.fan = null;
    target.show = null;
    target.my_test = null;
    target.nickname = null;
    target.score = null;
    target.tv_test_count = null;
    target.tv_user_info = null;
    target.tv_gold = null;
    target.tv_money_num = null;
    target.tv_redpackets_count = null;
    target.scroll_layout = null;
    target.my_message_badge = null;
    target.my_test_badge = null;
    target.signIn = null;
    target.sign_status = null;
    target.tv_apply_for_expert = null;
  }
}
