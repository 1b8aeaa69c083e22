/*
 * Binds the views of the ParametricEqFragment layout to that fragment's fields, and later clears
 * them, through ButterKnife's ViewBinder interface. bind looks up each view by its R.id through
 * the supplied Finder, casts most of them to the field's declared type, and stores them on the
 * target. unbind sets the same 106 fields back to null. The fields form a header of six views,
 * then six identical blocks of sixteen views told apart by an id suffix (none, then 2 to 6), then
 * four trailing views. bind must run before any code reads these fields, and the two methods share
 * no state other than the target's fields.
 */
package com.galroria.hiviswans.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galroria.hiviswans.R;

/**
 * T lets the same binder serve ParametricEqFragment or any subclass, since every field written
 * here belongs to ParametricEqFragment. The binder assigns each field directly rather than through
 * a setter, so each field must be visible from this package. The binder keeps no state of its own,
 * so one instance can bind several targets in turn.
 */
public class ParametricEqFragment$$ViewBinder<T extends ParametricEqFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs every lookup in a fixed order, each a findRequiredView call followed, for most fields, by
   * castView into the field's type. A missing id makes findRequiredView throw with the quoted
   * description, and bind stops there. Fields assigned before that point keep their views and
   * later ones stay untouched, so a failed bind leaves the target partly bound. source is passed
   * unchanged to each lookup, and the finder decides how to search it, for example as a root view
   * or an activity.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It only carries the found view into castView or into a
    // plain assignment, and the next lookup overwrites it.
    View view;
    // Each pair passes the same description string to both calls, so a missing view and a view of
    // the wrong type report the same field name. When adding or renaming a field, change the id,
    // the field and both strings together. An id that exists in R but not in this fragment's
    // layout still compiles and only fails here at runtime.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    // If the layout puts a widget of another class under switch_view, the cast to the field's type
    // fails during bind, rather than later when the fragment first uses the field.
    view = finder.findRequiredView(source, R.id.switch_view, "field 'switchView'");
    target.switchView = finder.castView(view, R.id.switch_view, "field 'switchView'");
    // The id export_img is bound to the field importTv, and the same mismatch holds for reset_img
    // and resetTv below. The description string names the field, not the id, so any error message
    // points at importTv. Renaming either the id or the field does not rename the other.
    view = finder.findRequiredView(source, R.id.export_img, "field 'importTv'");
    target.importTv = finder.castView(view, R.id.export_img, "field 'importTv'");
    // chart and eqChartView, the latter bound at the very end, come from two distinct ids, so the
    // fragment holds two separate chart views at once.
    view = finder.findRequiredView(source, R.id.lineChart, "field 'chart'");
    target.chart = finder.castView(view, R.id.lineChart, "field 'chart'");
    view = finder.findRequiredView(source, R.id.reset_img, "field 'resetTv'");
    target.resetTv = finder.castView(view, R.id.reset_img, "field 'resetTv'");
    // enableView ends the six header lookups. Everything bound before the first block is a single
    // view with no numbered copies.
    view = finder.findRequiredView(source, R.id.enable_view, "field 'enableView'");
    target.enableView = finder.castView(view, R.id.enable_view, "field 'enableView'");
    // Six blocks of sixteen lookups start here, one per suffix: none for the first block, then 2,
    // 3, 4, 5 and 6. Within a block the order is freq, boost and factor, each bound as title text,
    // left image, seek bar, right image and value text, and the block closes with its item view.
    // For example, block 3 binds freq_seekbar_progress3 to freqSeekbarProgress3. Inside the blocks
    // the id suffix always matches the field suffix, unlike the header ids above.
    view = finder.findRequiredView(source, R.id.freq_title_tv, "field 'freqTitleTv'");
    target.freqTitleTv = finder.castView(view, R.id.freq_title_tv, "field 'freqTitleTv'");
    view = finder.findRequiredView(source, R.id.freq_left_img, "field 'freqLeftImg'");
    target.freqLeftImg = finder.castView(view, R.id.freq_left_img, "field 'freqLeftImg'");
    view = finder.findRequiredView(source, R.id.freq_seekbar_progress, "field 'freqSeekbarProgress'");
    target.freqSeekbarProgress = finder.castView(view, R.id.freq_seekbar_progress, "field 'freqSeekbarProgress'");
    view = finder.findRequiredView(source, R.id.freq_right_img, "field 'freqRightImg'");
    target.freqRightImg = finder.castView(view, R.id.freq_right_img, "field 'freqRightImg'");
    view = finder.findRequiredView(source, R.id.freq_value_tv, "field 'freqValueTv'");
    target.freqValueTv = finder.castView(view, R.id.freq_value_tv, "field 'freqValueTv'");
    // The boost row repeats the freq row's five-view pattern with its own ids. Binding does not
    // connect a seek bar to its value text or to its left and right images; each field simply
    // receives its own view.
    view = finder.findRequiredView(source, R.id.boost_title_tv, "field 'boostTitleTv'");
    target.boostTitleTv = finder.castView(view, R.id.boost_title_tv, "field 'boostTitleTv'");
    view = finder.findRequiredView(source, R.id.boost_left_img, "field 'boostLeftImg'");
    target.boostLeftImg = finder.castView(view, R.id.boost_left_img, "field 'boostLeftImg'");
    view = finder.findRequiredView(source, R.id.boost_seekbar_progress, "field 'boostSeekbarProgress'");
    target.boostSeekbarProgress = finder.castView(view, R.id.boost_seekbar_progress, "field 'boostSeekbarProgress'");
    view = finder.findRequiredView(source, R.id.boost_right_img, "field 'boostRightImg'");
    target.boostRightImg = finder.castView(view, R.id.boost_right_img, "field 'boostRightImg'");
    view = finder.findRequiredView(source, R.id.boost_value_tv, "field 'boostValueTv'");
    target.boostValueTv = finder.castView(view, R.id.boost_value_tv, "field 'boostValueTv'");
    // The factor row is the last five-view row of the first block and follows the same title, left
    // image, seek bar, right image, value order as freq and boost.
    view = finder.findRequiredView(source, R.id.factor_title_tv, "field 'factorTitleTv'");
    target.factorTitleTv = finder.castView(view, R.id.factor_title_tv, "field 'factorTitleTv'");
    view = finder.findRequiredView(source, R.id.factor_left_img, "field 'factorLeftImg'");
    target.factorLeftImg = finder.castView(view, R.id.factor_left_img, "field 'factorLeftImg'");
    view = finder.findRequiredView(source, R.id.factor_seekbar_progress, "field 'factorSeekbarProgress'");
    target.factorSeekbarProgress = finder.castView(view, R.id.factor_seekbar_progress, "field 'factorSeekbarProgress'");
    view = finder.findRequiredView(source, R.id.factor_right_img, "field 'factorRightImg'");
    target.factorRightImg = finder.castView(view, R.id.factor_right_img, "field 'factorRightImg'");
    view = finder.findRequiredView(source, R.id.factor_value_tv, "field 'factorValueTv'");
    target.factorValueTv = finder.castView(view, R.id.factor_value_tv, "field 'factorValueTv'");
    // itemView closes the first block. Like the five-view rows above, its id item_view carries no
    // suffix; the copies in later blocks add 2 to 6.
    view = finder.findRequiredView(source, R.id.item_view, "field 'itemView'");
    target.itemView = finder.castView(view, R.id.item_view, "field 'itemView'");
    // Block 2 starts here and mirrors the first block line for line, with ids and fields ending in
    // 2. Any change to one block's structure has to be repeated in all six blocks here and in
    // unbind.
    view = finder.findRequiredView(source, R.id.freq_title_tv2, "field 'freqTitleTv2'");
    target.freqTitleTv2 = finder.castView(view, R.id.freq_title_tv2, "field 'freqTitleTv2'");
    view = finder.findRequiredView(source, R.id.freq_left_img2, "field 'freqLeftImg2'");
    target.freqLeftImg2 = finder.castView(view, R.id.freq_left_img2, "field 'freqLeftImg2'");
    view = finder.findRequiredView(source, R.id.freq_seekbar_progress2, "field 'freqSeekbarProgress2'");
    target.freqSeekbarProgress2 = finder.castView(view, R.id.freq_seekbar_progress2, "field 'freqSeekbarProgress2'");
    view = finder.findRequiredView(source, R.id.freq_right_img2, "field 'freqRightImg2'");
    target.freqRightImg2 = finder.castView(view, R.id.freq_right_img2, "field 'freqRightImg2'");
    view = finder.findRequiredView(source, R.id.freq_value_tv2, "field 'freqValueTv2'");
    target.freqValueTv2 = finder.castView(view, R.id.freq_value_tv2, "field 'freqValueTv2'");
    view = finder.findRequiredView(source, R.id.boost_title_tv2, "field 'boostTitleTv2'");
    target.boostTitleTv2 = finder.castView(view, R.id.boost_title_tv2, "field 'boostTitleTv2'");
    view = finder.findRequiredView(source, R.id.boost_left_img2, "field 'boostLeftImg2'");
    target.boostLeftImg2 = finder.castView(view, R.id.boost_left_img2, "field 'boostLeftImg2'");
    view = finder.findRequiredView(source, R.id.boost_seekbar_progress2, "field 'boostSeekbarProgress2'");
    target.boostSeekbarProgress2 = finder.castView(view, R.id.boost_seekbar_progress2, "field 'boostSeekbarProgress2'");
    view = finder.findRequiredView(source, R.id.boost_right_img2, "field 'boostRightImg2'");
    target.boostRightImg2 = finder.castView(view, R.id.boost_right_img2, "field 'boostRightImg2'");
    view = finder.findRequiredView(source, R.id.boost_value_tv2, "field 'boostValueTv2'");
    target.boostValueTv2 = finder.castView(view, R.id.boost_value_tv2, "field 'boostValueTv2'");
    view = finder.findRequiredView(source, R.id.factor_title_tv2, "field 'factorTitleTv2'");
    target.factorTitleTv2 = finder.castView(view, R.id.factor_title_tv2, "field 'factorTitleTv2'");
    view = finder.findRequiredView(source, R.id.factor_left_img2, "field 'factorLeftImg2'");
    target.factorLeftImg2 = finder.castView(view, R.id.factor_left_img2, "field 'factorLeftImg2'");
    view = finder.findRequiredView(source, R.id.factor_seekbar_progress2, "field 'factorSeekbarProgress2'");
    target.factorSeekbarProgress2 = finder.castView(view, R.id.factor_seekbar_progress2, "field 'factorSeekbarProgress2'");
    view = finder.findRequiredView(source, R.id.factor_right_img2, "field 'factorRightImg2'");
    target.factorRightImg2 = finder.castView(view, R.id.factor_right_img2, "field 'factorRightImg2'");
    view = finder.findRequiredView(source, R.id.factor_value_tv2, "field 'factorValueTv2'");
    target.factorValueTv2 = finder.castView(view, R.id.factor_value_tv2, "field 'factorValueTv2'");
    view = finder.findRequiredView(source, R.id.item_view2, "field 'itemView2'");
    target.itemView2 = finder.castView(view, R.id.item_view2, "field 'itemView2'");
    // Block 3 follows the same sixteen-lookup order with the suffix 3 on both ids and fields.
    view = finder.findRequiredView(source, R.id.freq_title_tv3, "field 'freqTitleTv3'");
    target.freqTitleTv3 = finder.castView(view, R.id.freq_title_tv3, "field 'freqTitleTv3'");
    view = finder.findRequiredView(source, R.id.freq_left_img3, "field 'freqLeftImg3'");
    target.freqLeftImg3 = finder.castView(view, R.id.freq_left_img3, "field 'freqLeftImg3'");
    view = finder.findRequiredView(source, R.id.freq_seekbar_progress3, "field 'freqSeekbarProgress3'");
    target.freqSeekbarProgress3 = finder.castView(view, R.id.freq_seekbar_progress3, "field 'freqSeekbarProgress3'");
    view = finder.findRequiredView(source, R.id.freq_right_img3, "field 'freqRightImg3'");
    target.freqRightImg3 = finder.castView(view, R.id.freq_right_img3, "field 'freqRightImg3'");
    view = finder.findRequiredView(source, R.id.freq_value_tv3, "field 'freqValueTv3'");
    target.freqValueTv3 = finder.castView(view, R.id.freq_value_tv3, "field 'freqValueTv3'");
    view = finder.findRequiredView(source, R.id.boost_title_tv3, "field 'boostTitleTv3'");
    target.boostTitleTv3 = finder.castView(view, R.id.boost_title_tv3, "field 'boostTitleTv3'");
    view = finder.findRequiredView(source, R.id.boost_left_img3, "field 'boostLeftImg3'");
    target.boostLeftImg3 = finder.castView(view, R.id.boost_left_img3, "field 'boostLeftImg3'");
    view = finder.findRequiredView(source, R.id.boost_seekbar_progress3, "field 'boostSeekbarProgress3'");
    target.boostSeekbarProgress3 = finder.castView(view, R.id.boost_seekbar_progress3, "field 'boostSeekbarProgress3'");
    view = finder.findRequiredView(source, R.id.boost_right_img3, "field 'boostRightImg3'");
    target.boostRightImg3 = finder.castView(view, R.id.boost_right_img3, "field 'boostRightImg3'");
    view = finder.findRequiredView(source, R.id.boost_value_tv3, "field 'boostValueTv3'");
    target.boostValueTv3 = finder.castView(view, R.id.boost_value_tv3, "field 'boostValueTv3'");
    view = finder.findRequiredView(source, R.id.factor_title_tv3, "field 'factorTitleTv3'");
    target.factorTitleTv3 = finder.castView(view, R.id.factor_title_tv3, "field 'factorTitleTv3'");
    view = finder.findRequiredView(source, R.id.factor_left_img3, "field 'factorLeftImg3'");
    target.factorLeftImg3 = finder.castView(view, R.id.factor_left_img3, "field 'factorLeftImg3'");
    view = finder.findRequiredView(source, R.id.factor_seekbar_progress3, "field 'factorSeekbarProgress3'");
    target.factorSeekbarProgress3 = finder.castView(view, R.id.factor_seekbar_progress3, "field 'factorSeekbarProgress3'");
    view = finder.findRequiredView(source, R.id.factor_right_img3, "field 'factorRightImg3'");
    target.factorRightImg3 = finder.castView(view, R.id.factor_right_img3, "field 'factorRightImg3'");
    view = finder.findRequiredView(source, R.id.factor_value_tv3, "field 'factorValueTv3'");
    target.factorValueTv3 = finder.castView(view, R.id.factor_value_tv3, "field 'factorValueTv3'");
    view = finder.findRequiredView(source, R.id.item_view3, "field 'itemView3'");
    target.itemView3 = finder.castView(view, R.id.item_view3, "field 'itemView3'");
    // Block 4 again uses the same order. Its ids and fields all end in 4.
    view = finder.findRequiredView(source, R.id.freq_title_tv4, "field 'freqTitleTv4'");
    target.freqTitleTv4 = finder.castView(view, R.id.freq_title_tv4, "field 'freqTitleTv4'");
    view = finder.findRequiredView(source, R.id.freq_left_img4, "field 'freqLeftImg4'");
    target.freqLeftImg4 = finder.castView(view, R.id.freq_left_img4, "field 'freqLeftImg4'");
    view = finder.findRequiredView(source, R.id.freq_seekbar_progress4, "field 'freqSeekbarProgress4'");
    target.freqSeekbarProgress4 = finder.castView(view, R.id.freq_seekbar_progress4, "field 'freqSeekbarProgress4'");
    view = finder.findRequiredView(source, R.id.freq_right_img4, "field 'freqRightImg4'");
    target.freqRightImg4 = finder.castView(view, R.id.freq_right_img4, "field 'freqRightImg4'");
    view = finder.findRequiredView(source, R.id.freq_value_tv4, "field 'freqValueTv4'");
    target.freqValueTv4 = finder.castView(view, R.id.freq_value_tv4, "field 'freqValueTv4'");
    view = finder.findRequiredView(source, R.id.boost_title_tv4, "field 'boostTitleTv4'");
    target.boostTitleTv4 = finder.castView(view, R.id.boost_title_tv4, "field 'boostTitleTv4'");
    view = finder.findRequiredView(source, R.id.boost_left_img4, "field 'boostLeftImg4'");
    target.boostLeftImg4 = finder.castView(view, R.id.boost_left_img4, "field 'boostLeftImg4'");
    view = finder.findRequiredView(source, R.id.boost_seekbar_progress4, "field 'boostSeekbarProgress4'");
    target.boostSeekbarProgress4 = finder.castView(view, R.id.boost_seekbar_progress4, "field 'boostSeekbarProgress4'");
    view = finder.findRequiredView(source, R.id.boost_right_img4, "field 'boostRightImg4'");
    target.boostRightImg4 = finder.castView(view, R.id.boost_right_img4, "field 'boostRightImg4'");
    view = finder.findRequiredView(source, R.id.boost_value_tv4, "field 'boostValueTv4'");
    target.boostValueTv4 = finder.castView(view, R.id.boost_value_tv4, "field 'boostValueTv4'");
    view = finder.findRequiredView(source, R.id.factor_title_tv4, "field 'factorTitleTv4'");
    target.factorTitleTv4 = finder.castView(view, R.id.factor_title_tv4, "field 'factorTitleTv4'");
    view = finder.findRequiredView(source, R.id.factor_left_img4, "field 'factorLeftImg4'");
    target.factorLeftImg4 = finder.castView(view, R.id.factor_left_img4, "field 'factorLeftImg4'");
    view = finder.findRequiredView(source, R.id.factor_seekbar_progress4, "field 'factorSeekbarProgress4'");
    target.factorSeekbarProgress4 = finder.castView(view, R.id.factor_seekbar_progress4, "field 'factorSeekbarProgress4'");
    view = finder.findRequiredView(source, R.id.factor_right_img4, "field 'factorRightImg4'");
    target.factorRightImg4 = finder.castView(view, R.id.factor_right_img4, "field 'factorRightImg4'");
    view = finder.findRequiredView(source, R.id.factor_value_tv4, "field 'factorValueTv4'");
    target.factorValueTv4 = finder.castView(view, R.id.factor_value_tv4, "field 'factorValueTv4'");
    view = finder.findRequiredView(source, R.id.item_view4, "field 'itemView4'");
    target.itemView4 = finder.castView(view, R.id.item_view4, "field 'itemView4'");
    // Block 5 uses the same order with the suffix 5. A layout missing any one of its sixteen ids
    // stops bind here.
    view = finder.findRequiredView(source, R.id.freq_title_tv5, "field 'freqTitleTv5'");
    target.freqTitleTv5 = finder.castView(view, R.id.freq_title_tv5, "field 'freqTitleTv5'");
    view = finder.findRequiredView(source, R.id.freq_left_img5, "field 'freqLeftImg5'");
    target.freqLeftImg5 = finder.castView(view, R.id.freq_left_img5, "field 'freqLeftImg5'");
    view = finder.findRequiredView(source, R.id.freq_seekbar_progress5, "field 'freqSeekbarProgress5'");
    target.freqSeekbarProgress5 = finder.castView(view, R.id.freq_seekbar_progress5, "field 'freqSeekbarProgress5'");
    view = finder.findRequiredView(source, R.id.freq_right_img5, "field 'freqRightImg5'");
    target.freqRightImg5 = finder.castView(view, R.id.freq_right_img5, "field 'freqRightImg5'");
    view = finder.findRequiredView(source, R.id.freq_value_tv5, "field 'freqValueTv5'");
    target.freqValueTv5 = finder.castView(view, R.id.freq_value_tv5, "field 'freqValueTv5'");
    view = finder.findRequiredView(source, R.id.boost_title_tv5, "field 'boostTitleTv5'");
    target.boostTitleTv5 = finder.castView(view, R.id.boost_title_tv5, "field 'boostTitleTv5'");
    view = finder.findRequiredView(source, R.id.boost_left_img5, "field 'boostLeftImg5'");
    target.boostLeftImg5 = finder.castView(view, R.id.boost_left_img5, "field 'boostLeftImg5'");
    view = finder.findRequiredView(source, R.id.boost_seekbar_progress5, "field 'boostSeekbarProgress5'");
    target.boostSeekbarProgress5 = finder.castView(view, R.id.boost_seekbar_progress5, "field 'boostSeekbarProgress5'");
    view = finder.findRequiredView(source, R.id.boost_right_img5, "field 'boostRightImg5'");
    target.boostRightImg5 = finder.castView(view, R.id.boost_right_img5, "field 'boostRightImg5'");
    view = finder.findRequiredView(source, R.id.boost_value_tv5, "field 'boostValueTv5'");
    target.boostValueTv5 = finder.castView(view, R.id.boost_value_tv5, "field 'boostValueTv5'");
    view = finder.findRequiredView(source, R.id.factor_title_tv5, "field 'factorTitleTv5'");
    target.factorTitleTv5 = finder.castView(view, R.id.factor_title_tv5, "field 'factorTitleTv5'");
    view = finder.findRequiredView(source, R.id.factor_left_img5, "field 'factorLeftImg5'");
    target.factorLeftImg5 = finder.castView(view, R.id.factor_left_img5, "field 'factorLeftImg5'");
    view = finder.findRequiredView(source, R.id.factor_seekbar_progress5, "field 'factorSeekbarProgress5'");
    target.factorSeekbarProgress5 = finder.castView(view, R.id.factor_seekbar_progress5, "field 'factorSeekbarProgress5'");
    view = finder.findRequiredView(source, R.id.factor_right_img5, "field 'factorRightImg5'");
    target.factorRightImg5 = finder.castView(view, R.id.factor_right_img5, "field 'factorRightImg5'");
    view = finder.findRequiredView(source, R.id.factor_value_tv5, "field 'factorValueTv5'");
    target.factorValueTv5 = finder.castView(view, R.id.factor_value_tv5, "field 'factorValueTv5'");
    view = finder.findRequiredView(source, R.id.item_view5, "field 'itemView5'");
    target.itemView5 = finder.castView(view, R.id.item_view5, "field 'itemView5'");
    // Block 6 is the last repeated block. A seventh would need sixteen more lookups here, sixteen
    // more null assignments in unbind and matching fields on the fragment.
    view = finder.findRequiredView(source, R.id.freq_title_tv6, "field 'freqTitleTv6'");
    target.freqTitleTv6 = finder.castView(view, R.id.freq_title_tv6, "field 'freqTitleTv6'");
    view = finder.findRequiredView(source, R.id.freq_left_img6, "field 'freqLeftImg6'");
    target.freqLeftImg6 = finder.castView(view, R.id.freq_left_img6, "field 'freqLeftImg6'");
    view = finder.findRequiredView(source, R.id.freq_seekbar_progress6, "field 'freqSeekbarProgress6'");
    target.freqSeekbarProgress6 = finder.castView(view, R.id.freq_seekbar_progress6, "field 'freqSeekbarProgress6'");
    view = finder.findRequiredView(source, R.id.freq_right_img6, "field 'freqRightImg6'");
    target.freqRightImg6 = finder.castView(view, R.id.freq_right_img6, "field 'freqRightImg6'");
    view = finder.findRequiredView(source, R.id.freq_value_tv6, "field 'freqValueTv6'");
    target.freqValueTv6 = finder.castView(view, R.id.freq_value_tv6, "field 'freqValueTv6'");
    view = finder.findRequiredView(source, R.id.boost_title_tv6, "field 'boostTitleTv6'");
    target.boostTitleTv6 = finder.castView(view, R.id.boost_title_tv6, "field 'boostTitleTv6'");
    view = finder.findRequiredView(source, R.id.boost_left_img6, "field 'boostLeftImg6'");
    target.boostLeftImg6 = finder.castView(view, R.id.boost_left_img6, "field 'boostLeftImg6'");
    view = finder.findRequiredView(source, R.id.boost_seekbar_progress6, "field 'boostSeekbarProgress6'");
    target.boostSeekbarProgress6 = finder.castView(view, R.id.boost_seekbar_progress6, "field 'boostSeekbarProgress6'");
    view = finder.findRequiredView(source, R.id.boost_right_img6, "field 'boostRightImg6'");
    target.boostRightImg6 = finder.castView(view, R.id.boost_right_img6, "field 'boostRightImg6'");
    view = finder.findRequiredView(source, R.id.boost_value_tv6, "field 'boostValueTv6'");
    target.boostValueTv6 = finder.castView(view, R.id.boost_value_tv6, "field 'boostValueTv6'");
    view = finder.findRequiredView(source, R.id.factor_title_tv6, "field 'factorTitleTv6'");
    target.factorTitleTv6 = finder.castView(view, R.id.factor_title_tv6, "field 'factorTitleTv6'");
    view = finder.findRequiredView(source, R.id.factor_left_img6, "field 'factorLeftImg6'");
    target.factorLeftImg6 = finder.castView(view, R.id.factor_left_img6, "field 'factorLeftImg6'");
    view = finder.findRequiredView(source, R.id.factor_seekbar_progress6, "field 'factorSeekbarProgress6'");
    target.factorSeekbarProgress6 = finder.castView(view, R.id.factor_seekbar_progress6, "field 'factorSeekbarProgress6'");
    view = finder.findRequiredView(source, R.id.factor_right_img6, "field 'factorRightImg6'");
    target.factorRightImg6 = finder.castView(view, R.id.factor_right_img6, "field 'factorRightImg6'");
    view = finder.findRequiredView(source, R.id.factor_value_tv6, "field 'factorValueTv6'");
    target.factorValueTv6 = finder.castView(view, R.id.factor_value_tv6, "field 'factorValueTv6'");
    // itemView6 ends the repeated blocks. The remaining four lookups bind single views again.
    view = finder.findRequiredView(source, R.id.item_view6, "field 'itemView6'");
    target.itemView6 = finder.castView(view, R.id.item_view6, "field 'itemView6'");
    // mask_view, line5 and line6 skip castView and take the found View as is, so their fields have
    // a type a plain View can be assigned to. Any widget class under these ids binds without a
    // type failure.
    view = finder.findRequiredView(source, R.id.mask_view, "field 'mask_view'");
    target.mask_view = view;
    // line_5 and line_6 are the only ids here with an underscore before the digit, while their
    // fields line5 and line6 have none. The description strings follow the field names.
    view = finder.findRequiredView(source, R.id.line_5, "field 'line5'");
    target.line5 = view;
    view = finder.findRequiredView(source, R.id.line_6, "field 'line6'");
    target.line6 = view;
    // eqChartView is bound last. If eqChartChart is missing from the layout, every other field has
    // already been set when bind throws.
    view = finder.findRequiredView(source, R.id.eqChartChart, "field 'eqChartView'");
    target.eqChartView = finder.castView(view, R.id.eqChartChart, "field 'eqChartView'");
  }

  /**
   * Sets each of the 106 fields that bind writes back to null, in the same order. It reads nothing
   * from the target, so it also works after a bind that threw partway; fields that were never set
   * are simply cleared. After it returns, fragment code that reads these fields gets null, so such
   * reads belong between bind and unbind.
   */
  @Override
  public void unbind(T target) {
    // Only the target's references are cleared. The views are not detached from their parent or
    // reset, and they stay alive for as long as anything else holds them.
    target.titleTv = null;
    target.switchView = null;
    target.importTv = null;
    target.chart = null;
    target.resetTv = null;
    target.enableView = null;
    target.freqTitleTv = null;
    target.freqLeftImg = null;
    target.freqSeekbarProgress = null;
    target.freqRightImg = null;
    target.freqValueTv = null;
    target.boostTitleTv = null;
    target.boostLeftImg = null;
    target.boostSeekbarProgress = null;
    target.boostRightImg = null;
    target.boostValueTv = null;
    target.factorTitleTv = null;
    target.factorLeftImg = null;
    target.factorSeekbarProgress = null;
    target.factorRightImg = null;
    target.factorValueTv = null;
    // The null assignments follow bind's layout: header first, then blocks 1 to 6 of sixteen
    // fields, each ending with its item view. A field added to bind needs its matching line at the
    // same place here, or the target keeps that view after unbind.
    target.itemView = null;
    target.freqTitleTv2 = null;
    target.freqLeftImg2 = null;
    target.freqSeekbarProgress2 = null;
    target.freqRightImg2 = null;
    target.freqValueTv2 = null;
    target.boostTitleTv2 = null;
    target.boostLeftImg2 = null;
    target.boostSeekbarProgress2 = null;
    target.boostRightImg2 = null;
    target.boostValueTv2 = null;
    target.factorTitleTv2 = null;
    target.factorLeftImg2 = null;
    target.factorSeekbarProgress2 = null;
    target.factorRightImg2 = null;
    target.factorValueTv2 = null;
    target.itemView2 = null;
    target.freqTitleTv3 = null;
    target.freqLeftImg3 = null;
    target.freqSeekbarProgress3 = null;
    target.freqRightImg3 = null;
    target.freqValueTv3 = null;
    target.boostTitleTv3 = null;
    target.boostLeftImg3 = null;
    target.boostSeekbarProgress3 = null;
    target.boostRightImg3 = null;
    target.boostValueTv3 = null;
    target.factorTitleTv3 = null;
    target.factorLeftImg3 = null;
    target.factorSeekbarProgress3 = null;
    target.factorRightImg3 = null;
    target.factorValueTv3 = null;
    target.itemView3 = null;
    target.freqTitleTv4 = null;
    target.freqLeftImg4 = null;
    target.freqSeekbarProgress4 = null;
    target.freqRightImg4 = null;
    target.freqValueTv4 = null;
    target.boostTitleTv4 = null;
    target.boostLeftImg4 = null;
    target.boostSeekbarProgress4 = null;
    target.boostRightImg4 = null;
    target.boostValueTv4 = null;
    target.factorTitleTv4 = null;
    target.factorLeftImg4 = null;
    target.factorSeekbarProgress4 = null;
    target.factorRightImg4 = null;
    target.factorValueTv4 = null;
    target.itemView4 = null;
    target.freqTitleTv5 = null;
    target.freqLeftImg5 = null;
    target.freqSeekbarProgress5 = null;
    target.freqRightImg5 = null;
    target.freqValueTv5 = null;
    target.boostTitleTv5 = null;
    target.boostLeftImg5 = null;
    target.boostSeekbarProgress5 = null;
    target.boostRightImg5 = null;
    target.boostValueTv5 = null;
    target.factorTitleTv5 = null;
    target.factorLeftImg5 = null;
    target.factorSeekbarProgress5 = null;
    target.factorRightImg5 = null;
    target.factorValueTv5 = null;
    target.itemView5 = null;
    target.freqTitleTv6 = null;
    target.freqLeftImg6 = null;
    target.freqSeekbarProgress6 = null;
    target.freqRightImg6 = null;
    target.freqValueTv6 = null;
    target.boostTitleTv6 = null;
    target.boostLeftImg6 = null;
    target.boostSeekbarProgress6 = null;
    target.boostRightImg6 = null;
    target.boostValueTv6 = null;
    target.factorTitleTv6 = null;
    target.factorLeftImg6 = null;
    target.factorSeekbarProgress6 = null;
    target.factorRightImg6 = null;
    target.factorValueTv6 = null;
    target.itemView6 = null;
    // The three uncast View fields and eqChartView are cleared last, matching the tail of bind.
    target.mask_view = null;
    target.line5 = null;
    target.line6 = null;
    target.eqChartView = null;
  }
}
