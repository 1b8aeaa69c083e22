/*
 * Binds the phase screen's views onto a PhaseFragment after inflation and releases them again.
 * bind looks up each view by its resource id and assigns it to the matching fragment field. unbind
 * nulls those same fields so the fragment stops holding the view tree.
 */
package com.galroria.hiviswans.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galroria.hiviswans.R;

/**
 * The type bound T lets bind and unbind write the fragment's package-private view fields directly.
 */
public class PhaseFragment$$ViewBinder<T extends com.galroria.hiviswans.fragments.PhaseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from the layout,
   * so each id listed here must exist in the layout passed as source. castView converts the found
   * view to the field's declared widget type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.level_one_tv, "field 'levelOneTv'");
    target.levelOneTv = finder.castView(view, R.id.level_one_tv, "field 'levelOneTv'");
    view = finder.findRequiredView(source, R.id.level_two_tv, "field 'levelTwoTv'");
    target.levelTwoTv = finder.castView(view, R.id.level_two_tv, "field 'levelTwoTv'");
    view = finder.findRequiredView(source, R.id.level_three_tv, "field 'levelThreeTv'");
    target.levelThreeTv = finder.castView(view, R.id.level_three_tv, "field 'levelThreeTv'");
    // No castView step is needed here because mask_view is declared as a plain View.
    view = finder.findRequiredView(source, R.id.mask_view, "field 'mask_view'");
    target.mask_view = view;
  }

  /**
   * Must clear the same fields bind assigned; a field added to bind but left out here stays
   * attached to a discarded view hierarchy.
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
    target.levelOneTv = null;
    target.levelTwoTv = null;
    target.levelThreeTv = null;
    target.mask_view = null;
  }
}
