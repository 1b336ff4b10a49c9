/*
 * Backs a list widget of search engines, showing each item's title and icon. getView inflates a
 * row only when no recycled view is passed in, and otherwise reuses the ViewHolder stored in the
 * view's tag.
 */
package com.garralia.sequerweb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.sequerweb.R;
import com.garralia.sequerweb.models.SearchEngineItem;

import java.util.ArrayList;

public class SearchEnginesAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<SearchEngineItem> searchEngineList;

    public SearchEnginesAdapter(Context context, ArrayList<SearchEngineItem> items){
        this.mContext = context;
        this.searchEngineList = items;
    }
    @Override
    public int getCount() {
        return searchEngineList.size();
    }

    @Override
    public Object getItem(int i) {
        return searchEngineList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions and do not follow an item when the list is reordered.
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.search_engine_item, viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.txtTitle = view.findViewById(R.id.search_engine_title);
            viewHolder.imgIcon = view.findViewById(R.id.search_engine_icon);

            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        SearchEngineItem item = searchEngineList.get(index);
        viewHolder.txtTitle.setText(item.getTitle());
        // getIcon must return a drawable resource id, since it goes to setImageResource.
        viewHolder.imgIcon.setImageResource(item.getIcon());
        return view;
    }
    private class ViewHolder{
        TextView txtTitle;
        ImageView imgIcon;
    }
}
