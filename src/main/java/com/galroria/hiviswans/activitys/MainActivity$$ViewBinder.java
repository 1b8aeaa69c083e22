/*
 * Butter Knife binder for MainActivity: bind looks up seven views by id in the source, casts each
 * one to its field's type and assigns it, and unbind sets the same seven fields back to null.
 * findRequiredView fails with the quoted field description if an id is missing from the layout,
 * and castView fails if a view has a different type.
 */
package com.galroria.hiviswans.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.galroria.hiviswans.R;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewBinder<T extends com.galroria.hiviswans.activitys.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * MainActivity passes itself as the source after setContentView, so the lookups search its
   * inflated layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.main_viewpager, "field 'mainViewpager'");
    target.mainViewpager = (ViewPager) finder.castView(view, R.id.main_viewpager, "field 'mainViewpager'");
    view = finder.findRequiredView(source, R.id.status_tv1, "field 'statusTv1'");
    target.statusTv1 = (TextView) finder.castView(view, R.id.status_tv1, "field 'statusTv1'");
    view = finder.findRequiredView(source, R.id.status_layout, "field 'statusLayout'");
    target.statusLayout = (RelativeLayout) finder.castView(view, R.id.status_layout, "field 'statusLayout'");
    view = finder.findRequiredView(source, R.id.more_btn, "field 'moreBtn'");
    target.moreBtn = (ImageView) finder.castView(view, R.id.more_btn, "field 'moreBtn'");
    view = finder.findRequiredView(source, R.id.status_img, "field 'statusImg'");
    target.statusImg = (ImageView) finder.castView(view, R.id.status_img, "field 'statusImg'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
  }

  /**
   * After this runs the view fields are null, so anything that reads them later gets null.
   */
  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.mainViewpager = null;
    target.statusTv1 = null;
    target.statusLayout = null;
    target.moreBtn = null;
    target.statusImg = null;
    target.tabLayout = null;
  }
}
