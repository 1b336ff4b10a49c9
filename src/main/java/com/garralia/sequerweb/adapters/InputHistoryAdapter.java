/*
 * Feeds a list widget with past URL inputs, showing each entry's title beside a site icon. getView
 * reuses a recycled row through the ViewHolder stored in its tag and inflates a new row only when
 * none is passed in. The night-mode flag is read from the app's preferences on every call: when it
 * is set, the text turns white and the night icon is used; otherwise only the day icon is set.
 */
package com.garralia.sequerweb.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.sequerweb.R;
import com.garralia.sequerweb.models.InputHistory;

import java.util.List;

public class InputHistoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<InputHistory> historyList;
    private SharedPreferences sp;


    public InputHistoryAdapter(Context c, List<InputHistory> history){
        this.mContext = c;
        this.historyList = history;
        // Preferences are opened once here, but the night flag is read on every getView, so a
        // changed setting shows on the next redraw.
        this.sp = c.getSharedPreferences(mContext.getString(R.string.pref_file_name), Context.MODE_PRIVATE);
    }
    @Override
    public int getCount() {
        return historyList.size();
    }
    @Override
    public Object getItem(int i) {
        return historyList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they do not stay with an entry when the list changes.
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.input_url_history_item, viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.txtTitle = view.findViewById(R.id.history_title);
            viewHolder.icon = view.findViewById(R.id.input_history_icon);

            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.txtTitle.setText(historyList.get(index).getTitle());
        if(sp.getBoolean(mContext.getString(R.string.pref_key_night_mode), false)){
            viewHolder.txtTitle.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.icon.setBackgroundResource(R.drawable.earth_night);
        }else{
            viewHolder.icon.setBackgroundResource(R.drawable.earth);
        }
        return view;
    }

    private class ViewHolder{
        TextView txtTitle;
        ImageView icon;
    }
}
