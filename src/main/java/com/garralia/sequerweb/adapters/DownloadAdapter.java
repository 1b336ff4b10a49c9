/*
 * Shows download records in a RecyclerView, one row per DownloadFile in the caller's list, and
 * lets each row's button drive its download. A bind fills in the name, the total and saved sizes
 * as printable text, and a button label picked from the record's status; in editing mode a
 * checkbox takes the button's place. The button reads the stored record by task id, then pauses,
 * resumes or opens the file, saves the new status on both copies and redraws every row. Checkbox
 * changes reach the caller as UPGRADE_CHOOSED messages on the given handler, and long presses go
 * to the long-click listener.
 */
package com.garralia.sequerweb.adapters;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garralia.sequerweb.MainActivity;
import com.garralia.sequerweb.R;
import com.garralia.sequerweb.models.DownloadFile;
import com.garralia.sequerweb.utils.OpenFileUtils;
import com.garralia.sequerweb.utils.Utils;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Backs every row; the constructor keeps the caller's list reference, so the caller's changes
     * appear after a notify.
     */
    private List<DownloadFile> fileList;
    private Context mCtx;
    /**
     * Value of Message.what sent to mHandler each time a row's checkbox is toggled.
     */
    public static final int UPGRADE_CHOOSED = 1;
    /**
     * Read on every bind, so after setEditing rows switch between button and checkbox only when
     * they are rebound.
     */
    private boolean editing;
    /**
     * Receives the checkbox messages, so it must be non-null by the time a checkbox can change.
     */
    private Handler mHandler;
    /**
     * Set through setOnItemClickListener and read only by onClick.
     */
    private OnItemClickListener listener;
    private OnItemLongClickListener longClickListener;

    /**
     * Tells an OnItemClickListener whether the edit control or the row itself was clicked.
     */
    public enum ViewName{
        EDIT,
        ITEM
    }
    /**
     * Looks up the download_item views once per inflated row, so recycled rows skip findViewById
     * on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView fileTypeImg;
        private TextView fileName;
        private TextView fileSize;
        private TextView savedSize;
        private Button operateBtn;
        private CheckBox checkBox;

        public ViewHolder(View view){
            super(view);
            fileTypeImg = view.findViewById(R.id.file_type_img);
            fileName = view.findViewById(R.id.file_name);
            fileSize = view.findViewById(R.id.file_size);
            savedSize = view.findViewById(R.id.saved_size);
            operateBtn = view.findViewById(R.id.dl_operate_btn);
            checkBox = view.findViewById(R.id.dl_item_checkbox);
        }
    }

    public DownloadAdapter(List<DownloadFile> fileList, Context context, Handler handler){
        this.mCtx = context;
        this.mHandler = handler;
        this.fileList = fileList;

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        DownloadFile df = fileList.get(position);
        holder.fileName.setText(df.getFileName());
        holder.fileSize.setText(Utils.getPrintSize(df.getFileSize()));
        holder.savedSize.setText(Utils.getPrintSize(df.getSavedSize()));
        // Both views get a visibility on every bind because recycled holders keep whatever the
        // previous row set, and the old row's checkbox listener must not hear this row's state.
        holder.checkBox.setOnCheckedChangeListener(null);
        if(editing){
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.operateBtn.setVisibility(View.GONE);
            holder.checkBox.setChecked(df.isChecked());
        }else{
            holder.checkBox.setVisibility(View.GONE);
            holder.operateBtn.setVisibility(View.VISIBLE);
        }
        if(Utils.isNightMode(mCtx)){
            holder.operateBtn.setBackgroundResource(R.drawable.shape_primary_button_night);
            holder.fileName.setTextColor(mCtx.getResources().getColor(R.color.white));
            holder.fileSize.setTextColor(mCtx.getResources().getColor(R.color.white));
            holder.savedSize.setTextColor(mCtx.getResources().getColor(R.color.white));
        }
        // Statuses 0 to 4 map to the pending, downloading, open, paused and failed labels. Any
        // other value falls back to the open label, so the default set here is always replaced.
        String opText = mCtx.getString(R.string.dl_downloading);
        if(df.getStatus() == 0)
            opText = mCtx.getString(R.string.dl_pending);
        else if(df.getStatus() == 1)
            opText = mCtx.getString(R.string.dl_downloading);
        else if(df.getStatus() == 2)
            opText = mCtx.getString(R.string.dl_open);
        else if(df.getStatus() == 3)
            opText = mCtx.getString(R.string.dl_paused);
        else if(df.getStatus() == 4)
            opText = mCtx.getString(R.string.dl_failed);
        else opText = mCtx.getString(R.string.dl_open);
        holder.operateBtn.setText(opText);
        // Acts on the status of the record stored in LitePal for this task id, not on df's. It
        // returns quietly when no record matches, and uses the first match when there are several.
        holder.operateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<DownloadFile> files = LitePal.where("taskid=?", df.getTaskId()+"").find(DownloadFile.class);
                DownloadFile file = null;
                if(!files.isEmpty()){
                    file = files.get(0);
                }
                if(file == null)
                    return;
                // Downloading (1): marks both copies paused (3) and saves before pausing the task
                // in FileDownloader.
                if(file.getStatus() == 1) {
                    df.setStatus(3);
                    file.setStatus(3);
                    file.save();
                    FileDownloader.getImpl().pause(df.getTaskId());
                    Log.i("dl", "pause = " + file.getStatus() + "|" + df.getStatus());
                }
                else if(file.getStatus() == 2){
                    // Status 2: files typed apk only get a toast. Any other file is opened from
                    // the public Downloads folder using df's name and MIME type.
                    Log.d("dl", "file type=" + file.getFileType());
                    if(file.getFileType() != null && file.getFileType().equals("apk")){
                        Log.d("ABC", "open apk");
                        Toast.makeText(mCtx, "We can't install apk", Toast.LENGTH_SHORT).show();
                    }else
                        OpenFileUtils.openAndroidFile(mCtx, Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + df.getFileName(), df.getMimeType());
                }
                else if(file.getStatus() == 3) {
                    // Paused (3): marks both copies as downloading (1) and saves, then starts a
                    // new task from the stored URL into Downloads/name, reporting to
                    // MainActivity's listener. Statuses 0 and 4 change nothing.
                    df.setStatus(1);
                    file.setStatus(1);
                    file.save();
                    FileDownloader.getImpl().create(file.getUrl()).setPath(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + file.getFileName()).setListener(MainActivity.getDownloadListener()).start();
                    Log.i("dl", "restart = " + file.getStatus() + "|" + df.getStatus());
                }
                // Rebinds every row so the button label follows the new status, which is why df is
                // updated in place above.
                notifyDataSetChanged();

            }
        });
        // Reports the position captured at this bind, not a fresh adapter position.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(longClickListener != null)
                    longClickListener.onClick(position);
                return true;
            }
        });
        // Attached only after setChecked above, so restoring the row's state sends no message.
        // Each toggle stores the choice on df and sends an UPGRADE_CHOOSED message that carries no
        // data.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                df.setChecked(isChecked);
                Message message = new Message();
                message.what = UPGRADE_CHOOSED;
                mHandler.sendMessage(message);

            }
        });

    }
    public void setOnItemLongClickListener(OnItemLongClickListener listener){
        this.longClickListener = listener;
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Expects the clicked view's tag to hold an Integer row index. A view with the edit id yields
     * EDIT and any other view yields ITEM; without a listener the click is ignored.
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

    @Override
    public int getItemCount() {
        return this.fileList.size();
    }

    public boolean isEditing() {
        return editing;
    }

    /**
     * Takes effect on the next bind, so callers must notify the adapter afterwards for visible
     * rows to change.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
    }
    public interface OnItemClickListener{
        void onClick(View view, ViewName viewName, int position);
    }
    public interface OnItemLongClickListener{
        void onClick(int position);
    }
}
