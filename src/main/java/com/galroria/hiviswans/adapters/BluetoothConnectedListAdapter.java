/*
 * Binds each connected device's bean to a row that shows its name, and registers disconnect_img so
 * that its taps go to the adapter's child click listener instead of the row's item click.
 */
package com.galroria.hiviswans.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galroria.hiviswans.R;
import com.galroria.hiviswans.activitys.ConnectSubwooferActivity;
import com.galroria.hiviswans.beans.ConnectedDeviceInfoBean;
import com.galroria.hiviswans.utils.BluetoothLeService;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The connected list. Each row's disconnect_img is a child click, handled by the screen.
 */
public class BluetoothConnectedListAdapter extends BaseQuickAdapter<ConnectedDeviceInfoBean, BaseViewHolder> {

    public BluetoothConnectedListAdapter(int layoutResId, List<ConnectedDeviceInfoBean> data, ConnectSubwooferActivity activity, BluetoothLeService connectBleService) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.disconnect_img);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ConnectedDeviceInfoBean item) {
        holder.setText(R.id.name_tv, item.getConnectedDeviceName());
        // Hides select_img, which the scan list uses as its selection mark, so a connected row
        // shows only the device's name and its disconnect button.
        holder.setGone(R.id.select_img, true);
    }
}
