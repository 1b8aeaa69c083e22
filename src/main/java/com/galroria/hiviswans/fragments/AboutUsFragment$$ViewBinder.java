/*
 * Connects AboutUsFragment's four row fields to its views: bind finds each one by id in the source
 * view, fails with the quoted field description when a view is missing, and casts the view into
 * the field of the same name.
 */
package com.galroria.hiviswans.fragments;

import butterknife.ButterKnife;

import com.galroria.hiviswans.R;

public class AboutUsFragment$$ViewBinder<T extends AboutUsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.phone_layout = finder.castView(finder.findRequiredView(source, R.id.phone_layout, "field 'phone_layout'"), R.id.phone_layout, "field 'phone_layout'");
    target.email_layout = finder.castView(finder.findRequiredView(source, R.id.email_layout, "field 'email_layout'"), R.id.email_layout, "field 'email_layout'");
    target.web_layout = finder.castView(finder.findRequiredView(source, R.id.web_layout, "field 'web_layout'"), R.id.web_layout, "field 'web_layout'");
    target.feekback_layout = finder.castView(finder.findRequiredView(source, R.id.feekback_layout, "field 'feekback_layout'"), R.id.feekback_layout, "field 'feekback_layout'");
  }

  /**
   * Clears the same four fields, so the fragment keeps no references to the views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.phone_layout = null;
    target.email_layout = null;
    target.web_layout = null;
    target.feekback_layout = null;
  }
}
