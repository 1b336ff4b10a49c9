/*
 * Shows the browser settings screen and keeps its rows in step with a private SharedPreferences
 * file that onAttach opens, so onAttach must run before onViewCreated. onViewCreated fills each
 * row's label from the stored values, and init builds the option lists. Tapping a row opens a
 * DialogCheckListFragment with one of those lists and its preference key. The no-picture switch
 * writes its preference straight away. Closing, clearing data and applying settings are reported
 * to the host activity as bundles with "from" and "action" keys. After a selection, updateChecked
 * is called with the key and value so the matching label is refreshed.
 */
package com.garralia.sequerweb.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garralia.sequerweb.BackAction;
import com.garralia.sequerweb.MainActivity;
import com.garralia.sequerweb.R;
import com.garralia.sequerweb.interfaces.OnFragmentInteractionListener;
import com.garralia.sequerweb.models.CheckItem;
import com.garralia.sequerweb.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class SettingsFragment extends Fragment{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the argument bundle in onCreate.
     */
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private TextView txtTitle;
    /**
     * Opened once in onAttach and read by init and onViewCreated to find the current values.
     */
    private SharedPreferences sp;
    private TextView txtSearchEngine;
    private TextView txtUserAgent;
    private TextView txtTextSize;
    private RelativeLayout rlTextSizeLayout;
    /**
     * The three lists are replaced on each init call; in every CheckItem the checked flag marks
     * whether it matches the value stored now.
     */
    private ArrayList<CheckItem> searchEngineList;
    private ArrayList<CheckItem> userAgentList;
    private ArrayList<CheckItem> textSizeList;
    private Switch switchNoPicture;
    private LinearLayout topBarLayout;
    /**
     * The attached host context, cleared in onDetach; updateChecked casts it to MainActivity and
     * the feedback row starts activities through it.
     */
    private Context mCtx;

    public SettingsFragment() {

    }

    /**
     * Puts both strings in the argument bundle, which the fragment keeps across recreation;
     * onCreate reads them back.
     */
    public static SettingsFragment newInstance(String param1, String param2) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Rebuilds all three lists from fixed arrays, which is why each row click calls it again to
     * pick up values saved since the last call.
     */
    public void init() {

        searchEngineList = new ArrayList<>();
        userAgentList = new ArrayList<>();
        textSizeList = new ArrayList<>();
        String currentTextSize = sp.getString(getString(R.string.pref_key_text_zoom_size), "100");
        String[] textSizeTitleArr = {"Largest", "Large", "Normal", "Small", "Smallest"};
        String[] textSizeValueArr = {"200", "150", "100", "75", "50"};

        // The title and value arrays pair up by index, so a stored "150" checks "Large"; a stored
        // value matching none of the five leaves every item unchecked.
        for(int i = 0; i < textSizeValueArr.length; i++) {
            textSizeList.add(new CheckItem(textSizeTitleArr[i], textSizeValueArr[i], currentTextSize.equals(textSizeValueArr[i])));
        }
        String curSearchEngine = sp.getString(getString(R.string.pref_key_search_engine), "Google");
        String curUserAgent = sp.getString(getString(R.string.pref_key_user_agent), "Android");
        String[] searchEngineArr = {"Google", "Bing", "Yahoo", "DuckDuckGo", "Baidu", "Yandex"};
        String[] userAgentArr = {"Android", "iPhone", "iPad", "PC"};
        // Search engine and user agent compare case-insensitively, so a stored "google" still
        // checks "Google"; for these two lists, title and value are the same string.
        for(int i = 0; i < searchEngineArr.length; i++) {
            searchEngineList.add(new CheckItem(searchEngineArr[i], searchEngineArr[i], searchEngineArr[i].toLowerCase().equals(curSearchEngine.toLowerCase())));
        }
        for(int i = 0; i < userAgentArr.length; i++) {
            userAgentList.add(new CheckItem(userAgentArr[i], userAgentArr[i], userAgentArr[i].toLowerCase().equals(curUserAgent.toLowerCase())));
        }
    }

    /**
     * Scans textSizeList and keeps the title of the last value that matches, falling back to
     * "Normal", e.g. "75" gives "Small". It needs init to have run first.
     */
    private String getTextSizeTitle(String textValue) {
        String textTitle = "Normal";
        for(CheckItem textSizeItem : textSizeList) {
            if(textSizeItem.getValue().equals(textValue)) {
                textTitle = textSizeItem.getTitle();
            }
        }
        return textTitle;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Puts a close-settings action bundle in the shared static BackAction.bundle when the view
        // is created.
        BackAction.bundle = new Bundle();
        BackAction.bundle.putString("from", "settings_fragment");
        BackAction.bundle.putString("action", "close_settings_fragment");
        // The top-bar back button sends the same close action as the BackAction bundle, through
        // close().
        RelativeLayout back = view.findViewById(R.id.common_topbar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        // Must come before the text-size label is filled at the getTextSizeTitle call, which reads
        // textSizeList.
        init();
        txtSearchEngine = view.findViewById(R.id.cur_search_engine);
        txtSearchEngine.setText(sp.getString(getString(R.string.pref_key_search_engine), "Google"));
        txtUserAgent = view.findViewById(R.id.cur_user_agent);
        txtUserAgent.setText(sp.getString(getString(R.string.pref_key_user_agent), "Android"));
        switchNoPicture = view.findViewById(R.id.no_picture_switch);
        // The initial state is set before the change listener is attached, so loading the stored
        // value neither rewrites the preference nor notifies the host.
        switchNoPicture.setChecked(sp.getBoolean(getString(R.string.pref_key_no_picture), false));

        txtTitle = view.findViewById(R.id.common_toolbar_title);
        txtTitle.setText(getString(R.string.settings_title));
        rlTextSizeLayout = view.findViewById(R.id.text_size_layout);
        txtTextSize = view.findViewById(R.id.cur_text_size);
        txtTextSize.setText(getTextSizeTitle(sp.getString(getString(R.string.pref_key_text_zoom_size), "100")));

        rlTextSizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the lists so the dialog checks the latest saved value rather than the
                // value that was stored when the view was created.
                init();
                DialogCheckListFragment dfTextSize = DialogCheckListFragment.newInstance(getString(R.string.text_size), textSizeList, getString(R.string.pref_key_text_zoom_size));
                // All three dialogs share the tag "check_list_dialog".
                dfTextSize.show(getFragmentManager(), "check_list_dialog");
            }
        });

        RelativeLayout rlSearchEngineLayout = view.findViewById(R.id.search_engine_layout);
        rlSearchEngineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init();
                DialogCheckListFragment dfSearchEngine = DialogCheckListFragment.newInstance(getString(R.string.search_engine), searchEngineList, getString(R.string.pref_key_search_engine));
                dfSearchEngine.show(getFragmentManager(), "check_list_dialog");
            }
        });
        RelativeLayout rlUserAgentLayout = view.findViewById(R.id.user_agent_layout);
        rlUserAgentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init();
                DialogCheckListFragment dfUserAgent = DialogCheckListFragment.newInstance(getString(R.string.ua), userAgentList, getString(R.string.pref_key_user_agent));
                dfUserAgent.show(getFragmentManager(), "check_list_dialog");
            }
        });

        // Saves the new boolean, then asks the host to apply browser settings with the
        // "upgrade_browser_setting" action.
        switchNoPicture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                updateSharedPreference(getString(R.string.pref_key_no_picture), isChecked);
                Bundle bundle = new Bundle();
                bundle.putString("from", "settings_fragment");
                bundle.putString("action", "upgrade_browser_setting");
                mListener.onFragmentInteraction(bundle);
            }
        });

        // Clearing data is left to the host, which receives a "show_clear_data_fragment" action.
        RelativeLayout clearDataLayout = view.findViewById(R.id.clear_data_layout);
        clearDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "settings_fragment");
                bundle.putString("action", "show_clear_data_fragment");
                mListener.onFragmentInteraction(bundle);
            }
        });

        LinearLayout settingsLayout = view.findViewById(R.id.settings_layout);
        topBarLayout = view.findViewById(R.id.common_top_bar_layout);
        RelativeLayout noPictureLayout = view.findViewById(R.id.no_picture_layout);
        // In night mode, the first child of each row is cast to TextView and recolored; if a
        // layout puts another view type first, this throws ClassCastException.
        if(Utils.isNightMode(mCtx)) {
            topBarLayout.setBackgroundResource(R.color.common_top_bar_bg_night);
            settingsLayout.setBackgroundResource(R.color.sub_page_main_bg_night);
            ((TextView)rlSearchEngineLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
            ((TextView)rlUserAgentLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
            ((TextView)clearDataLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
            ((TextView)noPictureLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
        }
        RelativeLayout rlFeedbackLayout = view.findViewById(R.id.feedback_layout);
        rlFeedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI limits the choice to email apps; the body holds
                // the device model, brand, Android release and the country of the primary locale.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:feedback@mail.example"));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Browser Feedback");
                Configuration config = getResources().getConfiguration();
                Locale locale = config.getLocales().get(0);
                String country = locale.getCountry();
                String strInfo = "---- Information below is helpful for us to fix bugs ---- ";
                strInfo += "Model: " + android.os.Build.MODEL;
                strInfo += " Band: " + android.os.Build.BRAND;
                strInfo += " Android version: " + android.os.Build.VERSION.RELEASE;
                strInfo += " Country: " + country;
                intent.putExtra(Intent.EXTRA_TEXT, strInfo);
                // The activity starts only if some app can handle the intent; otherwise the tap
                // does nothing instead of throwing ActivityNotFoundException.
                if(mCtx.getPackageManager().queryIntentActivities(intent, 0).size() > 0)
                {
                    mCtx.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    /**
     * Forwards the bundle only while a listener is attached.
     */
    public void onButtonPressed(Bundle bundle) {
        if (mListener != null) {
            mListener.onFragmentInteraction(bundle);
        }
    }

    /**
     * Throws if the host does not implement OnFragmentInteractionListener. It also opens the
     * preference file and stores the context that the other methods depend on.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        sp = context.getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE);
        mCtx = context;
    }

    @Override
    public void onDetach() {
        // After detach, mListener is null, so close() and the switch and clear-data handlers must
        // only run while the fragment is attached.
        super.onDetach();
        mListener = null;
        mCtx = null;
    }

    /**
     * Asks the host to close this screen; the action matches the one stored in BackAction.bundle.
     */
    public void close() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "settings_fragment");
        bundle.putString("action", "close_settings_fragment");
        mListener.onFragmentInteraction(bundle);
    }

    /**
     * Keys are compared with the resource preference keys, and a key matching none of them is
     * ignored. For text size, the current browser fragment's WebView is also reloaded, with each
     * step checked for null first.
     */
    public void updateChecked(String key, String value) {
        if(key.equals(getString(R.string.pref_key_user_agent))) {
            txtUserAgent.setText(value);
        } else if(key.equals(getString(R.string.pref_key_search_engine))) {
            txtSearchEngine.setText(value);
        } else if(key.equals(getString(R.string.pref_key_text_zoom_size))) {
            txtTextSize.setText(value);
            if(mCtx != null) {
                // This cast requires the host to be MainActivity.
                MainActivity mainActivity = (MainActivity) mCtx;
                if(mainActivity.getCurrentBrowserFragment() != null) {
                    if(mainActivity.getCurrentBrowserFragment().getAgentWeb() != null) {
                        mainActivity.getCurrentBrowserFragment().getAgentWeb().getWebCreator().getWebView().reload();
                    }
                }
            }
        }
    }

    /**
     * Reopens the preferences through mCtx instead of using sp; apply() saves asynchronously and
     * returns at once.
     */
    private void updateSharedPreference(String key, String value) {
        SharedPreferences spTemp = mCtx.getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = spTemp.edit();
        edt.putString(key, value);
        edt.apply();
    }

    /**
     * The Boolean counterpart, used by the no-picture switch; like the string version, it needs
     * mCtx to be non-null.
     */
    public void updateSharedPreference(String key, Boolean value) {
        SharedPreferences spTemp = mCtx.getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = spTemp.edit();
        edt.putBoolean(key, value);
        edt.apply();
    }
}
