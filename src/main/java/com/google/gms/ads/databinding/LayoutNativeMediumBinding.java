/*
 * Inflates or wraps the layout_native_medium view tree and exposes its LinearLayout root plus
 * fourteen child views as typed final fields. inflate always inflates without attaching,
 * optionally adds the root to a parent, and then calls bind. bind resolves each required ID in a
 * fixed order and throws on the first one that is absent, so any returned instance has every field
 * set.
 */
package com.google.gms.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gms.ads.R;

public final class LayoutNativeMediumBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to LinearLayout and returned as-is by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView adAdvertiser;

    @NonNull
    public final ImageView adAppIcon;

    @NonNull
    public final CardView adBackground;

    /**
     * Typed as AppCompatTextView, so the view found under ad_body must be that class or a
     * subclass, or bind fails with ClassCastException at the assignment.
     */
    @NonNull
    public final AppCompatTextView adBody;

    @NonNull
    public final TextView adCallToAction;

    @NonNull
    public final TextView adHeadline;

    /**
     * Declared as the Google Mobile Ads MediaView; the view with ID ad_media must be of that type
     * for bind to succeed.
     */
    @NonNull
    public final MediaView adMedia;

    @NonNull
    public final TextView adPrice;

    @NonNull
    public final RatingBar adStars;

    @NonNull
    public final TextView adStore;

    @NonNull
    public final RelativeLayout btnview;

    @NonNull
    public final LinearLayout icone;

    @NonNull
    public final TextView txtAd;

    @NonNull
    public final NativeAdView uadview;

    /**
     * Only bind calls this, after confirming that no argument is null. The parameter order must
     * match both the assignments below and the argument list in bind, because several parameters
     * are TextViews and a mismatch would not be caught at compile time.
     */
    private LayoutNativeMediumBinding(
            @NonNull LinearLayout linearLayout,
            @NonNull TextView textView,
            @NonNull ImageView imageView,
            @NonNull CardView cardView,
            @NonNull AppCompatTextView appCompatTextView,
            @NonNull TextView textView2,
            @NonNull TextView textView3,
            @NonNull MediaView mediaView,
            @NonNull TextView textView4,
            @NonNull RatingBar ratingBar,
            @NonNull TextView textView5,
            @NonNull RelativeLayout relativeLayout,
            @NonNull LinearLayout linearLayout2,
            @NonNull TextView textView6,
            @NonNull NativeAdView nativeAdView) {
        this.rootView = linearLayout;
        this.adAdvertiser = textView;
        this.adAppIcon = imageView;
        this.adBackground = cardView;
        this.adBody = appCompatTextView;
        this.adCallToAction = textView2;
        this.adHeadline = textView3;
        this.adMedia = mediaView;
        this.adPrice = textView4;
        this.adStars = ratingBar;
        this.adStore = textView5;
        this.btnview = relativeLayout;
        this.icone = linearLayout2;
        this.txtAd = textView6;
        this.uadview = nativeAdView;
    }

    /**
     * Returns the same root instance on every call. When inflate ran without attaching, this is
     * the view the caller still has to place in a container.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with a null parent, so the root receives no layout params from a container until
     * the caller adds it somewhere.
     */
    @NonNull
    public static LayoutNativeMediumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params to the inflater unless attachToParent is true, in which
     * case it must be non-null because addView is called on it.
     */
    @NonNull
    public static LayoutNativeMediumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching through the inflater would make it return the parent instead of the layout
        // root, so attachment is done separately and bind always gets the root.
        View root = inflater.inflate(R.layout.layout_native_medium, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * The argument must be this layout's LinearLayout root. A different top-level type passes
     * every lookup and then fails at the cast when the instance is built.
     */
    @NonNull
    public static LayoutNativeMediumBinding bind(@NonNull View rootView) {
        // i is updated before each lookup, so when control falls out of the nested checks it still
        // holds the ID that was not found. IDs after it are never searched.
        int i = R.id.ad_advertiser;
        TextView adAdvertiser = ViewBindings.findChildViewById(rootView, i);
        if (adAdvertiser != null) {
            i = R.id.ad_app_icon;
            ImageView adAppIcon = ViewBindings.findChildViewById(rootView, i);
            if (adAppIcon != null) {
                i = R.id.adBackground;
                CardView adBackground = ViewBindings.findChildViewById(rootView, i);
                if (adBackground != null) {
                    i = R.id.ad_body;
                    AppCompatTextView adBody = ViewBindings.findChildViewById(rootView, i);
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
                                    i = R.id.ad_price;
                                    TextView adPrice = ViewBindings.findChildViewById(rootView, i);
                                    if (adPrice != null) {
                                        i = R.id.ad_stars;
                                        RatingBar adStars = ViewBindings.findChildViewById(rootView, i);
                                        if (adStars != null) {
                                            i = R.id.ad_store;
                                            TextView adStore = ViewBindings.findChildViewById(rootView, i);
                                            if (adStore != null) {
                                                i = R.id.btnview;
                                                RelativeLayout btnview = ViewBindings.findChildViewById(rootView, i);
                                                if (btnview != null) {
                                                    i = R.id.icone;
                                                    LinearLayout icone = ViewBindings.findChildViewById(rootView, i);
                                                    if (icone != null) {
                                                        i = R.id.txtAd;
                                                        TextView txtAd = ViewBindings.findChildViewById(rootView, i);
                                                        if (txtAd != null) {
                                                            i = R.id.uadview;
                                                            NativeAdView uadview = ViewBindings.findChildViewById(rootView, i);
                                                            if (uadview != null) {
                                                                // Reached only when all fourteen lookups returned
                                                                // non-null views.
                                                                return new LayoutNativeMediumBinding((LinearLayout) rootView,
                                                                        adAdvertiser,
                                                                        adAppIcon,
                                                                        adBackground,
                                                                        adBody,
                                                                        adCallToAction,
                                                                        adHeadline,
                                                                        adMedia,
                                                                        adPrice,
                                                                        adStars,
                                                                        adStore,
                                                                        btnview,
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
                    }
                }
            }
        }
        // Example: if the first seven views resolve and ad_price does not, i holds R.id.ad_price.
        // The exception message is the fixed prefix followed by that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
