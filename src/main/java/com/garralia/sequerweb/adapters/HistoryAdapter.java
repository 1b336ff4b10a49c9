/*
 * Lists history entries in a RecyclerView in which some entries are section titles and the rest
 * are pages. getItemViewType picks the holder from isItemTitle: title rows get a TitleHolder with
 * only a section label, and page rows get a ContentHolder with icon, title, checkbox and, when
 * editable, an edit icon. In editing mode page rows show checkboxes, and each toggle stores the
 * flag on its History and posts the new count of checked entries on the default EventBus. Row
 * clicks and long presses go to the registered listeners with the bound position.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garralia.sequerweb.R;
import com.garralia.sequerweb.models.CheckItemMessage;
import com.garralia.sequerweb.models.History;
import com.garralia.sequerweb.utils.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> implements View.OnClickListener {
    private List<History> data;
    private Context mCtx;
    private boolean editing;
    /**
     * Must be set before holders are created, because ContentHolder looks up and wires the edit
     * icon only if this is true when it is built. Binds touch the edit icon only while it is true.
     */
    private boolean editable = false;
    private OnItemClickListener listener;
    private OnItemLongClickListener longClickListener;
    public enum ViewName{
        EDIT,
        ITEM
    }
    public HistoryAdapter(List<History> histories, Context context){
        this.data = histories;
        this.mCtx = context;
    }
    /**
     * Holds the views of both row kinds; each subclass fills only its own, so the rest stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        CheckBox checkBox;
        ImageView icon;
        ImageView edit;
        TextView title;
        TextView sectionTitle;
        public ViewHolder(View view){
            super(view);
        }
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

    private static final int ITEM_TITLE = 0;
    private static final int ITEM_CONTENT = 1;
    //获取item的类型
    @Override
    //后面创建ViewHolder要根据viewType的类型创建不同的holder
    public int getItemViewType(int position) {
        //根据position获取到具体对象，再判断title和content，返回值为0，1
        return data.get(position).isItemTitle() ? ITEM_TITLE : ITEM_CONTENT;
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    public void setOnItemLongClickListener(OnItemLongClickListener listener){
        this.longClickListener = listener;
    }

    /**
     * Reached from edit icons, which ContentHolder wires to this adapter. The tag set during bind
     * holds the row position.
     */
    @Override
    public void onClick(View view) {
        int index = (Integer) view.getTag();
        if(listener != null)
            if(view.getId() == R.id.bookmark_edit){
                Log.i("edit bookmark", index + "");
                listener.onClick(view, ViewName.EDIT, index);
            }
            else
                listener.onClick(view, ViewName.ITEM, index);

    }

    public class TitleHolder extends ViewHolder{

        public TitleHolder(View view) {
            super(view);
            this.sectionTitle = itemView.findViewById(R.id.section_title);
        }
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == ITEM_TITLE){
            return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_section_title, parent, false));
        }else{
            return new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        History item = data.get(position);
        // Title rows only get their text and, in night mode, a background; they have no checkbox
        // but still receive the click handlers below.
        if(item.isItemTitle()){
            holder.sectionTitle.setText(item.getTitle());
            if(Utils.isNightMode(mCtx)){
                holder.sectionTitle.setBackgroundResource(R.color.sub_page_main_bg_night);
            }
        }else{
            // A page row whose holder has no title view is logged and returned early, so it also
            // gets no click handlers.
            if(holder.title == null){
                Log.d("history", "holder title is null");
                return;
            }
            if(Utils.isNightMode(mCtx)) {
                holder.title.setTextColor(mCtx.getResources().getColor(R.color.white));
                holder.icon.setBackgroundResource(R.drawable.earth_night);
            }
            else {
                holder.icon.setBackgroundResource(R.drawable.earth);
            }
            holder.title.setText(item.getTitle());
            // Editing mode always shows the checkbox; the edit icon appears only when editable.
            // A recycled row's old listener must not hear this row's state.
            holder.checkBox.setOnCheckedChangeListener(null);
            if(editing){
                if(editable) {
                    holder.edit.setVisibility(View.VISIBLE);
                }
                holder.checkBox.setVisibility(View.VISIBLE);
                if(!item.isItemTitle())
                    holder.checkBox.setChecked(item.isChecked());
            }
            else {
                if(editable)
                    holder.edit.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.GONE);
            }
            // Lets onClick report this row's position when the edit icon is tapped.
            if (editable)
                holder.edit.setTag(position);
            // Uses the position captured at this bind, then recounts the whole list. With three
            // entries checked, for example, it posts CheckItemMessage(3).
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    data.get(position).setChecked(isChecked);
                    int checkedCount = 0;
                    for (int i = 0; i < data.size(); i++){
                        if(data.get(i).isChecked())
                            checkedCount ++;
                    }
                    EventBus.getDefault().post(new CheckItemMessage(checkedCount));
                }
            });
        }


        // Reports EDIT only if the clicked view carries the edit id and ITEM otherwise, with the
        // position from this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    if(view.getId() != R.id.bookmark_edit)
                        listener.onClick(view, ViewName.ITEM, position);
                    else
                        listener.onClick(view, ViewName.EDIT, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(longClickListener != null)
                    longClickListener.onClick(position);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }
    /**
     * Inner rather than static because it reads editable and registers the enclosing adapter as
     * the edit icon's click listener.
     */
    public class ContentHolder extends ViewHolder{

        public ContentHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.bookmark_title);
            this.icon = view.findViewById(R.id.history_site_icon);
            this.checkBox = view.findViewById(R.id.checkbox);
            if(editable){
                this.edit = view.findViewById(R.id.bookmark_edit);
                this.edit.setOnClickListener(HistoryAdapter.this);
            }

        }
    }

    public interface OnItemClickListener{
        void onClick(View view, ViewName viewName, int position);
    }
    public interface OnItemLongClickListener{
        void onClick(int position);
    }
}
