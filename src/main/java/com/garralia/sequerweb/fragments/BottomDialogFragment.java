/*
 * Shows a bottom sheet whose grid holds six menu entries, each tied by its position to one action.
 * onCreateDialog inflates the sheet, captures the BottomSheetBehavior of its container, and calls
 * initView, which builds the menu list and wires the grid, the down button and the night-mode
 * colors. onStart then expands the sheet, relying on the behavior captured earlier. Entries 0 and
 * 5 send a request to the host and dismiss the sheet at once. Entries 1 to 3 show an interstitial
 * ad first and only send the request when it closes. Entry 4 opens a system share chooser.
 */
package com.garralia.sequerweb.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garralia.sequerweb.MainActivity;
import com.garralia.sequerweb.R;
import com.garralia.sequerweb.adapters.BottomDialogAdapter;
import com.garralia.sequerweb.interfaces.OnFragmentInteractionListener;
import com.garralia.sequerweb.models.BottomMenu;
import com.garralia.sequerweb.utils.AppUtils;
import com.garralia.sequerweb.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gms.ads.InterAds;
import com.google.gms.ads.MainAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet menu with six entries. Most entries forward a request to the host in a bundle.
 */
public class BottomDialogFragment extends BottomSheetDialogFragment {
    private OnFragmentInteractionListener mListener;
    /**
     * Captured in onCreateDialog; onStart uses it to expand the sheet and the down button uses it
     * to hide it.
     */
    private BottomSheetBehavior mBehavior;
    private RelativeLayout mBtMenuDown;
    /**
     * Menu model for the grid; position i here is the position handled by the click switch in
     * initView.
     */
    private List<BottomMenu> menus;
    private GridView menuGrid;
    private Context mCtx;
    private BottomDialogAdapter bottomMenuAdapter;
    /**
     * Read in initView for the night-mode background; it is set in onAttach, which runs before
     * onCreateDialog.
     */
    private SharedPreferences sp;

    /**
     * Appends six entries built from two parallel arrays, so the menus list must already exist.
     * The loop runs over menuTexts, so icons needs at least as many entries, and index i pairs the
     * text with its icon.
     */
    public void initMenu() {
        int[] icons = {R.drawable.bt_bookmark, R.drawable.ic_bt_history, R.drawable.ic_bt_download,
                R.drawable.ic_bt_settings, R.drawable.ic_bt_share, R.drawable.bt_quit};
        String[] menuTexts = {
                getString(R.string.add_to),
                getString(R.string.bm_history),
                getString(R.string.download),
                getString(R.string.settings),
                getString(R.string.share),
                getString(R.string.quit)
        };

        for (int i = 0; i < menuTexts.length; i++) {
            menus.add(new BottomMenu(menuTexts[i], icons[i]));
        }
    }

    public BottomDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCtx = context;
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        sp = mCtx.getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        mCtx = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The super dialog of a BottomSheetDialogFragment is a BottomSheetDialog, which is why the
        // cast holds.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        //在这里设置BottomSheetDialog的UI，mBottomSheetView可以由你自己设定的
        View bottomSheetView = View.inflate(getContext(), R.layout.dialog_bottom_sheet, null);
        dialog.setContentView(bottomSheetView);
        //通过dialog找到他的容器，并设置行为
        mBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
        // Runs after setContentView, so the inflated view already has the parent whose behavior
        // was taken just before.
        initView(bottomSheetView);

