/*
 * Fills a grid of site shortcuts, each tile with a name, an icon decoded from stored bytes and a
 * delete badge. The badge shows only while setShowDelete(true) is in effect, and never on the
 * entry flagged as the add button; tapping it passes the tile's index to the delete listener. Text
 * turns white or black from the night-mode preference read on every bind. Rows are reused through
 * a ViewHolder kept in the view's tag.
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
import com.garralia.sequerweb.models.Shortcut;
import com.garralia.sequerweb.utils.Utils;

import java.util.List;

public class ShortcutAdapter extends BaseAdapter {
    private Context mContext;
    private List<Shortcut> shortcuts;
    private SharedPreferences sp;
    private OnItemDeleteListener mOnItemDeleteListener;
    /**
     * Decides whether every tile but the add tile shows its delete icon; it starts hidden.
     */
    private Boolean showDelete = false;
    public ShortcutAdapter(Context context, List<Shortcut> shortcuts){
        this.mContext = context;
        this.shortcuts = shortcuts;
        this.sp = context.getSharedPreferences(mContext.getString(R.string.pref_file_name), Context.MODE_PRIVATE);
    }
    @Override
    public int getCount() {
        return shortcuts.size();
    }

    @Override
    public Object getItem(int i) {
        return shortcuts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.sites_grid_item, viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.imgDelete = view.findViewById(R.id.delete_site);
            viewHolder.imgSiteIcon = view.findViewById(R.id.site_icon);
            viewHolder.txtSiteName = view.findViewById(R.id.site_name);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        // Visibility is set both ways on every bind because recycled tiles keep the previous
        // tile's badge. With showDelete on, three sites plus the add tile show three badges.
        if(showDelete && !shortcuts.get(index).getAddBtn()){
            viewHolder.imgDelete.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.imgDelete.setVisibility(View.GONE);
        }
        if(sp.getBoolean(mContext.getString(R.string.pref_key_night_mode), false)){
            viewHolder.txtSiteName.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        else
            viewHolder.txtSiteName.setTextColor(mContext.getResources().getColor(R.color.black));
        // A new listener is set on each bind so the index matches the tile now shown. A delete
        // listener must be registered before any badge is visible, because it is called without a
        // null check.
        viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemDeleteListener.onDeleteClick(index);
            }
        });
        viewHolder.txtSiteName.setText(shortcuts.get(index).getTitle());
        // The icon is stored as bytes and decoded on every bind; a tile without one shows none.
        if(shortcuts.get(index).getIcon() != null)
            viewHolder.imgSiteIcon.setImageBitmap(Utils.Bytes2Bitmap(shortcuts.get(index).getIcon()));
        else
            viewHolder.imgSiteIcon.setImageDrawable(null);

        return view;
    }
    /**
     * Affects only tiles drawn afterwards, so callers must notify the adapter for visible tiles to
     * update.
     */
    public void setShowDelete(Boolean show){
        this.showDelete = show;
    }
    public interface OnItemDeleteListener{
        void onDeleteClick(int index);
    }
    public void setOnItemDeleteClickListener(OnItemDeleteListener deleteListener){
        this.mOnItemDeleteListener = deleteListener;
    }
    private class ViewHolder{
        ImageView imgDelete;
        ImageView imgSiteIcon;
        TextView txtSiteName;
    }
}
