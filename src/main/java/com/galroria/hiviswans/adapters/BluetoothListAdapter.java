/*
 * Shows scan results by name and keeps a list of selected row indexes that a tap toggles. After
 * each tap the whole list is redrawn, so each row's select_img matches the list, and the screen is
 * told through setConnectBtnVisible.
 */
package com.galroria.hiviswans.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galroria.hiviswans.R;
import com.galroria.hiviswans.activitys.ConnectSubwooferActivity;
import com.galroria.hiviswans.beans.Position;
import com.galroria.hiviswans.utils.BluetoothLeService;
import com.inuker.bluetooth.library.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The scan list. Tapping a row selects it, or unselects it if it was selected; selectedPosList
 * holds the selected rows' indexes into the service's bluetoothDeviceList.
 */
public class BluetoothListAdapter extends BaseQuickAdapter<SearchResult, BaseViewHolder> {
    public List<Position> selectedPosList = new ArrayList<>();

    public BluetoothListAdapter(int layoutResId, List<SearchResult> data, ConnectSubwooferActivity activity, BluetoothLeService connectBleService) {
        super(layoutResId, data);
        setOnItemClickListener((adapter, view, position) -> {
            // Toggle: tapping row 2 adds Position(2), and tapping it again finds and removes that
            // same object. Adding only when nothing is found keeps at most one Position per index.
            Position selected = findSelected(position);
            if (selected != null) {
                selectedPosList.remove(selected);
            } else {
                selectedPosList.add(new Position(position));
            }
            notifyDataSetChanged();
            activity.setConnectBtnVisible();
        });
    }

    private Position findSelected(int position) {
        for (Position selected : selectedPosList) {
            if (selected.position == position) return selected;
        }
        return null;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, SearchResult item) {
        holder.setText(R.id.name_tv, item.getName());
        // getItemPosition gives the item's index in the data, which findSelected looks up. A
        // selected row gets sb_bg and any other row gets sb_bw.
        holder.setImageResource(R.id.select_img, findSelected(getItemPosition(item)) != null ? R.drawable.sb_bg : R.drawable.sb_bw);
        holder.setGone(R.id.disconnect_img, true);
    }
}
