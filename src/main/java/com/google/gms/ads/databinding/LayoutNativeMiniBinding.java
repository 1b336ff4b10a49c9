/*
 * Inflates or wraps the layout_native_mini view tree and holds typed final references to its
 * LinearLayout root and ten child views found by ID. Every path to an instance goes through bind,
 * which checks each ID in order and throws on the first missing one. An instance therefore never
 * carries a null field.
 */
package com.google.gms.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gms.ads.R;

public final class LayoutNativeMiniBinding implements ViewBinding {
    /**
     * Returned unchanged by getRoot; set from the view given to bind after a cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView adBackground;

    @NonNull
    public final TextView adBody;

    @NonNull
    public final TextView adCallToAction;

    @NonNull
    public final TextView adHeadline;

    @NonNull
    public final MediaView adMedia;

    @NonNull
    public final RatingBar adStars;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout icone;

    @NonNull
    public final TextView txtAd;

    @NonNull
    public final NativeAdView uadview;

    /**
     * Private and called only from bind once every lookup has succeeded. Four of the parameters
     * are TextViews, so their order has to match the argument list in bind exactly, or views land
     * in the wrong fields without any compile error.
     */
    private LayoutNativeMiniBinding(
            @NonNull LinearLayout linearLayout,
            @NonNull CardView cardView,
            @NonNull TextView textView,
            @NonNull TextView textView2,
            @NonNull TextView textView3,
            @NonNull MediaView mediaView,
            @NonNull RatingBar ratingBar,
            @NonNull ImageView imageView,
            @NonNull LinearLayout linearLayout2,
            @NonNull TextView textView4,
            @NonNull NativeAdView nativeAdView) {
        this.rootView = linearLayout;
        this.adBackground = cardView;
        this.adBody = textView;
        this.adCallToAction = textView2;
        this.adHeadline = textView3;
        this.adMedia = mediaView;
        this.adStars = ratingBar;
        this.icon = imageView;
        this.icone = linearLayout2;
        this.txtAd = textView4;
        this.uadview = nativeAdView;
    }

    /**
     * Gives the LinearLayout root, which the caller must attach itself unless inflate was asked to
     * attach it.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, leaving the root without container layout params and unattached.
     */
    @NonNull
    public static LayoutNativeMiniBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is then called on it.
     * A non-null parent is otherwise used only to generate layout params.
     */
    @NonNull
    public static LayoutNativeMiniBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout root itself rather
        // than the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.layout_native_mini, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Expects this layout's LinearLayout root; any other type fails at the cast only after all ten
     * lookups succeed.
     */
    @NonNull
    public static LayoutNativeMiniBinding bind(@NonNull View rootView) {
        // i tracks the ID being searched, so a failed lookup leaves i pointing at it for the
        // exception message. Later IDs are not searched.
        int i = R.id.adBackground;
        CardView adBackground = ViewBindings.findChildViewById(rootView, i);
        if (adBackground != null) {
            i = R.id.ad_body;
            TextView adBody = ViewBindings.findChildViewById(rootView, i);
            if (adBody != null) {
                i = R.id.ad_call_to_action;
                TextView adCallToAction = ViewBindings.findChildViewById(rootView, i);
                if (adCallToAction != null) {
                    i = R.id.ad_headline;
                    TextView adHeadline = ViewBindings.findChildViewById(rootView, i);
                    if (adHeadline != null) {
                        i = R.id.ad_media;
                        MediaView adMedia = ViewBindings.findChildViewById(rootView, i);
                        if (adMedia != null) {
                            i = R.id.ad_stars;
                            RatingBar adStars = ViewBindings.findChildViewById(rootView, i);
                            if (adStars != null) {
                                i = R.id.icon;
                                ImageView icon = ViewBindings.findChildViewById(rootView, i);
                                if (icon != null) {
                                    i = R.id.icone;
                                    LinearLayout icone = ViewBindings.findChildViewById(rootView, i);
                                    if (icone != null) {
                                        i = R.id.txtAd;
                                        TextView txtAd = ViewBindings.findChildViewById(rootView, i);
                                        if (txtAd != null) {
                                            i = R.id.uadview;
                                            NativeAdView uadview = ViewBindings.findChildViewById(rootView, i);
                                            if (uadview != null) {
                                                return new LayoutNativeMiniBinding((LinearLayout) rootView,
                                                        adBackground,
                                                        adBody,
                                                        adCallToAction,
                                                        adHeadline,
                                                        adMedia,
                                                        adStars,
                                                        icon,
                                                        icone,
                                                        txtAd,
                                                        uadview);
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
        // Example: if the first six lookups succeed and icon is missing, i equals R.id.icon, and
        // the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