        return dialog;
    }

    public void initView(View layout) {
        LinearLayout gridWrapLayout = layout.findViewById(R.id.bt_grid_wrap);
        // The grid background follows the stored night-mode preference, which defaults to day when
        // it is unset.
        if (sp.getBoolean(mCtx.getString(R.string.pref_key_night_mode), false)) {
            gridWrapLayout.setBackgroundResource(R.color.bottom_bar_bg_night);
        } else {
            gridWrapLayout.setBackgroundResource(R.color.bottom_bar_bg);
        }
        menuGrid = layout.findViewById(R.id.bt_menu_grid);
        // A new list is made on each dialog creation, because initMenu only appends and a reused
        // list would double the entries.
        menus = new ArrayList<>();
        initMenu();
        bottomMenuAdapter = new BottomDialogAdapter(menus, mCtx);
        menuGrid.setAdapter(bottomMenuAdapter);
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A local bundle on each click, so the back key's shared BackAction.bundle is left
                // as it is.
                Bundle bundle = new Bundle();
                // Positions follow initMenu's order: 0 add bookmark, 1 history, 2 download, 3
                // settings, 4 share, 5 quit.
                switch (position) {
                    case 0:
                        bundle.putString("from", "bottom_dialog_fragment");
                        bundle.putString("action", "add_bookmark");
                        mListener.onFragmentInteraction(bundle);
                        dismiss();
                        break;
                    case 1:
                        // The request is only filled in, sent and the sheet dismissed inside
                        // onAdClosed, so the host acts after the ad is gone.
                        new MainAds().showInterAds(getActivity(), new InterAds.OnAdClosedListener() {
                            @Override
                            public void onAdClosed() {
                                bundle.putString("from", "bottom_dialog_fragment");
                                bundle.putString("action", "show_bookmark");
                                mListener.onFragmentInteraction(bundle);
                                dismiss();
                            }
                        });
                        break;
                    case 2:
                        new MainAds().showInterAds(getActivity(), new InterAds.OnAdClosedListener() {
                            @Override
                            public void onAdClosed() {
                                bundle.putString("from", "bottom_dialog_fragment");
                                bundle.putString("action", "show_download_fragment");
                                mListener.onFragmentInteraction(bundle);
                                dismiss();
                            }
                        });
                        break;
                    case 3:
                        new MainAds().showInterAds(getActivity(), new InterAds.OnAdClosedListener() {
                            @Override
                            public void onAdClosed() {
                                bundle.putString("from", "bottom_dialog_fragment");
                                bundle.putString("action", "show_settings_fragment");
                                mListener.onFragmentInteraction(bundle);
                                dismiss();
                            }
                        });
                        break;
                    case 4:
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        // The host is cast to MainActivity to reach the current browser page whose
                        // url can be shared.
                        MainActivity mainActivity = (MainActivity) mCtx;
                        if (mainActivity != null) {
                            BrowserFragment browserFragment = mainActivity.getCurrentBrowserFragment();
                            Intent chooserIntent;
                            // With a page loaded whose url is non-empty, that url is shared under
                            // "Share url"; with an empty url or no page, the share_text string
                            // plus a store link built from the package name is shared instead.
                            if (browserFragment != null && !browserFragment.getUrl().equals("")) {
                                shareIntent.putExtra(Intent.EXTRA_TEXT, browserFragment.getUrl());
                                chooserIntent = Intent.createChooser(shareIntent, "Share url");
                            } else {
                                shareIntent.putExtra(Intent.EXTRA_TEXT, mainActivity.getResources().getString(R.string.share_text) + " https://play.google.com/store/apps/details?id=" + AppUtils.getPackageName(mainActivity));
                                chooserIntent = Intent.createChooser(shareIntent, "Share browser");
                            }
                            startActivity(chooserIntent);
                        }

                        break;
                    case 5:
                        bundle.putString("from", "bottom_dialog_fragment");
                        bundle.putString("action", "exit_app");
                        mListener.onFragmentInteraction(bundle);
                        dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        mBtMenuDown = layout.findViewById(R.id.bt_menu_down);
        mBtMenuDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding through the behavior slides the sheet out of view rather than calling
                // dismiss directly.
                mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        ImageView downImg = layout.findViewById(R.id.img_menu_down);
        // The down arrow uses a white icon in night mode so it stays visible on the dark
        // background.
        if (Utils.isNightMode(mCtx)) {
            downImg.setImageResource(R.drawable.bt_down_white);
        } else {
            downImg.setImageResource(R.drawable.bt_down);
        }
    }

    /**
     * onStart runs after onCreateDialog, so mBehavior is already set when the sheet is expanded
     * here.
     */
    @Override
    public void onStart() {
        super.onStart();
        //默认全屏展开
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void doclick(View view) {
    }
}
