/*
 * Wires the high-pass filter screen's widgets into a HighPassFilterFragment and later releases
 * them, using ButterKnife's finder. bind looks up each widget by its resource id in the given
 * source, casts it to the type of the matching field and stores it on the target. unbind sets
 * every one of those fields back to null. bind must run before the fragment touches any widget
 * field, and after unbind those fields are null again, so the fragment may only use them in
 * between.
 */
package com.galroria.hiviswans.fragments;

import butterknife.ButterKnife;

import com.galroria.hiviswans.R;

/**
 * The type parameter lets one binder serve HighPassFilterFragment or any subclass of it, since it
 * only touches fields declared on that class.
 */
public class HighPassFilterFragment$$ViewBinder<T extends HighPassFilterFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, so a layout lacking any of these ids makes
     * ButterKnife throw instead of leaving a null field, and the quoted field name goes into that
     * error message. castView then casts the found view to the field's declared type, so an id
     * bound to the wrong widget kind also fails here.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.titleTv = finder.castView(finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
        target.switchView = finder.castView(finder.findRequiredView(source, R.id.switch_view, "field 'switchView'"), R.id.switch_view, "field 'switchView'");
        target.hzValueTv = finder.castView(finder.findRequiredView(source, R.id.hz_value_tv, "field 'hzValueTv'"), R.id.hz_value_tv, "field 'hzValueTv'");
        target.hzTv = finder.castView(finder.findRequiredView(source, R.id.hz_tv, "field 'hzTv'"), R.id.hz_tv, "field 'hzTv'");
        target.hzMinTv = finder.castView(finder.findRequiredView(source, R.id.hz_min_tv, "field 'hzMinTv'"), R.id.hz_min_tv, "field 'hzMinTv'");
        target.hzSeekbarProgress = finder.castView(finder.findRequiredView(source, R.id.hz_seekbar_progress, "field 'hzSeekbarProgress'"), R.id.hz_seekbar_progress, "field 'hzSeekbarProgress'");
        target.hzMaxTv = finder.castView(finder.findRequiredView(source, R.id.hz_max_tv, "field 'hzMaxTv'"), R.id.hz_max_tv, "field 'hzMaxTv'");
        target.hzSettingLayout = finder.castView(finder.findRequiredView(source, R.id.hz_setting_layout, "field 'hzSettingLayout'"), R.id.hz_setting_layout, "field 'hzSettingLayout'");
        target.hzLeftImg = finder.castView(finder.findRequiredView(source, R.id.hz_left_img, "field 'hzLeftImg'"), R.id.hz_left_img, "field 'hzLeftImg'");
        target.hzRightImg = finder.castView(finder.findRequiredView(source, R.id.hz_right_img, "field 'hzRightImg'"), R.id.hz_right_img, "field 'hzRightImg'");
        target.dbValueTv = finder.castView(finder.findRequiredView(source, R.id.db_value_tv, "field 'dbValueTv'"), R.id.db_value_tv, "field 'dbValueTv'");
        target.dbTv = finder.castView(finder.findRequiredView(source, R.id.db_tv, "field 'dbTv'"), R.id.db_tv, "field 'dbTv'");
        target.db = finder.castView(finder.findRequiredView(source, R.id.db, "field 'db'"), R.id.db, "field 'db'");
        target.levelOneImg = finder.castView(finder.findRequiredView(source, R.id.level_one_img, "field 'levelOneImg'"), R.id.level_one_img, "field 'levelOneImg'");
        target.levelTwoImg = finder.castView(finder.findRequiredView(source, R.id.level_two_img, "field 'levelTwoImg'"), R.id.level_two_img, "field 'levelTwoImg'");
        target.levelThreeImg = finder.castView(finder.findRequiredView(source, R.id.level_three_img, "field 'levelThreeImg'"), R.id.level_three_img, "field 'levelThreeImg'");
        target.levelFourImg = finder.castView(finder.findRequiredView(source, R.id.level_four_img, "field 'levelFourImg'"), R.id.level_four_img, "field 'levelFourImg'");
        target.levelOneLayout = finder.castView(finder.findRequiredView(source, R.id.level_one_layout, "field 'levelOneLayout'"), R.id.level_one_layout, "field 'levelOneLayout'");
        target.levelTwoLayout = finder.castView(finder.findRequiredView(source, R.id.level_two_layout, "field 'levelTwoLayout'"), R.id.level_two_layout, "field 'levelTwoLayout'");
        target.levelThreeLayout = finder.castView(finder.findRequiredView(source, R.id.level_three_layout, "field 'levelThreeLayout'"), R.id.level_three_layout, "field 'levelThreeLayout'");
        target.levelFourLayout = finder.castView(finder.findRequiredView(source, R.id.level_four_layout, "field 'levelFourLayout'"), R.id.level_four_layout, "field 'levelFourLayout'");
        // mask_view is declared as a plain View, so it is stored without the castView step.
        target.mask_view = finder.findRequiredView(source, R.id.mask_view, "field 'mask_view'");
    }

    /**
     * Clears the same twenty-two fields that bind filled, dropping the fragment's references to
     * its views.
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
