package com.galroria.hiviswans.adapters;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galroria.hiviswans.R;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The feedback dialog's image grid: the "add" entry is the add cell, every other entry is an
 * image's path, shown with its delete button (a child click).
 */
public class AdviseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Set while the add cell's menu is open; the add cell is then shown pressed.
     */
    public boolean isShowingPopu = false;

    public AdviseAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.delete_img);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, String item) {
        boolean isAdd = item.equals("add");
        holder.setGone(R.id.add_tv, !isAdd);
        holder.setGone(R.id.image_img, isAdd);
        holder.setGone(R.id.delete_img, isAdd);
        if (isAdd) {
            holder.setBackgroundResource(R.id.add_tv, isShowingPopu ? R.drawable.sb_bg : R.drawable.sb_bw);
            holder.setTextColor(R.id.add_tv, isShowingPopu ? Color.WHITE : Color.BLACK);
        } else {
            Glide.with(getContext()).load(new File(item)).into((ImageView) holder.getView(R.id.image_img));
        }
    }
}
