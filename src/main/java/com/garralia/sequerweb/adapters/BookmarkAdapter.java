/*
 * Binds a list of Bookmark entries to a RecyclerView, with date header rows and bookmark rows
 * built by separate holders. Entries whose isItemTitle is true show their creation date, and the
 * others show a title, an icon, an optional checkbox and, when editable, an edit button.
 * setEditable must be called before content holders are created, because ContentHolder looks up
 * the edit button only when editable is true, while binding uses it whenever editable is true.
 * Ticking a checkbox stores the state on the bookmark and posts the number of checked items on the
 * default EventBus. Clicks and long clicks go to the registered listeners with the bound position.
 */
package com.garralia.sequerweb.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garralia.sequerweb.R;
import com.garralia.sequerweb.models.Bookmark;
import com.garralia.sequerweb.models.CheckItemMessage;
import com.garralia.sequerweb.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder.
     */
    private static final int ITEM_TITLE = 0;
    private static final int ITEM_CONTENT = 1;

    private List<Bookmark> data;
    private OnItemClickListener listener;
    private OnItemLongClickListener longClickListener;

    /**
     * editable decides whether content rows have an edit button at all, and editing decides
     * whether checkboxes and edit buttons are shown. Neither setter notifies the adapter, so rows
     * already on screen change only when they are bound again.
     */
    private boolean editable = false;
    private boolean editing;

    private Context mCtx;

    public BookmarkAdapter(List<Bookmark> data, Context mCtx) {
        this.data = data;
        this.mCtx = mCtx;
    }


    public boolean isEditing() {
        return editing;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    @Override
    public int getItemViewType(int position) {
        // The Bookmark's isItemTitle flag picks the view type, so header rows and content rows get
        // different layouts and holders.
        if (!data.get(position).isItemTitle()) {
            return ITEM_CONTENT;
        }
        return ITEM_TITLE;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(View v) {
        // Reads the position that onBindViewHolder stored as the edit button's tag. A view without
        // an Integer tag would fail this cast.
        int position = (int) v.getTag();
        if (listener != null) {
            if (v.getId() == R.id.bookmark_edit) {
                Log.i("edit bookmark", "" + position);
                listener.onClick(v, ViewName.EDIT, position);
            } else {
                listener.onClick(v, ViewName.ITEM, position);
            }

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_section_title, parent, false);
            return new TitleHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_item, parent, false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Bookmark bookmark = data.get(position);

        if (bookmark.isItemTitle()) {
            // The header shows the creation date as year, month and day in yyyy-MM-dd form, using
            // the device's default locale.
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
            holder.sectionTitle.setText(sd.format(bookmark.getCreatedAt()));
        } else {
            // Night mode makes the title white and uses the night globe icon, and day mode only
            // sets the day icon.
            if (Utils.isNightMode(mCtx)) {
                holder.title.setTextColor(mCtx.getResources().getColor(R.color.white));
                holder.icon.setBackgroundResource(R.drawable.earth_night);
            } else {
                holder.icon.setBackgroundResource(R.drawable.earth);
            }
            holder.title.setText(bookmark.getTitle());
            // In editing mode the checkbox is shown and given this bookmark's saved state. The
            // edit button appears only when editable. A recycled row's old listener must not hear it.
            holder.checkBox.setOnCheckedChangeListener(null);
            if (editing) {
                if (editable) {
                    holder.edit.setVisibility(View.VISIBLE);
                }
                holder.checkBox.setVisibility(View.VISIBLE);
                if (!bookmark.isItemTitle()) {
                    holder.checkBox.setChecked(bookmark.isChecked());
                }
            } else {
                if (editable) {
                    holder.edit.setVisibility(View.GONE);
                }
                holder.checkBox.setVisibility(View.GONE);
            }

            // The tag carries the position for the adapter-level onClick when the edit button is
            // pressed.
            if (editable) {
                holder.edit.setTag(position);
            }

            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // position is fixed when the row is bound. The whole list is counted again
                    // after each change: with three bookmarks checked and one not, the message
                    // carries 3.
                    data.get(position).setChecked(isChecked);
                    int count = 0;
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isChecked()) {
                            count++;
                        }
                    }
                    EventBus.getDefault().post(new CheckItemMessage(count));
                }
            });
        }
        // The clicked view here is the row itself, so unless the row's root has the bookmark_edit
        // id this reports ITEM. EDIT comes from the edit button through the adapter's onClick.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (v.getId() != R.id.bookmark_edit) {
                        listener.onClick(v, ViewName.ITEM, position);
                    } else {
                        listener.onClick(v, ViewName.EDIT, position);
                    }
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onClick(position);
                }
                // Returning true consumes the long press, so no normal click follows it, even when
                // no listener is set.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;
        ImageView edit;
        CheckBox checkBox;

        TextView sectionTitle;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class TitleHolder extends ViewHolder {

        public TitleHolder(View itemView) {
            super(itemView);
            sectionTitle = itemView.findViewById(R.id.section_title);
        }
    }

    public class ContentHolder extends ViewHolder {

        public ContentHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.bookmark_title);
            icon = itemView.findViewById(R.id.history_site_icon);
            checkBox = itemView.findViewById(R.id.checkbox);
            // The edit view is looked up and wired to the adapter's onClick only if editable was
            // already true when this holder was created; otherwise edit stays null.
            if (editable) {
                edit = itemView.findViewById(R.id.bookmark_edit);
                edit.setOnClickListener(BookmarkAdapter.this);
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the view that was clicked, the kind of target hit and the position bound to
         * that row.
         */
        void onClick(View v, ViewName viewName, int position);
    }

    public interface OnItemLongClickListener {
        void onClick(int position);
    }

    public enum ViewName {
        EDIT, ITEM;
    }
}
