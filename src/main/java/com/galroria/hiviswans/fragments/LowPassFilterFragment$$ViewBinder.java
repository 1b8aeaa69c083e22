/*
 * Connects a LowPassFilterFragment instance to the views of its inflated layout and later releases
 * them. bind looks up each layout id in the source through the ButterKnife finder and stores the
 * view in the matching package-private field of the target. unbind clears the same 22 fields. bind
 * must run after the layout is inflated and before the fragment reads any of these fields; after
 * unbind the fragment holds no references to the layout's views.
 */
package com.galroria.hiviswans.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galroria.hiviswans.R;

/**
 * The type parameter lets this binder serve LowPassFilterFragment or any subclass of it, because
 * it only writes fields declared on LowPassFilterFragment.
 */
public class LowPassFilterFragment$$ViewBinder<T extends LowPassFilterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view passed to ButterKnife.bind. Each pair of calls first finds the id and
   * then casts the view to the field's declared type. A layout that lacks an id, or holds a view
   * of another type, stops binding with an exception whose message carries the quoted field
   * description.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string only labels the field in error messages; the id alone decides which view
    // is found.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.switch_view, "field 'switchView'");
    target.switchView = finder.castView(view, R.id.switch_view, "field 'switchView'");
    view = finder.findRequiredView(source, R.id.hz_value_tv, "field 'hzValueTv'");
    target.hzValueTv = finder.castView(view, R.id.hz_value_tv, "field 'hzValueTv'");
    view = finder.findRequiredView(source, R.id.hz_tv, "field 'hzTv'");
    target.hzTv = finder.castView(view, R.id.hz_tv, "field 'hzTv'");
    view = finder.findRequiredView(source, R.id.hz_min_tv, "field 'hzMinTv'");
    target.hzMinTv = finder.castView(view, R.id.hz_min_tv, "field 'hzMinTv'");
    view = finder.findRequiredView(source, R.id.hz_seekbar_progress, "field 'hzSeekbarProgress'");
    target.hzSeekbarProgress = finder.castView(view, R.id.hz_seekbar_progress, "field 'hzSeekbarProgress'");
    view = finder.findRequiredView(source, R.id.hz_max_tv, "field 'hzMaxTv'");
    target.hzMaxTv = finder.castView(view, R.id.hz_max_tv, "field 'hzMaxTv'");
    view = finder.findRequiredView(source, R.id.hz_setting_layout, "field 'hzSettingLayout'");
    target.hzSettingLayout = finder.castView(view, R.id.hz_setting_layout, "field 'hzSettingLayout'");
    view = finder.findRequiredView(source, R.id.hz_left_img, "field 'hzLeftImg'");
    target.hzLeftImg = finder.castView(view, R.id.hz_left_img, "field 'hzLeftImg'");
    view = finder.findRequiredView(source, R.id.hz_right_img, "field 'hzRightImg'");
    target.hzRightImg = finder.castView(view, R.id.hz_right_img, "field 'hzRightImg'");
    view = finder.findRequiredView(source, R.id.db_value_tv, "field 'dbValueTv'");
    target.dbValueTv = finder.castView(view, R.id.db_value_tv, "field 'dbValueTv'");
    view = finder.findRequiredView(source, R.id.db_tv, "field 'dbTv'");
    target.dbTv = finder.castView(view, R.id.db_tv, "field 'dbTv'");
    view = finder.findRequiredView(source, R.id.db, "field 'db'");
    target.db = finder.castView(view, R.id.db, "field 'db'");
    view = finder.findRequiredView(source, R.id.level_one_img, "field 'levelOneImg'");
    target.levelOneImg = finder.castView(view, R.id.level_one_img, "field 'levelOneImg'");
    view = finder.findRequiredView(source, R.id.level_two_img, "field 'levelTwoImg'");
    target.levelTwoImg = finder.castView(view, R.id.level_two_img, "field 'levelTwoImg'");
    view = finder.findRequiredView(source, R.id.level_three_img, "field 'levelThreeImg'");
    target.levelThreeImg = finder.castView(view, R.id.level_three_img, "field 'levelThreeImg'");
    view = finder.findRequiredView(source, R.id.level_four_img, "field 'levelFourImg'");
    target.levelFourImg = finder.castView(view, R.id.level_four_img, "field 'levelFourImg'");
    view = finder.findRequiredView(source, R.id.level_one_layout, "field 'levelOneLayout'");
    target.levelOneLayout = finder.castView(view, R.id.level_one_layout, "field 'levelOneLayout'");
    view = finder.findRequiredView(source, R.id.level_two_layout, "field 'levelTwoLayout'");
    target.levelTwoLayout = finder.castView(view, R.id.level_two_layout, "field 'levelTwoLayout'");
    view = finder.findRequiredView(source, R.id.level_three_layout, "field 'levelThreeLayout'");
    target.levelThreeLayout = finder.castView(view, R.id.level_three_layout, "field 'levelThreeLayout'");
    view = finder.findRequiredView(source, R.id.level_four_layout, "field 'levelFourLayout'");
    target.levelFourLayout = finder.castView(view, R.id.level_four_layout, "field 'levelFourLayout'");
    // mask_view is declared as a plain View, so the found view is stored directly with no cast.
    view = finder.findRequiredView(source, R.id.mask_view, "field 'mask_view'");
    target.mask_view = view;
  }

  /**
   * Nulls exactly the fields set in bind, in the same order, so the fragment keeps no view
   * references once its view is torn down.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.switchView = null;
    target.hzValueTv = null;
    target.hzTv = null;
    target.hzMinTv = null;
    target.hzSeekbarProgress = null;
    target.hzMaxTv = null;
    target.hzSettingLayout = null;
    target.hzLeftImg = null;
    target.hzRightImg = null;
    target.dbValueTv = null;
    target.dbTv = null;
    target.db = null;
    target.levelOneImg = null;
    target.levelTwoImg = null;
    target.levelThreeImg = null;
    target.levelFourImg = null;
    target.levelOneLayout = null;
    target.levelTwoLayout = null;
    target.levelThreeLayout = null;
    target.levelFourLayout = null;
    target.mask_view = null;
  }
}
