/*
 * Keeps one list of bookmarks shared with its adapter and refills it from LitePal whenever it
 * loads or leaves selection. Selection state lives in two places kept in step: the adapter's
 * editing flag and the deleteAll field, which the long press sets to selective mode and
 * closeChoose resets. The parent fragment, found by its tag, is told when selection starts and,
 * after a delete, asked to close it; without a parent the fragment closes selection itself. The
 * context from onAttach is used throughout onViewCreated, so views must be built only while
 * attached.
 */
package com.garralia.sequerweb.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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
import com.garralia.sequerweb.adapters.BookmarkAdapter;
import com.garralia.sequerweb.models.Bookmark;
import com.garralia.sequerweb.models.CheckItemMessage;
import com.garralia.sequerweb.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * The bookmark tab of BookmarkHistoryFragment, newest first. Tapping a bookmark opens it; a long
 * press starts selection, where each row can be checked or edited; the delete button removes the
 * checked bookmarks, or all of them outside selection.
 */
public class BookmarkFragment extends Fragment {

    private static final String ARG_TYPE = "type";

    private Context mCtx;
    /**
     * The same instance is given to the adapter, so loadBookmarks empties and refills it in place
     * instead of assigning a new list.
     */
    private List<Bookmark> bookmarks = new ArrayList<>();
    private BookmarkAdapter bookmarkAdapter;
    private Button btnDelete;
    private RelativeLayout noItemLayout;
    /**
     * True outside selection, where the button deletes every row; false during selection, where
     * only checked rows go.
     */
    private boolean deleteAll = true;

    public BookmarkFragment() {
        // Required empty public constructor
    }

    public static BookmarkFragment newInstance(String type) {
        BookmarkFragment fragment = new BookmarkFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bookmark, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnDelete = view.findViewById(R.id.delete_bookmark);
        noItemLayout = view.findViewById(R.id.no_item_layout);
        TextView emptyTxt = view.findViewById(R.id.empty_txt);
        emptyTxt.setText(R.string.no_bookmark);
        RecyclerView rvBookmarks = view.findViewById(R.id.bookmark_list);
        rvBookmarks.setLayoutManager(new LinearLayoutManager(mCtx));

        bookmarkAdapter = new BookmarkAdapter(bookmarks, mCtx);
        // Editable before any holder is made, so every row gets its edit button.
        bookmarkAdapter.setEditable(true);
        rvBookmarks.setAdapter(bookmarkAdapter);
        bookmarkAdapter.setOnItemClickListener(new BookmarkAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, BookmarkAdapter.ViewName viewName, int position) {
                // position indexes the shared list, which matches the adapter's rows because both
                // use the same instance.
                Bookmark bookmark = bookmarks.get(position);
                if (viewName == BookmarkAdapter.ViewName.EDIT) {
                    EditBookmark.newInstance(getString(R.string.edit_bookmark), bookmark)
                            .show(getFragmentManager(), "edit_bookmark");
                } else if (!bookmarkAdapter.isEditing()) {
                    BookmarkHistoryFragment parent = getBookmarkHistoryFragment();
                    if (parent != null) {
                        parent.clickBookmark(bookmark.getUrl());
                    }
                }
            }
        });
        bookmarkAdapter.setOnItemLongClickListener(new BookmarkAdapter.OnItemLongClickListener() {
            @Override
            public void onClick(int position) {
                // A long press during selection is ignored, so the message and the parent's status
                // change happen once per selection.
                if (bookmarkAdapter.isEditing()) {
                    return;
                }
                EventBus.getDefault().post(new CheckItemMessage(0));
                bookmarkAdapter.setEditing(true);
                // Binds every row again so all of them pick up the editing state at once.
                bookmarkAdapter.notifyDataSetChanged();
                BookmarkHistoryFragment parent = getBookmarkHistoryFragment();
                if (parent != null) {
                    parent.changeStatus(true);
                }
                // From here the button deletes only checked rows.
                btnDelete.setText(R.string.delete);
                deleteAll = false;
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is deleted unless the user confirms; cancel just closes the dialog.
                new AlertDialog.Builder(mCtx)
                        .setTitle(getString(R.string.delete_confirm_title))
                        .setMessage(getString(R.string.delete_confirm_msg))
                        .setNegativeButton(getString(R.string.cancel), null)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delete();
                            }
                        })
                        .show();
            }
        });

        if (Utils.isNightMode(mCtx)) {
            btnDelete.setBackgroundResource(R.drawable.shape_primary_button_night);
            LinearLayout layout = view.findViewById(R.id.bookmark_layout);
            layout.setBackgroundResource(R.color.sub_page_main_bg_night);
        }
        loadBookmarks();
    }

    private void delete() {
        if (deleteAll) {
            LitePal.deleteAll(Bookmark.class);
        } else {
            // Checks are read from the in-memory rows and each checked one is deleted by its id;
            // with none checked nothing is removed, but selection still closes.
            for (Bookmark bookmark : bookmarks) {
                if (bookmark.isChecked()) {
                    LitePal.delete(Bookmark.class, bookmark.getId());
                }
            }
        }
        // Without the parent fragment, closeChoose here resets selection and reloads the list.
        BookmarkHistoryFragment parent = getBookmarkHistoryFragment();
        if (parent != null) {
            parent.closeChoose();
        } else {
            closeChoose();
        }
    }

    /**
     * Leaves selection and lists the stored bookmarks again, so deletes and edits show at once.
     */
    public void closeChoose() {
        bookmarkAdapter.setEditing(false);
        btnDelete.setText(R.string.delete_all);
        deleteAll = true;
        loadBookmarks();
    }

    private void loadBookmarks() {
        bookmarks.clear();
        // Sorted by creation time, newest first; the whole table is read on every load.
        bookmarks.addAll(LitePal.order("createdat desc").find(Bookmark.class));
        bookmarkAdapter.notifyDataSetChanged();
        // An empty table shows the placeholder and hides the delete button, so there is nothing to
        // confirm.
        noItemLayout.setVisibility(bookmarks.isEmpty() ? View.VISIBLE : View.GONE);
        btnDelete.setVisibility(bookmarks.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private BookmarkHistoryFragment getBookmarkHistoryFragment() {
        // Returns null when no fragment carries that tag, which every caller here checks.
        return (BookmarkHistoryFragment) getActivity().getSupportFragmentManager().findFragmentByTag("history_bookmark");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before onViewCreated, which passes it to the layout manager, the adapter and the
        // dialogs.
        mCtx = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCtx = null;
    }
}
