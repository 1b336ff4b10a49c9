/*
 * Shows history and bookmarks as two tabbed pages under a toolbar whose back/close buttons and
 * title follow an editing mode. In onViewCreated, initContent builds parallel title and page lists
 * plus the pager adapter, and only then does initTab bind the tab strip to the pager, so the tabs
 * are filled from the adapter's titles. Requests go to the host's OnFragmentInteractionListener as
 * bundles keyed "from" and "action", with clickBookmark adding a "url". While started, the
 * fragment receives CheckItemMessage events on the main thread and shows the selection count in
 * the title. closeChoose clears the selection in both pages and restores the normal toolbar.
 */
package com.garralia.sequerweb.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garralia.sequerweb.BackAction;
import com.garralia.sequerweb.R;
import com.garralia.sequerweb.interfaces.OnFragmentInteractionListener;
import com.garralia.sequerweb.models.CheckItemMessage;
import com.garralia.sequerweb.utils.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookmarkHistoryFragment extends Fragment {
    /**
     * Host callback taken from the context in onAttach and cleared in onDetach; every outgoing
     * request passes through it.
     */
    private OnFragmentInteractionListener mListener;
    private Context mCtx;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab titles; the adapter's getCount is this list's size, so it sets how many pages exist.
     */
    private List<String> tabIndicators;
    private List<Fragment> tabFragments;
    /**
     * Kept apart from tabFragments so closeChoose can reach each page directly.
     */
    private HistoryFragment historyFragment;
    private BookmarkFragment bookmarkFragment;
    private BookmarkPagerAdapter pagerAdapter;
    private boolean editing = false;
    private TextView toolbarTitle;
    private LinearLayout topBarLayout;
    private RelativeLayout rlBack, rlClose;

    public BookmarkHistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty argument bundle, so getArguments is non-null but carries no values.
     */
    public static BookmarkHistoryFragment newInstance() {
        BookmarkHistoryFragment fragment = new BookmarkHistoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCtx = context;
        // Fails at attach time if the host cannot receive requests, rather than on the first
        // button press.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the context and page references so the detached fragment does not hold on to them.
        mCtx = null;
        mListener = null;
        bookmarkFragment = null;
        historyFragment = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("bookmark", "bookmarkhistory paused");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("bookmark", "bookmarkhistory destroy");
        // Empties the list the adapter's getItem reads from; initContent refills it when a new
        // view is created.
        tabFragments.clear();
        historyFragment = null;
        bookmarkFragment = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("bookmark", "bookmarkhistory resume");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("bookmark", "setUserVisibleHint" + this.toString() + ";   isVisibleToUser:" + isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.i("bookmark", "hidden=" + hidden);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so title updates arrive only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bookmark_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Presets the static BackAction.bundle with the same close request that the back button
        // sends.
        BackAction.bundle = new Bundle();
        BackAction.bundle.putString("from", "bookmark_history_fragment");
        BackAction.bundle.putString("action", "close_bookmark");
        tabLayout = view.findViewById(R.id.bookmark_tab);
        viewPager = view.findViewById(R.id.bookmark_viewpager);
        toolbarTitle = view.findViewById(R.id.common_toolbar_title);
        rlClose = view.findViewById(R.id.common_close_choose);

        // Sets the default title, which onMessageEvent overwrites while items are selected and
        // closeChoose restores.
        toolbarTitle.setText(getString(R.string.bookmark_title));

        // initContent must come first: it sets the pager's adapter, which initTab needs when it
        // binds the tabs.
        initContent();
        initTab();

        rlBack = view.findViewById(R.id.common_topbar_back);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "bookmark_history_fragment");
                bundle.putString("action", "close_bookmark");
                // Back asks the host to close this panel, sending the same keys that were preset
                // in BackAction.bundle.
                mListener.onFragmentInteraction(bundle);
            }
        });
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeChoose();
            }
        });

        topBarLayout = view.findViewById(R.id.common_top_bar_layout);
        LinearLayout layout = view.findViewById(R.id.bookmark_top_layout);

        // In night mode both bars switch to the dark color; otherwise the layout's own colors
        // remain.
        if (Utils.isNightMode(mCtx)) {
            topBarLayout.setBackgroundResource(R.color.common_top_bar_bg_night);
            layout.setBackgroundResource(R.color.common_top_bar_bg_night);
        }
    }

    /**
     * Swaps the two toolbar buttons: editing shows close and hides back, and leaving editing does
     * the reverse.
     */
    public void changeStatus(boolean isEditing) {
        editing = isEditing;
        if (isEditing) {
            rlClose.setVisibility(View.VISIBLE);
            rlBack.setVisibility(View.GONE);
        } else {
            rlClose.setVisibility(View.GONE);
            rlBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the same close request as the back button, plus the chosen url for the host to use.
     */
    public void clickBookmark(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "bookmark_history_fragment");
        bundle.putString("action", "close_bookmark");
        bundle.putString("url", url);
        mListener.onFragmentInteraction(bundle);
    }

    private void initTab() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabTextColors(ContextCompat.getColor(mCtx, R.color.white), ContextCompat.getColor(mCtx, R.color.white));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(mCtx, R.color.white));
        // Raised by 10 pixels so the tab strip casts a shadow over the pages.
        ViewCompat.setElevation(tabLayout, 10);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * tabIndicators and tabFragments are parallel: index 0 is history and index 1 is bookmark.
     * getCount uses the title list and getItem indexes the fragment list, so both must keep the
     * same order and length. The pages live in this fragment's own manager, so they go with it.
     */
    private void initContent() {
        Log.i("bookmark", "init content");
        tabIndicators = new ArrayList<>();
        tabIndicators.add(mCtx.getString(R.string.history));
        tabIndicators.add(mCtx.getString(R.string.bookmark));
        tabFragments = new ArrayList<>();
        historyFragment = HistoryFragment.newInstance("history");
        tabFragments.add(historyFragment);
        bookmarkFragment = BookmarkFragment.newInstance("bookmark");
        tabFragments.add(bookmarkFragment);
        pagerAdapter = new BookmarkPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Combined with getItemPosition returning POSITION_NONE, this makes the pager rebuild its
        // pages from the new lists.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the selection state in both pages, then returns the toolbar to its non-editing
     * buttons and default title.
     */
    public void closeChoose() {
        historyFragment.closeChoose();
        bookmarkFragment.closeChoose();
        changeStatus(false);
        toolbarTitle.setText(getString(R.string.bookmark_title));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CheckItemMessage message) {
        // A count of 3 shows the selected_num text formatted with 3; a count of 0 or less shows
        // selected_none instead.
        if (message.getNumber() > 0) {
            toolbarTitle.setText(getString(R.string.selected_num, message.getNumber()));
        } else {
            toolbarTitle.setText(getString(R.string.selected_none));
        }
    }

    /**
     * Serves pages and titles straight from the enclosing fragment's two lists, so the order set
     * in initContent decides tab order.
     */
    public class BookmarkPagerAdapter extends FragmentStatePagerAdapter {

        public BookmarkPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabIndicators.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as gone on each data change, so the pager drops its cached pages
            // and asks getItem again.
            return POSITION_NONE;
        }
    }
}
