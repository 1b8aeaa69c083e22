/*
 * Binds the volume fragment's view fields to views in an inflated layout by resource ID, and
 * clears them again. bind must run once the layout exists. It finds each required view, casts it
 * to the field's type and stores it on the target. unbind resets the same fields to null so the
 * fragment keeps no view references after its layout is gone.
 */
package com.galroria.hiviswans.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galroria.hiviswans.R;

/**
 * 使用ButterKnife库对视图进行绑定和解绑的操作类
 * 提供了对视图进行查找和解绑的能力
 */
public class HomeVolumeFragment$$ViewBinder<T extends com.galroria.hiviswans.fragments.HomeVolumeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails if the ID is absent from the source, and castView fails if the found view is
   * not of the field's type; the description string names the field for that finder error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup, so it only ever holds the most recently found view.
    View view;

    // 查找并赋值titleTv控件
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");

    // 查找并赋值switchView控件
    view = finder.findRequiredView(source, R.id.switch_view, "field 'switchView'");
    target.switchView = (Switch) finder.castView(view, R.id.switch_view, "field 'switchView'");

    // 查找并赋值imageView控件
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.image_view, "field 'imageView'");

    // 查找并赋值valueTv控件
    view = finder.findRequiredView(source, R.id.value_tv, "field 'valueTv'");
    target.valueTv = (TextView) finder.castView(view, R.id.value_tv, "field 'valueTv'");

    // 查找并赋值volumeTv控件
    view = finder.findRequiredView(source, R.id.volume_tv, "field 'volumeTv'");
    target.volumeTv = (TextView) finder.castView(view, R.id.volume_tv, "field 'volumeTv'");

    // 查找并赋值leftImg控件
    view = finder.findRequiredView(source, R.id.left_img, "field 'leftImg'");
    target.leftImg = (ImageView) finder.castView(view, R.id.left_img, "field 'leftImg'");

    // 查找并赋值seekbarProgress控件
    view = finder.findRequiredView(source, R.id.seekbar_progress, "field 'seekbarProgress'");
    target.seekbarProgress = (SeekBar) finder.castView(view, R.id.seekbar_progress, "field 'seekbarProgress'");

    // 查找并赋值rightImg控件
    view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg'");
    target.rightImg = (ImageView) finder.castView(view, R.id.right_img, "field 'rightImg'");

    // 查找并赋值image_view_disconect控件
    view = finder.findRequiredView(source, R.id.image_view_disconect, "field 'image_view_disconect'");
    target.image_view_disconect = (ImageView) finder.castView(view, R.id.image_view_disconect, "field 'image_view_disconect'");

    // 查找并赋值mask_view控件
    view = finder.findRequiredView(source, R.id.mask_view, "field 'mask_view'");
    // Stored without castView because the field is declared as a plain View.
    target.mask_view = view;
  }

  /**
   * Nulls all ten fields set in bind; after this, fragment code that touches any of them throws a
   * NullPointerException until bind runs again.
   */
  @Override
  public void unbind(T target) {
    // 解绑titleTv控件
    target.titleTv = null;

    // 解绑switchView控件
    target.switchView = null;

    // 解绑imageView控件
    target.imageView = null;

    // 解绑valueTv控件
    target.valueTv = null;

    // 解绑volumeTv控件
    target.volumeTv = null;

    // 解绑leftImg控件
    target.leftImg = null;

    // 解绑seekbarProgress控件
    target.seekbarProgress = null;

    // 解绑rightImg控件
    target.rightImg = null;

    // 解绑image_view_disconect控件
    target.image_view_disconect = null;

    // 解绑mask_view控件
    target.mask_view = null;
  }
}
