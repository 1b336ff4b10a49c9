/*
 * Binds the layout_ad_mini layout: a LinearLayout root with a CardView background and a TextView
 * inside it. Either inflate overload hands the new tree to bind, which throws unless both children
 * are present.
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

public final class LayoutAdMiniBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Refers to the root itself rather than to a child found by id.
     */
    public final LinearLayout adFrameMini;

    public final CardView adSpaceBackground;

    public final TextView adSpaceMini;

    private LayoutAdMiniBinding(LinearLayout linearLayout, LinearLayout linearLayout2, CardView cardView, TextView textView) {
        this.rootView = linearLayout;
        this.adFrameMini = linearLayout2;

        this.adSpaceBackground = cardView;

        this.adSpaceMini = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LayoutAdMiniBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutAdMiniBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attachment is left to the code below, which adds the view only when attachToParent is
        // true and then requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.layout_ad_mini, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static LayoutAdMiniBinding bind(View view) {
        // Casting before the lookups means a root of another type fails with ClassCastException
        // before any missing child is reported.
        LinearLayout linearLayout = (LinearLayout) view;
        // Set to each id just before it is searched, so the exception names the first absent
        // child, adSpaceBackground before adSpaceMini.
        int missingId = R.id.adSpaceBackground;
        CardView cardView = ViewBindings.findChildViewById(view, R.id.adSpaceBackground);
        if (cardView != null) {
            missingId = R.id.adSpaceMini;
            TextView textView = ViewBindings.findChildViewById(view, R.id.adSpaceMini);
            if (textView != null) {
                // The root is passed for both rootView and adFrameMini.
                return new LayoutAdMiniBinding(linearLayout, linearLayout, cardView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
