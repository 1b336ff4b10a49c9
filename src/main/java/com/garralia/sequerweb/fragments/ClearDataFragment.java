/*
 * Offers a settings sub-page for clearing the web view's disk cache, its cookies and the stored
 * browsing and input history. Each kind has its own checkbox, and one button clears only the
 * checked kinds. A toast then reports success, or asks for a selection when nothing was checked.
 * The back button sends the host a bundle asking it to close this page. In night mode the bars,
 * labels and button are recolored.
 */
package com.garralia.sequerweb.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.garralia.sequerweb.R;
import com.garralia.sequerweb.interfaces.OnFragmentInteractionListener;
import com.garralia.sequerweb.models.History;
import com.garralia.sequerweb.models.InputHistory;
import com.garralia.sequerweb.utils.Utils;
import com.just.agentweb.AgentWebConfig;

import org.litepal.LitePal;

public class ClearDataFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private Context mCtx;
    private CheckBox checkBoxHistory,checkBoxCookie,checkBoxCache;
    private LinearLayout topBarLayout;

    public ClearDataFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment without setting any argument bundle.
     */
    public static ClearDataFragment newInstance() {
        ClearDataFragment fragment = new ClearDataFragment();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_clear_data, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout backBt = view.findViewById(R.id.common_topbar_back);
        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        TextView toolbarTitle = view.findViewById(R.id.common_toolbar_title);
        toolbarTitle.setText(getString(R.string.clear_data));
        checkBoxHistory = view.findViewById(R.id.checkbox_clear_history);
        checkBoxCookie = view.findViewById(R.id.checkbox_clear_cookies);
        checkBoxCache = view.findViewById(R.id.checkbox_clear_cache);
        Button clearBt = view.findViewById(R.id.clear_history);
        clearBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each checked box clears its data and clears this flag. For example, with only
                // cookies checked, all cookies are removed and the success toast shows. With
                // nothing checked, nothing is cleared and the warning toast shows.
                boolean noItemChecked = true;
                if(checkBoxCache.isChecked()){
                    // Clears the web view's disk cache through AgentWebConfig using the attached
                    // context.
                    AgentWebConfig.clearDiskCache(mCtx);
                    noItemChecked = false;
                }
                if(checkBoxCookie.isChecked()){
                    AgentWebConfig.removeAllCookies();
                    noItemChecked = false;
                }
                if (checkBoxHistory.isChecked()) {
                    // One checkbox deletes every stored History row and every InputHistory row
                    // through LitePal.
                    LitePal.deleteAll(History.class);
                    LitePal.deleteAll(InputHistory.class);
                    noItemChecked = false;
                }
                if (noItemChecked) {
                    Toast.makeText(mCtx, getString(R.string.you_need_check_one_item), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mCtx, getString(R.string.clear_history_success), Toast.LENGTH_SHORT).show();
                }

            }
        });

        topBarLayout = view.findViewById(R.id.common_top_bar_layout);
        LinearLayout clearLayout = view.findViewById(R.id.clear_data_layout);
        RelativeLayout historyLayout = view.findViewById(R.id.history_layout);
        RelativeLayout cacheLayout = view.findViewById(R.id.cache_layout);
        RelativeLayout cookiesLayout = view.findViewById(R.id.cookies_layout);

        // The label recoloring casts child 0 of each row to TextView, so each row layout must keep
        // its label as the first child.
        if (Utils.isNightMode(mCtx)) {
            topBarLayout.setBackgroundResource(R.color.common_top_bar_bg_night);
            clearLayout.setBackgroundResource(R.color.sub_page_main_bg_night);
            ((TextView) historyLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) cacheLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) cookiesLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
            clearBt.setBackgroundResource(R.drawable.shape_primary_button_night);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // Set after the listener check; the clear actions and toasts use it, and onDetach sets it
        // back to null.
        mCtx = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        mCtx = null;
    }

    /**
     * The request names the settings page as its sender and asks the host to close this page.
     */
    public void goBack() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "settings_fragment");
        bundle.putString("action", "close_clear_data_fragment");
        mListener.onFragmentInteraction(bundle);
    }
}
