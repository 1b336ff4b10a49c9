/*
 * Gives typed access to the views of the activity_qureka layout. A caller either inflates the
 * layout through one of the two inflate overloads, which both end in bind, or passes an already
 * inflated tree straight to bind. bind looks up each required child by id in a fixed order and
 * either builds the binding from all of them or throws, so every public field of a returned
 * binding is non-null.
 */
package com.google.gms.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.gms.ads.R;

public final class ActivityQurekaBinding implements ViewBinding {
    /**
     * Root of the bound tree; bind casts the passed view to RelativeLayout, so the layout's top
     * element must be one.
     */
    private final RelativeLayout rootView;

    public final ImageView gifInterRound;
    public final LinearLayout headerLL;
    public final LinearLayout llQureka;

    public final RelativeLayout qurekaAdLayout;
    public final ImageView qurekaAds;
    public final ImageView qurekaAds1;

    public final ImageView qurekaAdsClose;
    public final LinearLayout qurekaAdsPlay;
    /**
     * Holds the same object as rootView, because bind passes the root for it instead of searching
     * for an id.
     */
    public final RelativeLayout rlMain;
    public final TextView tvTextAdDesc;
    public final TextView tvTextAdName;

    private ActivityQurekaBinding(RelativeLayout rootView, ImageView gif_inter_round, LinearLayout headerLL, LinearLayout llQureka, RelativeLayout qurekaAdLayout, ImageView qurekaAds, ImageView qurekaAds1, ImageView qurekaAdsClose, LinearLayout qurekaAdsPlay, RelativeLayout rlMain, TextView tvTextAdDesc, TextView tvTextAdName) {
        this.rootView = rootView;

        this.gifInterRound = gif_inter_round;
        this.headerLL = headerLL;
        this.llQureka = llQureka;

        this.qurekaAdLayout = qurekaAdLayout;
        this.qurekaAds = qurekaAds;
        this.qurekaAds1 = qurekaAds1;

        this.qurekaAdsClose = qurekaAdsClose;
        this.qurekaAdsPlay = qurekaAdsPlay;
        this.rlMain = rlMain;
        this.tvTextAdDesc = tvTextAdDesc;
        this.tvTextAdName = tvTextAdName;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * to nothing.
     */
    public static ActivityQurekaBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityQurekaBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // False is passed so the inflater never attaches the view itself; attaching happens below
        // only when asked, and attachToParent true with a null viewGroup fails at addView.
        View inflate = layoutInflater.inflate(R.layout.activity_qureka, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityQurekaBinding bind(View view) {
        // missingId is moved to each id just before its lookup, so when a lookup returns null the
        // exception names that id; for example, if qurekaAds1 is absent, the lookups stop there
        // and the message carries its resource name.
        int missingId = R.id.gif_inter_round;
        ImageView imageView = ViewBindings.findChildViewById(view, R.id.gif_inter_round);
        if (imageView != null) {
            missingId = R.id.headerLL;
            LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.headerLL);
            if (linearLayout != null) {
                missingId = R.id.ll_qureka;
                LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, R.id.ll_qureka);
                if (linearLayout2 != null) {
                    missingId = R.id.qurekaAdLayout;
                    RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, R.id.qurekaAdLayout);
                    if (relativeLayout != null) {
                        missingId = R.id.qurekaAds;
                        ImageView imageView2 = ViewBindings.findChildViewById(view, R.id.qurekaAds);
                        if (imageView2 != null) {
                            missingId = R.id.qurekaAds1;
                            ImageView imageView3 = ViewBindings.findChildViewById(view, R.id.qurekaAds1);
                            if (imageView3 != null) {
                                missingId = R.id.qurekaAdsClose;
                                ImageView imageView4 = ViewBindings.findChildViewById(view, R.id.qurekaAdsClose);
                                if (imageView4 != null) {
                                    missingId = R.id.qurekaAdsPlay;
                                    LinearLayout linearLayout3 = ViewBindings.findChildViewById(view, R.id.qurekaAdsPlay);
                                    if (linearLayout3 != null) {
                                        // The cast runs only after the earlier children are found;
                                        // a root that is not a RelativeLayout throws
                                        // ClassCastException here rather than the missing-view
                                        // exception.
                                        RelativeLayout relativeLayout2 = (RelativeLayout) view;
                                        missingId = R.id.tv_text_ad_desc;
                                        TextView textView = ViewBindings.findChildViewById(view, R.id.tv_text_ad_desc);
                                        if (textView != null) {
                                            missingId = R.id.tv_text_ad_name;
                                            TextView textView2 = ViewBindings.findChildViewById(view, R.id.tv_text_ad_name);
                                            if (textView2 != null) {
                                                // The root is passed twice, filling both rootView
                                                // and rlMain.
                                                return new ActivityQurekaBinding(relativeLayout2, imageView, linearLayout, linearLayout2, relativeLayout, imageView2, imageView3, imageView4, linearLayout3,relativeLayout2, textView, textView2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
        // Reached on the first null lookup; getResourceName turns the int id into a readable
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
