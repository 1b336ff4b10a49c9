/*
 * Binds the dialog_ad_loader layout, whose root is a LinearLayout holding a Lottie animation view
 * and a message text. Both inflate overloads go through bind, which returns a binding only when
 * both children are found and throws otherwise.
 */
package com.google.gms.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gms.ads.R;

public final class DialogAdLoaderBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LottieAnimationView animationView;

    public final TextView txtMessage;

    private DialogAdLoaderBinding(LinearLayout linearLayout, LottieAnimationView lottieAnimationView, TextView textView) {
        this.rootView = linearLayout;

        this.animationView = lottieAnimationView;

        this.txtMessage = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogAdLoaderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogAdLoaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is told not to attach; the view is added to viewGroup only when
        // attachToParent is true, and that case needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.dialog_ad_loader, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogAdLoaderBinding bind(View view) {
        // missingId follows the lookup in progress, so a missing txtMessage is reported as
        // txtMessage and not as animation_view.
        int missingId = R.id.animation_view;
        LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(view, R.id.animation_view);
        if (lottieAnimationView != null) {
            missingId = R.id.txtMessage;
            TextView textView = ViewBindings.findChildViewById(view, R.id.txtMessage);
            if (textView != null) {
                // The root is cast only after both lookups succeed; a root that is not a
                // LinearLayout throws ClassCastException here.
                return new DialogAdLoaderBinding((LinearLayout) view, lottieAnimationView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
