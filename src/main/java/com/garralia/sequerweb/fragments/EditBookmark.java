/*
 * Lets the user edit a bookmark's name and address in a dialog and saves the change. newInstance
 * passes the dialog title and a Serializable Bookmark, onCreate reads them, and onViewCreated
 * fills the two input fields from the bookmark. On confirm, both fields are checked and the
 * address text is turned into a URL, either by normalising a URL or by building a search URL from
 * the saved search engine. The bookmark is then saved, and the fragment tagged "history_bookmark"
 * leaves selection mode.
 */
package com.garralia.sequerweb.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garralia.sequerweb.R;
import com.garralia.sequerweb.models.Bookmark;
import com.garralia.sequerweb.utils.UrlUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class EditBookmark extends DialogFragment implements View.OnClickListener {

    private static final String ARG_TITLE = "dialog_title", ARG_SITE = "data";
    private Context mCtx;

    private TextView txtTitle, confirm, close;
    private TextInputEditText edtName, edtUrl;
    private TextInputLayout nameLayout, urlLayout;

    private String mTitle;
    private Bookmark bookmark;

    public EditBookmark() {
        // Required empty public constructor
    }

    public static EditBookmark newInstance(String dialogTitle, Bookmark item) {
        EditBookmark fragment = new EditBookmark();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, dialogTitle);
        args.putSerializable(ARG_SITE, item);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            bookmark = (Bookmark) getArguments().getSerializable(ARG_SITE);
        }

        setStyle(STYLE_NO_TITLE, R.style.MiddleDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_edit_bookmark, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txtTitle = view.findViewById(R.id.edit_bookmark_title);
        txtTitle.setText(mTitle);

        close = view.findViewById(R.id.close_dialog);
        confirm = view.findViewById(R.id.confirm);

        edtName = view.findViewById(R.id.edt_site_name);
        edtUrl = view.findViewById(R.id.edt_site_url);

        nameLayout = view.findViewById(R.id.edt_name_layout);
        urlLayout = view.findViewById(R.id.edt_url_layout);

        // With no bookmark argument the fields start empty, and confirm only validates and then
        // dismisses.
        if (bookmark != null) {
            edtName.setText(bookmark.getTitle());
            edtUrl.setText(bookmark.getUrl());
        }

        close.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_dialog:
                dismiss();
                break;
            case R.id.confirm:
                // Each field gets its own error before any early return, so both messages can show
                // together. A field filled in since the last try has its error cleared.
                if (TextUtils.isEmpty(edtName.getText().toString())) {
                    nameLayout.setError(getString(R.string.name_required));
                    nameLayout.setErrorEnabled(true);
                } else {
                    nameLayout.setErrorEnabled(false);
                }

                if (TextUtils.isEmpty(edtUrl.getText().toString())) {
                    urlLayout.setError(getString(R.string.url_required));
                    urlLayout.setErrorEnabled(true);
                } else {
                    urlLayout.setErrorEnabled(false);
                }

                // An empty field also stops here with a toast, leaving the dialog open for
                // correction.
                if (TextUtils.isEmpty(edtName.getText().toString())
                || TextUtils.isEmpty(edtUrl.getText().toString())) {
                    Toast.makeText(mCtx, "Name and Url is required", Toast.LENGTH_SHORT).show();
                    return;
                }

                String urlStr = edtUrl.getText().toString();
                // Text that UrlUtils accepts as a URL is passed through checkUrl; anything else is
                // treated as a search query.
                if (UrlUtils.isUrl(urlStr)) {
                    urlStr = UrlUtils.checkUrl(urlStr);
                } else {
                    SharedPreferences sp = mCtx.getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE);
                    // The engine falls back to "google" when none is stored. For example, typing
                    // cats dogs gives that engine's search URL followed by cats%20dogs, since
                    // Uri.encode escapes the space.
                    String engine = sp.getString(getString(R.string.pref_key_search_engine), "google");
                    urlStr = UrlUtils.getSearchUrl(engine) + Uri.encode(urlStr);
                }

                // Only an existing bookmark is updated and saved. The history fragment's
                // closeChoose runs only after such a save, and only when that fragment is found by
                // its tag.
                if (bookmark != null) {
                    bookmark.setTitle(edtName.getText().toString());
                    bookmark.setUrl(urlStr);
                    bookmark.save();

                    BookmarkHistoryFragment fragment = (BookmarkHistoryFragment) getActivity().getSupportFragmentManager().findFragmentByTag("history_bookmark");
                    if (fragment != null) {
                        fragment.closeChoose();
                    }
                }

                dismiss();
                break;
        }
    }

    /**
     * mCtx serves the toast and the preference lookup in onClick and is cleared again on detach.
     */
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
