/*
 * Mirrors MainActivity's list of browser fragments as Tab tiles in a two-column grid, rebuilding
 * them when the view is created and whenever the fragment is shown again. Every control sends a
 * Bundle tagged from tab_manage_fragment to the host listener, which does the work; only dragging
 * changes the activity's state directly, through moveTab. The host must be MainActivity, since the
 * context is cast to it, and preferences are opened in onAttach so the incognito and night
 * highlights can be read before onViewCreated finishes.
 */
package com.garralia.sequerweb.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.garralia.sequerweb.BackAction;
import com.garralia.sequerweb.MainActivity;
import com.garralia.sequerweb.R;
import com.garralia.sequerweb.adapters.TabAdapter;
import com.garralia.sequerweb.interfaces.OnFragmentInteractionListener;
import com.garralia.sequerweb.models.Tab;
import com.garralia.sequerweb.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab manager: a tile for each open tab, and controls for a new tab, closing all tabs,
 * incognito and night mode. Dragging a tile reorders the activity's tabs.
 */
public class TabManageFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    private Context mCtx;
    private SharedPreferences sp;
    /**
     * Shared with the adapter; refresh refills it in place from the activity's list.
     */
    private List<Tab> tabs = new ArrayList<>();
    private TabAdapter tabAdapter;
    private TextView txtIncognito;
    private TextView txtNight;

    public TabManageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_manage, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvTabs = view.findViewById(R.id.tab_list);
        rvTabs.setLayoutManager(new GridLayoutManager(mCtx, 2));
        tabAdapter = new TabAdapter(tabs);
        rvTabs.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "tab_manage_fragment");
                bundle.putString("action", "change_show_browser_fragment");
                // The grid position is the activity's tab index, because refresh adds tiles in
                // list order and moveTab keeps both orders equal.
                bundle.putInt("tab_position", position);
                mListener.onFragmentInteraction(bundle);
            }
        });
        tabAdapter.getDraggableModule().setDragEnabled(true);
        tabAdapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                // Called as the dragged tile passes others; each step is applied to the activity's
                // list too, so tile order and tab order stay equal.
                moveTab(from, to);
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            }
        });

        txtIncognito = view.findViewById(R.id.tab_incognito);
        txtNight = view.findViewById(R.id.tab_night);
        txtIncognito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "tab_manage_fragment");
                bundle.putString("action", "switch_incognito_mode");
                mListener.onFragmentInteraction(bundle);
                // Highlights are re-read from preferences right after the request, so they show
                // whatever the host has stored by then.
                showModes();
            }
        });
        txtNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "tab_manage_fragment");
                bundle.putString("action", "switch_night_mode");
                mListener.onFragmentInteraction(bundle);
                showModes();
            }
        });
        view.findViewById(R.id.tab_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "tab_manage_fragment");
                bundle.putString("action", "add_browser_fragment");
                mListener.onFragmentInteraction(bundle);
            }
        });
        view.findViewById(R.id.tab_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "tab_manage_fragment");
                bundle.putString("action", "clear_browser_fragment");
                mListener.onFragmentInteraction(bundle);
            }
        });
        view.findViewById(R.id.tab_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "tab_manage_fragment");
                bundle.putString("action", "close_tab_manage_fragment");
                mListener.onFragmentInteraction(bundle);
            }
        });

        // Only the top bar is recoloured here.
        if (Utils.isNightMode(mCtx)) {
            LinearLayout bar = view.findViewById(R.id.tab_manage_bar);
            bar.setBackgroundResource(R.color.common_top_bar_bg_night);
        }
        // Also installs the back action, so a back press closes this page from the first display.
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again after being hidden, the tiles, highlights and back action are rebuilt,
        // since tabs and the back action may have changed meanwhile.
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Moves the tab at from to to in the activity's list, as the adapter moved its tile, and keeps
     * the same tab current.
     */
    public void moveTab(int from, int to) {
        // Assumes the host is MainActivity; any other host fails on this cast.
        MainActivity mainActivity = (MainActivity) mCtx;
        List<BrowserFragment> list = mainActivity.getBrowserFragmentList();
        BrowserFragment current = mainActivity.getCurrentBrowserFragment();
        // Example: tabs A, B, C with B current at index 1; moving 0 to 2 removes A, giving B, C,
        // then inserts it at 2, giving B, C, A, and the index becomes 0, still B.
        list.add(to, list.remove(from));
        // indexOf finds the current tab by identity, since fragments compare by identity, wherever
        // the move put it.
        mainActivity.setCurBrowserIndex(list.indexOf(current));
    }

    /**
     * Lists the open tabs again with fresh thumbnails, and makes the back key close this page.
     */
    private void refresh() {
        // Set on each refresh, so the back key closes this page even if another page replaced the
        // action while it was hidden.
        BackAction.bundle = new Bundle();
        BackAction.bundle.putString("from", "tab_manage_fragment");
        BackAction.bundle.putString("action", "close_tab_manage_fragment");
        tabs.clear();
        for (BrowserFragment fragment : ((MainActivity) mCtx).getBrowserFragmentList()) {
            Tab tab = new Tab();
            tab.setTitle(fragment.getPageTitle());
            tab.setUrl(fragment.getUrl());
            // Title, URL and thumbnail are read at this moment; later page changes show after the
            // next refresh.
            tab.setThumbnail(fragment.getThumbnail());
            tabs.add(tab);
        }
        // Marks the current tab's tile by its index.
        tabAdapter.setActiveIndex(((MainActivity) mCtx).getCurBrowserIndex());
        tabAdapter.notifyDataSetChanged();
        showModes();
    }

    private void showModes() {
        // Each preference defaults to false when unset; a false mode gets resource 0, which
        // removes the background.
        txtIncognito.setBackgroundResource(sp.getBoolean(getString(R.string.pref_key_incognito_mode), false) ? R.color.colorAccent : 0);
        txtNight.setBackgroundResource(sp.getBoolean(getString(R.string.pref_key_night_mode), false) ? R.color.colorAccent : 0);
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
        mCtx = context;
        // Opened here, before onViewCreated calls refresh, which reads it through showModes.
        sp = context.getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no request goes to a host this fragment has left.
        mListener = null;
        mCtx = null;
    }
}
