/*
 * Supplies BottomMenu entries to a list-style AdapterView as rows with a title and an icon. Rows
 * are recycled through a ViewHolder kept in the view's tag, and each entry's title and icon
 * resource are set on every call.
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
import com.garralia.sequerweb.models.BottomMenu;
import com.garralia.sequerweb.utils.Utils;

import java.util.List;

public class BottomDialogAdapter extends BaseAdapter {

    private List<BottomMenu> menus;
    private Context mCtx;

    public BottomDialogAdapter(List<BottomMenu> menus, Context mCtx) {
        this.menus = menus;
        this.mCtx = mCtx;
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay the same only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so one is inflated and its lookups
        // are cached in the tag. A reused row takes the cached holder and skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.bottom_menu_item, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.bt_menu_txt);
            holder.icon = convertView.findViewById(R.id.bt_menu_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BottomMenu menu = menus.get(position);
        holder.title.setText(menu.getTitle());
        holder.icon.setImageResource(menu.getIcon());

        // Only night mode sets a color; in day mode the title keeps the color from the layout.
        if (Utils.isNightMode(mCtx)) {
            holder.title.setTextColor(mCtx.getResources().getColor(R.color.white));
        }

        return convertView;
    }

    private class ViewHolder {
        TextView title;
        ImageView icon;
    }

}
