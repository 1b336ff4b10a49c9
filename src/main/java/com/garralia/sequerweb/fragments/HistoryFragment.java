/*
 * Shows stored History records from LitePal in a RecyclerView through HistoryAdapter. When the
 * type argument is "history" the records are grouped under per-day header rows; any other type
 * shows them as one flat list. newInstance stores the type, onCreate reads it, and onViewCreated
 * builds the list and adapter through initData, which calls initList. A long press puts the
 * adapter into editing mode and turns the delete button from clearing the whole table into
 * deleting only checked rows, until closeChoose reverts it. Taps on non-header rows pass the URL
 * to the BookmarkHistoryFragment registered under the tag "history_bookmark".
 */
package com.garralia.sequerweb.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garralia.sequerweb.R;
import com.garralia.sequerweb.adapters.HistoryAdapter;
import com.garralia.sequerweb.controllers.HistoryController;
import com.garralia.sequerweb.models.CheckItemMessage;
import com.garralia.sequerweb.models.History;
import com.garralia.sequerweb.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class HistoryFragment extends Fragment {

    // argument key for the list type
    private static final String ARG_TYPE = "type";
    private String type;
    private Button btnDelete;
    /**
     * True means the confirm dialog wipes the whole History table; a long press sets it false so
     * only checked rows go, and closeChoose sets it back.
     */
    private boolean deleteAll = true;
    private boolean viewCreated = false;
    private RecyclerView bookmarkRView;
    /**
     * Rows backing the adapter; in history mode it mixes header rows built in memory (itemTitle
     * true, never saved) with stored records, otherwise it is the query result itself.
     */
    private List<History> historyList;
    private HistoryController historyController;
    /**
     * Set in onAttach and cleared in onDetach, so it is only usable while the fragment is
     * attached.
     */
    private Context mCtx;

    private HistoryAdapter historyAdapter;
    private RelativeLayout noItemLayout;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     *
     * @return A new instance of fragment HistoryFragment.
     */
    public static HistoryFragment newInstance(String type) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        // Kept in the arguments bundle so the framework can restore it when it recreates the
        // fragment through the empty constructor.
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public HistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built without newInstance; type then stays
        // null.
        if (getArguments() != null) {
            type = getArguments().getString(ARG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i("bookmark", "create view");
        return inflater.inflate(R.layout.fragment_bookmark, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        btnDelete = view.findViewById(R.id.delete_bookmark);
        bookmarkRView = view.findViewById(R.id.bookmark_list);
        bookmarkRView.setLayoutManager(new LinearLayoutManager(mCtx));
        // Must exist before initData, because initList appends header and record rows to it in
        // history mode.
        historyList = new ArrayList<>();
        initData();

        TextView emptyTxt = view.findViewById(R.id.empty_txt);
        emptyTxt.setText(R.string.no_browsing_history);
        noItemLayout = view.findViewById(R.id.no_item_layout);
        // Checked after initData, since only then does the list hold the loaded rows; an empty
        // list hides the delete button.
        if (historyList.size() == 0) {
            noItemLayout.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.GONE);
        } else {
            noItemLayout.setVisibility(View.GONE);
        }

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //confirm for delete
                new AlertDialog.Builder(mCtx).setTitle(getString(R.string.delete_confirm_title)).setMessage(getString(R.string.delete_confirm_msg))
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //do nothing
                            }
                        }).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //delete checked items
                        if (!deleteAll) {
                            // Walks backwards so that removing a row never shifts the rows still
                            // to be visited.
                            for (int i=historyList.size() -1 ; i>=0; i--) {
                                History history = historyList.get(i);
                                if (history.isChecked()) {
                                    // The database row goes first, then the in-memory row, so both
                                    // stay in step.
                                    LitePal.delete(History.class, history.getId());
                                    historyList.remove(history);
                                }
                            }

                            // drop date headers left without items
                            for (int i=historyList.size() -1 ; i>=0; i--) {
                                // Second backward pass: unchecks every remaining row and drops
                                // headers with no items under them. Example: [H1, a, H2, b] with a
                                // deleted becomes [H1, H2, b]; at H1 the next row H2 is a header,
                                // so H1 goes, leaving [H2, b].
                                History history = historyList.get(i);
                                history.setChecked(false);
                                // A header in the last position has no items after it.
                                if (i == historyList.size() - 1) {
                                    if (history.isItemTitle()) {
                                        historyList.remove(history);
                                    }
                                } else {
                                    if (history.isItemTitle()) {
                                        // A header that is the only row left, or is directly
                                        // followed by another header, has lost all its items.
                                        if (historyList.size() == 1 || (i<historyList.size()-1 && historyList.get(i+1).isItemTitle())) {
                                            historyList.remove(history);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Removes every History row in the database, not only the checked
                            // ones.
                            LitePal.deleteAll(History.class);
                            historyList.clear();
                        }
                        // Leaves editing mode after any delete so checkboxes are hidden on redraw.
                        historyAdapter.setEditing(false);
                        historyAdapter.notifyDataSetChanged();

                        //if all were deleted
                        if (historyList.size() == 0) {
                            noItemLayout.setVisibility(View.VISIBLE);
                            btnDelete.setVisibility(View.GONE);
                        }
                    }
                }).show();
            }
        });


        // Night mode swaps the button and page backgrounds for their dark variants.
        if (Utils.isNightMode(mCtx)) {
            btnDelete.setBackgroundResource(R.drawable.shape_primary_button_night);
            LinearLayout layout = view.findViewById(R.id.bookmark_layout);
            layout.setBackgroundResource(R.color.sub_page_main_bg_night);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("bookmark", "on start");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("bookmark", "on resume");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("bookmark", "on stop");
    }

    /**
     * Needs onViewCreated to have run, since historyAdapter and btnDelete are only assigned there.
     */
    public void closeChoose() {
        historyAdapter.setEditing(false);
        historyAdapter.notifyDataSetChanged();
        btnDelete.setText(R.string.delete_all);
        deleteAll = true;
    }

    /**
     * initData replaces historyAdapter with a new one bound to the new list, so the notify applies
     * to that new adapter.
     */
    public void refreshData() {
        historyList.clear();
        historyList = new ArrayList<>();
        initData();
        historyAdapter.notifyDataSetChanged();
    }

    public void initList() {
        if (type == null) return;

        // Newest first, which keeps each day's records next to each other so one header per day is
        // enough.
        List<History> histories =  LitePal.order("createdat desc").find(History.class);
        // The formatted day string is the grouping key; it uses the device's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        if (type.equals("history")) {
            // Holds the key of the last header added; a header is added only when a record's day
            // differs from it. Example: two records from one day and one from the day before give
            // [header, r1, r2, header, r3].
            String day = "";
            for (History history : histories) {
                // Records without a creation time get no header and join the group above them.
                if (history.getCreatedAt() != null && !df.format(history.getCreatedAt()).equals(day)) {
                    History title = new History();
                    title.setCreatedAt(history.getCreatedAt());
                    title.setItemTitle(true);
                    day = df.format(history.getCreatedAt());
                    title.setTitle(day);
                    historyList.add(title);
                }
                historyList.add(history);
            }
        } else {
            Log.i("bookmark", "bookmark s=" + histories.size());
            // Non-history types show the query list as is, with no headers, replacing the
            // ArrayList built earlier.
            historyList = histories;
        }
    }

    public void initData() {
        initList();
        for (History history : historyList) {
            Log.d("history", "url=" + history.getUrl());
        }
        if (historyList != null) {
            // A fresh adapter is made on every call, so both listeners are registered again on it.
            historyAdapter = new HistoryAdapter(historyList, mCtx);
            // Only the non-history list is marked editable on the adapter.
            if (type.equals("history")) {
                historyAdapter.setEditable(false);
            } else {
                historyAdapter.setEditable(true);
            }

            bookmarkRView.setAdapter(historyAdapter);
            historyAdapter.setOnItemClickListener(new HistoryAdapter.OnItemClickListener() {
                @Override
                public void onClick(View v, HistoryAdapter.ViewName viewName, int pos) {

                    // pos indexes historyList, the same list the adapter displays.
                    History history = historyList.get(pos);
                    // Taps are ignored on header rows and while rows are being selected.
                    if (!historyAdapter.isEditing() && !history.isItemTitle()) {
                        BookmarkHistoryFragment bookmarkHistoryFragment =
                                (BookmarkHistoryFragment)getActivity().getSupportFragmentManager()
                                        .findFragmentByTag("history_bookmark");
                        Log.i("bookmark", "" + bookmarkHistoryFragment.getClass());
                        if (bookmarkHistoryFragment != null) {
                            bookmarkHistoryFragment.clickBookmark(history.getUrl());
                        }
                    }
                }
            });

            historyAdapter.setOnItemLongClickListener(new HistoryAdapter.OnItemLongClickListener() {
                @Override
                public void onClick(int pos) {
                    //to manage item selected
                    if (historyAdapter.isEditing()) {
                        return;
                    }

                    // Posts a CheckItemMessage carrying 0 on the default EventBus before switching
                    // into editing mode.
                    EventBus.getDefault().post(new CheckItemMessage(0));
                    historyAdapter.setEditing(true);
                    historyAdapter.notifyDataSetChanged();

                    BookmarkHistoryFragment bookmarkHistoryFragment =
                            (BookmarkHistoryFragment)getActivity().getSupportFragmentManager()
                                    .findFragmentByTag("history_bookmark");
                    if (bookmarkHistoryFragment != null) {
                        // Tells the parent fragment that selection mode is on.
                        bookmarkHistoryFragment.changeStatus(true);
                    }
                    // With deleteAll false, the confirm dialog deletes only the checked rows.
                    btnDelete.setText(R.string.delete);
                    deleteAll = false;
                }
            });
        }


    }

    public void update() {
        // Redraws the current rows without reloading them from the database.
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.i("bookmark", "hidden changed");
        // Nothing is reloaded on hide; when shown again the list is rebuilt from the database with
        // a new adapter.
        if (hidden) {
            return;
        }
        historyList.clear();
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("bookmark", "hidden changed2 visible=" + isVisibleToUser);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCtx = context;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        mCtx = null;
    }
}
