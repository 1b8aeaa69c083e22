/*
 * Binds the thirteen view fields of ConnectSubwooferActivity to views found by resource id in a
 * source, and clears them again. bind has to run before the activity touches any of these fields.
 * Each lookup uses findRequiredView, so a layout that lacks one of the ids fails on that field,
 * and the quoted field name goes into the error message. unbind sets the same fields back to null
 * in the same order.
 */
package com.galroria.hiviswans.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.galroria.hiviswans.R;

/**
 * T is bounded to the activity type so the generated code can assign the activity's
 * package-private fields directly, and the same binder also serves subclasses.
 */
public class ConnectSubwooferActivity$$ViewBinder<T extends com.galroria.hiviswans.activitys.ConnectSubwooferActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of lines first finds the view by id, then castView converts it to the field's
        // declared type. A view at that id whose widget class differs from the field type fails
        // here, during binding, rather than at a later use.
        view = finder.findRequiredView(source, R.id.connect_btn, "field 'connectBtn'");
        target.connectBtn = finder.castView(view, R.id.connect_btn, "field 'connectBtn'");
        view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
        target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
        view = finder.findRequiredView(source, R.id.close_img, "field 'close_img'");
        target.close_img = finder.castView(view, R.id.close_img, "field 'close_img'");
        view = finder.findRequiredView(source, R.id.add_img, "field 'addImg'");
        target.addImg = finder.castView(view, R.id.add_img, "field 'addImg'");
        view = finder.findRequiredView(source, R.id.connected, "field 'connectedLayout'");
        target.connectedLayout = finder.castView(view, R.id.connected, "field 'connectedLayout'");
        view = finder.findRequiredView(source, R.id.no_connected, "field 'no_connectedLayout'");
        target.no_connectedLayout = finder.castView(view, R.id.no_connected, "field 'no_connectedLayout'");
        view = finder.findRequiredView(source, R.id.connected_recycler_view, "field 'connectedRecyclerView'");
        target.connectedRecyclerView = finder.castView(view, R.id.connected_recycler_view, "field 'connectedRecyclerView'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.tip_title_tv, "field 'tipTitleTv'");
        target.tipTitleTv = finder.castView(view, R.id.tip_title_tv, "field 'tipTitleTv'");
        view = finder.findRequiredView(source, R.id.no_device_img, "field 'no_device_img'");
        target.no_device_img = finder.castView(view, R.id.no_device_img, "field 'no_device_img'");
        view = finder.findRequiredView(source, R.id.connected_devices_tv, "field 'connected_devices_tv'");
        target.connected_devices_tv = finder.castView(view, R.id.connected_devices_tv, "field 'connected_devices_tv'");
        view = finder.findRequiredView(source, R.id.index_tv, "field 'index_tv'");
        target.index_tv = finder.castView(view, R.id.index_tv, "field 'index_tv'");
        view = finder.findRequiredView(source, R.id.index_tv2, "field 'index_tv2'");
        target.index_tv2 = finder.castView(view, R.id.index_tv2, "field 'index_tv2'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the references into the view tree, so the activity code must
        // not use these fields after unbind.
        target.connectBtn = null;
        target.backImg = null;
        target.close_img = null;
        target.addImg = null;
        target.connectedLayout = null;
        target.no_connectedLayout = null;
        target.connectedRecyclerView = null;
        target.recyclerView = null;
        target.tipTitleTv = null;
        target.no_device_img = null;
        target.connected_devices_tv = null;
        target.index_tv = null;
        target.index_tv2 = null;
    }
}
