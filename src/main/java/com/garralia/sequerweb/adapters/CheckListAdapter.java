/*
 * Shows CheckItem entries in a list-style AdapterView as rows with a title and a checkbox, reusing
 * recycled rows through a ViewHolder kept in the view's tag. The checkbox is set from the item's
 * stored state on every getView call. This adapter attaches no listener, so taps on a row's
 * checkbox are not written back to the item here.
 */
package com.garralia.sequerweb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garralia.sequerweb.R;
import com.garralia.sequerweb.models.CheckItem;

import java.util.ArrayList;

public class CheckListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CheckItem> checkList;

    public CheckListAdapter(Context context, ArrayList<CheckItem> checkList) {
        this.mContext = context;
        this.checkList = checkList;
    }

    @Override
    public int getCount() {
        return checkList.size();
    }

    @Override
    public Object getItem(int position) {
        return checkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row only when there is none to reuse, and stores the found views in its tag
        // for later calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.checklist_item, parent, false);
            holder = new ViewHolder();
            holder.txtTitle = convertView.findViewById(R.id.check_item_title);
            holder.checkbox = convertView.findViewById(R.id.check_item_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CheckItem item = checkList.get(position);
        holder.txtTitle.setText(item.getTitle());
        // Set on every call, so a reused row never keeps the previous item's check state.
        holder.checkbox.setChecked(item.isChecked());
        return convertView;
    }

    private class ViewHolder {
        TextView txtTitle;
        CheckBox checkbox;
    }
}
