/*
 * Binds the layout_ad_large layout: a LinearLayout root that contains a CardView background and a
 * TextView. Both inflate overloads end in bind, which checks the two children and throws if either
 * is missing.
 */
package com.google.gms.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.gms.ads.R;

public final class LayoutAdLargeBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Same object as rootView; bind never looks up adFrameLarge by id.
     */
    public final LinearLayout adFrameLarge;

    public final CardView adSpaceBackground;

    public final TextView adSpaceLarge;

    private LayoutAdLargeBinding(LinearLayout linearLayout, LinearLayout linearLayout2, CardView cardView, TextView textView) {
        this.rootView = linearLayout;
        this.adFrameLarge = linearLayout2;

        this.adSpaceBackground = cardView;

        this.adSpaceLarge = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LayoutAdLargeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutAdLargeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater does not attach the view; it is added to viewGroup only when attachToParent
        // is true, so a null viewGroup in that case fails.
        View inflate = layoutInflater.inflate(R.layout.layout_ad_large, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static LayoutAdLargeBinding bind(View view) {
        // The cast comes first, so a root that is not a LinearLayout throws ClassCastException
        // before any child lookup.
        LinearLayout linearLayout = (LinearLayout) view;
        // Tracks the id being looked up; if adSpaceBackground is found but adSpaceLarge is not,
        // the message names adSpaceLarge.
        int missingId = R.id.adSpaceBackground;
        CardView cardView = ViewBindings.findChildViewById(view, R.id.adSpaceBackground);
        if (cardView != null) {
            missingId = R.id.adSpaceLarge;
            TextView textView = ViewBindings.findChildViewById(view, R.id.adSpaceLarge);
            if (textView != null) {
                // The root fills both the rootView and adFrameLarge slots.
                return new LayoutAdLargeBinding(linearLayout, linearLayout, cardView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
