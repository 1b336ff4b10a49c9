/*
 * Lists saved download records newest first, keeps them current from download progress events, and
 * deletes either all records or a selected subset. onViewCreated loads the records from the
 * LitePal database into fileList, which the adapter, the handler, the event subscriber and the
 * delete dialog all share and change in place. A long press enters selection mode, where the
 * adapter reports checkbox changes through mHandler and the toolbar shows the count. closeChoose
 * and changeStatus(false) leave selection mode. The fragment stays registered on EventBus from its
 * first resume until onDestroy, and its host must implement OnFragmentInteractionListener, which
 * receives the close request.
 */
package com.garralia.sequerweb.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garralia.sequerweb.BackAction;
import com.garralia.sequerweb.R;
import com.garralia.sequerweb.adapters.DownloadAdapter;
import com.garralia.sequerweb.interfaces.OnFragmentInteractionListener;
import com.garralia.sequerweb.models.DownloadFile;
import com.garralia.sequerweb.models.DownloadMessage;
import com.garralia.sequerweb.utils.Utils;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class DownloadFragment extends Fragment {

    private Context mCtx;
    private OnFragmentInteractionListener mListener;
    private RelativeLayout rlBack, rlClose, noItemLayout;
    private TextView toolbarTitle;
    private Button btnClear;
    private LinearLayout topBarLayout;

    private RecyclerView rvDlList;
    private List<DownloadFile> fileList;
    private DownloadAdapter downloadAdapter;

    /**
     * editing mirrors whether selection mode is shown. deleteAll picks the delete path: true
     * clears every record, false deletes only checked ones. deleteFile holds the state of the
     * dialog's checkbox.
     */
    private boolean editing = false;
    private boolean deleteAll = true, deleteFile = false;

    //用于接收被选的checkbox的数量
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // UPGRADE_CHOOSED recounts the checked items over the whole list instead of keeping a
            // running total. This way the toolbar count cannot drift from the checkbox state.
            switch (msg.what) {
                // The adapter that was given this handler sends this message. fileList is the same
                // list the adapter shows, so two ticked records out of five give setChoosedNum(2).
                case DownloadAdapter.UPGRADE_CHOOSED:
                    int num = 0;
                    for (DownloadFile file : fileList) {
                        if (file.isChecked()) num++;
                    }

                    setChoosedNum(num);
                    break;
            }
        }
    };


    public DownloadFragment() {
        // Required empty public constructor
    }

    /**
     * No arguments are set, so the argument check in onCreate finds nothing to read.
     */
    public static DownloadFragment newInstance() {
        DownloadFragment fragment = new DownloadFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_download, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stores the same close request that close() sends in the shared BackAction.bundle.
        BackAction.bundle = new Bundle();
        BackAction.bundle.putString("from", "download_fragment");
        BackAction.bundle.putString("action", "close_download_fragment");


        rlClose = view.findViewById(R.id.common_close_choose);
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving selection by the close icon first resets the adapter and deleteAll, then
                // swaps the icon back and unticks every record.
                closeChoose();

                changeStatus(false);
            }
        });
        btnClear = view.findViewById(R.id.dl_clear);

        toolbarTitle = view.findViewById(R.id.common_toolbar_title);
        toolbarTitle.setText(R.string.dl_title);

        rlBack = view.findViewById(R.id.common_topbar_back);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        noItemLayout = view.findViewById(R.id.no_item_layout);
        rvDlList = view.findViewById(R.id.dl_list);

        // The records read below are ordered by the downloaddate column descending, so the newest
        // download comes first.
        LinearLayoutManager manager = new LinearLayoutManager(mCtx);
        rvDlList.setLayoutManager(manager);

        //从数据库里取出下载记录
        fileList = LitePal.order("downloaddate desc").find(DownloadFile.class);
        // The adapter is made even with no records, for a download that starts while this page
        // is open.
        downloadAdapter = new DownloadAdapter(fileList, mCtx, mHandler);
        rvDlList.setAdapter(downloadAdapter);
        // A long press on any row enters selection mode. Checkboxes appear, the back button turns
        // into a close icon, and the title shows that none are selected. deleteAll becomes false,
        // so the clear button deletes only checked records.
        downloadAdapter.setOnItemLongClickListener(new DownloadAdapter.OnItemLongClickListener() {
            @Override
            public void onClick(int position) {
                downloadAdapter.setEditing(true);

                changeStatus(true);

                setChoosedNum(0);

                downloadAdapter.notifyDataSetChanged();

                deleteAll = false;
            }
        });
        // With no records, the clear button is hidden along with the list. onMessageEvent shows
        // both again when a new download arrives.
        if (fileList.isEmpty()) {
            btnClear.setVisibility(View.GONE);

            rvDlList.setVisibility(View.GONE);
            noItemLayout.setVisibility(View.VISIBLE);
        } else {
            //list里有东西就显示在界面上
            noItemLayout.setVisibility(View.GONE);
            rvDlList.setVisibility(View.VISIBLE);
        }

        //删除按钮
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each dialog opens with the box unticked.
                deleteFile = false;
                // The dialog holds one checkbox asking whether to delete the files too. Its state
                // is copied into deleteFile each time it changes.
                new AlertDialog.Builder(mCtx)
                        .setTitle(getString(R.string.delete_confirm_msg))
                        .setMultiChoiceItems(new String[]{getString(R.string.delete_file_same_time)}, new boolean[]{false}, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                deleteFile = isChecked;
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling only closes the dialog, leaving the records and
                                // selection mode as they were.
                                return;
                            }
                        })
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // deleteAll is false only after the long-press listener has
                                // entered selection mode, so this branch deletes just the checked
                                // records.
                                if (!deleteAll) {
                                    int successNum = 0;
                                    // The loop runs from the end because records are removed from
                                    // fileList during it. For example, with three records and the
                                    // first and last checked, i=2 removes the last and then i=0
                                    // removes the first, so no index shifts under the loop.
                                    for (int i = fileList.size() - 1; i >= 0; i--) {
                                        DownloadFile file = fileList.get(i);
                                        if (file.isChecked()) {
                                            successNum++;

                                            // The path is rebuilt from the external storage root,
                                            // the Downloads folder and the record's stored file
                                            // name.
                                            String aimPath = Environment.getExternalStorageDirectory()
                                                    + File.separator
                                                    + Environment.DIRECTORY_DOWNLOADS
                                                    + File.separator
                                                    + file.getFileName();

                                            // FileDownloader.clear drops the library's task data
                                            // for this id and path before the file itself is
                                            // deleted.
                                            FileDownloader.getImpl().clear(file.getTaskId(), aimPath);


                                            File f = new File(aimPath);
                                            if (f.exists() && f.isFile()) f.delete();

                                            //删除数据库中相关信息
                                            LitePal.deleteAll(DownloadFile.class, "taskid=?", String.valueOf(file.getTaskId()));

                                            //删除list里的元素
                                            fileList.remove(file);
                                        }
                                    }

                                    if (mCtx != null) {
                                        // successNum counts the checked records. When none were
                                        // checked, nothing was deleted and the user is told to
                                        // pick at least one; for example, zero of four checked
                                        // gives that message.
                                        if (successNum == 0) Toast.makeText(mCtx, getString(R.string.dl_at_least_one), Toast.LENGTH_SHORT).show();
                                        else Toast.makeText(mCtx, getString(R.string.dl_delete_success), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // The delete-all path clears all FileDownloader task data and
                                    // deletes files from the Downloads folder only when the box
                                    // was ticked. It then empties the table and the list.
                                    FileDownloader.getImpl().clearAllTaskData();
                                    if (deleteFile) {
                                        for (DownloadFile df : fileList) {
                                            File file = new File(Environment.getExternalStorageDirectory()
                                                    + File.separator
                                                    + Environment.DIRECTORY_DOWNLOADS
                                                    + File.separator
                                                    + df.getFileName());
                                            if (file.exists() && file.isFile()) {
                                                file.delete();
                                            }
                                        }
                                    }

                                    LitePal.deleteAll(DownloadFile.class);
                                    fileList.clear();
                                }

                                // Only the clear button and the empty view are toggled here; the
                                // list view keeps its visibility.
                                if (fileList.isEmpty()) {
                                    btnClear.setVisibility(View.GONE);
                                    noItemLayout.setVisibility(View.VISIBLE);
                                }

                                // Always leave selection mode after deleting, which puts deleteAll
                                // back to true and the back button and title back.
                                closeChoose();
                                changeStatus(false);
                            }
                        }).show();
            }
        });

        // Night mode recolours the top bar, the clear button and the page background; otherwise
        // the layout's own backgrounds remain.
        topBarLayout = view.findViewById(R.id.common_top_bar_layout);
        LinearLayout downloadLayout = view.findViewById(R.id.dl_layout);

        //日间模式和夜间模式
        if (Utils.isNightMode(mCtx)) {
            topBarLayout.setBackgroundResource(R.color.common_top_bar_bg_night);
            btnClear.setBackgroundResource(R.drawable.shape_long_button_night);
            //子页面背景色
            downloadLayout.setBackgroundResource(R.color.sub_page_main_bg_night);
        }
    }

    /**
     * Progress events arrive on the main thread, so the list and adapter are only touched from the
     * UI thread. A record is matched by task id and updated in place. The size is filled in only
     * if it was unknown (0) and the event now knows it. An unknown id is appended at the end,
     * below the newest-first entries, and the list is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadMessage message) {
        DownloadFile file = message.file;

        boolean exist = false;
        // The loop does not stop at the first match, so every record with this task id is updated
        // and the adapter is refreshed on each match.
        for (int i = 0; i < fileList.size(); i++) {
            if (file.getTaskId() == fileList.get(i).getTaskId()) {
                //id相同的，更新其大小状态等信息
                DownloadFile tmp = fileList.get(i);

                tmp.setSavedSize(file.getSavedSize());
                tmp.setStatus(file.getStatus());

                //之前不知道大小的，补上文件大小
                if (tmp.getFileSize() == 0 && file.getFileSize() > 0) {
                    tmp.setFileSize(file.getFileSize());
                }

                downloadAdapter.notifyDataSetChanged();
                exist = true;
            }
        }

        if (exist) return;

        // The event's own object is added, so later events for the same id update it in place.
        fileList.add(message.file);

        downloadAdapter.notifyDataSetChanged();
        btnClear.setVisibility(View.VISIBLE);
        noItemLayout.setVisibility(View.GONE);
        rvDlList.setVisibility(View.VISIBLE);
    }

    //关闭选择
    public void closeChoose() {
        // closeChoose only resets the adapter and the flags. Callers also call changeStatus(false)
        // to swap the toolbar back and untick the records.
        downloadAdapter.setEditing(false);
        downloadAdapter.notifyDataSetChanged();

        deleteAll = true;
        editing = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks OnFragmentInteractionListener fails at once, so close()
        // can rely on mListener while the fragment is attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        mCtx = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        mCtx = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, so the isRegistered check keeps
        // EventBus from rejecting a second registration. Only onDestroy unregisters, so events
        // keep arriving while the fragment is paused.
        if (EventBus.getDefault().isRegistered(this)) return;

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    public void close() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "download_fragment");
        bundle.putString("action", "close_download_fragment");
        // mListener is null after onDetach, so close() must only be called while the fragment is
        // attached.
        mListener.onFragmentInteraction(bundle);
    }

    public void changeStatus(boolean status) {
        editing = status;
        // Selection mode shows the close icon in place of back. Leaving it restores the back
        // button and the plain title and unticks every record in fileList.
        if (editing) {
            rlClose.setVisibility(View.VISIBLE);
            rlBack.setVisibility(View.GONE);
        } else {
            rlClose.setVisibility(View.GONE);
            rlBack.setVisibility(View.VISIBLE);
            toolbarTitle.setText(R.string.dl_title);

            //去掉已选中的
            for (DownloadFile f : fileList) {
                f.setChecked(false);
            }
        }
    }

    public void setChoosedNum(int num) {
        // For example, 3 selected fills the selected_num string with 3, while 0 or less shows the
        // selected_none text.
        if (num > 0) {
            toolbarTitle.setText(getString(R.string.selected_num, num));
        } else {
            toolbarTitle.setText(getString(R.string.selected_none));
        }
    }
}
