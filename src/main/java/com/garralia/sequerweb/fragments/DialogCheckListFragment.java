/*
 * Shows a titled single-choice list of CheckItem entries in a dialog and saves the picked entry's
 * value to shared preferences under a key the caller supplies. newInstance packs the title, items
 * and key into the arguments, onCreate reads them back, and onViewCreated binds them to the list.
 * A tap unticks every item, ticks the tapped one and writes the preference. It then passes the
 * chosen title to the fragment tagged "settings_fragment" and closes.
 */
package com.garralia.sequerweb.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garralia.sequerweb.R;
import com.garralia.sequerweb.adapters.CheckListAdapter;
import com.garralia.sequerweb.models.CheckItem;

import java.util.ArrayList;

public class DialogCheckListFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_DATA = "data";
    private static final String ARG_KEY = "sp_key";

    private Context mCtx;
    private TextView txtTitle;
    private ListView lvCheck;
    private CheckListAdapter checkListAdapter;
    private String spKey;

    private String mTitle;
    private ArrayList<CheckItem> mList;
    private ArrayList<CheckItem> checkList;

    public DialogCheckListFragment() {
        // Required empty public constructor
    }

    /**
     * The raw list is stored as a parcelable array list, so its elements must be Parcelable
     * CheckItem objects for onCreate to read them back.
     */
    public static DialogCheckListFragment newInstance(String title, ArrayList list, String key) {
        DialogCheckListFragment fragment = new DialogCheckListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putParcelableArrayList(ARG_DATA, list);
        args.putString(ARG_KEY, key);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            mList = getArguments().getParcelableArrayList(ARG_DATA);
            spKey = getArguments().getString(ARG_KEY);
        }

        setStyle(STYLE_NO_TITLE, R.style.MiddleDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dialog_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txtTitle = view.findViewById(R.id.check_list_title);
        txtTitle.setText(mTitle);
        lvCheck = view.findViewById(R.id.check_list);

        // mCtx is already set here because onAttach runs before the view is created. The adapter
        // shares mList, so ticking items below changes what it draws once notified.
        checkListAdapter = new CheckListAdapter(mCtx, mList);
        lvCheck.setAdapter(checkListAdapter);
        lvCheck.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every item is cleared first, so at most one stays ticked and the list acts like
                // radio buttons. For example, with A, B and C and B ticked, tapping C leaves only
                // C ticked.
                for (CheckItem item : mList) {
                    item.setChecked(false);
                }
                CheckItem cItem = mList.get(position);
                cItem.setChecked(true);
                updatePreference(spKey, cItem.getValue());

                checkListAdapter.notifyDataSetChanged();

                // The dialog closes only when the settings fragment is found by this tag.
                // Otherwise it stays open, though the preference has already been saved.
                SettingsFragment fragment = (SettingsFragment)getFragmentManager().findFragmentByTag("settings_fragment");
                if (fragment != null) {
                    fragment.updateChecked(spKey, cItem.getTitle());
                    dismiss();
                }
            }
        });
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

    /**
     * Nothing is written when the key or value is null or empty. apply() commits to the preference
     * file in the background without blocking the click.
     */
    public void updatePreference(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            SharedPreferences sp = mCtx.getSharedPreferences(getString(R.string.pref_file_name),
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }
}
