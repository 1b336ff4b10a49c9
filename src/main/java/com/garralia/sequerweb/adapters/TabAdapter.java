/*
 * Shows open tabs in a draggable BaseQuickAdapter list whose rows come from tab_manage_item.
 * convert gives each row the blue rounded background and the tab's title. It shows the tab's
 * thumbnail bitmap, or the home drawable when the tab has none.
 */
package com.garralia.sequerweb.adapters;

import androidx.annotation.NonNull;

import com.garralia.sequerweb.R;
import com.garralia.sequerweb.models.Tab;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TabAdapter extends BaseQuickAdapter<Tab, BaseViewHolder> implements DraggableModule {
    private List<Tab> mTabList;
    /**
     * Index of the active tab as set by callers, 0 until set; nothing here checks it against the
     * list size.
     */
    private int activeIndex = 0;
    public void setActiveIndex(int index){
        this.activeIndex = index;
    }
    public int getActiveIndex(){
        return this.activeIndex;
    }
    public TabAdapter(List<Tab> list){
        // The given list becomes the adapter's data, and each row is inflated from
        // tab_manage_item.
        super(R.layout.tab_manage_item, list);
    }
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Tab tab) {
        baseViewHolder.setBackgroundResource(R.id.tab_item_layout, R.drawable.shape_corner_blue);
        baseViewHolder.setText(R.id.tab_item_title, tab.getTitle());
        if(tab.getThumbnail() != null)
            baseViewHolder.setImageBitmap(R.id.tab_item_thumbnail, tab.getThumbnail());
        else
            baseViewHolder.setImageResource(R.id.tab_item_thumbnail, R.drawable.home);
    }
}
