/*
 * Inflates or wraps the layout_native_large view tree and keeps a typed, final reference to its
 * LinearLayout root and to fourteen child views found by ID. Both inflate overloads pass the
 * inflated root to bind. bind looks up every ID once, in a fixed order, and builds an instance
 * only if all of them are present. After that, callers read the public fields instead of calling
 * findViewById again.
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

public final class LayoutNativeLargeBinding implements ViewBinding {
    /**
     * The exact view passed to bind, cast to LinearLayout; getRoot returns it unchanged.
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
     * Declared as AppCompatTextView rather than TextView, so the view under ad_body must be an
     * instance of that class, or the typed assignment in bind throws ClassCastException.
     */
    @NonNull
    public final AppCompatTextView adBody;

    @NonNull
    public final TextView adCallToAction;

    @NonNull
    public final TextView adHeadline;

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

    /**
     * Looked up by ID like the other fields, so it is a view inside the root, not the root itself.
     */
    @NonNull
    public final NativeAdView uadview;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. Arguments are positional and several share the TextView type. A swapped order here or
     * in bind would still compile but would bind the wrong views to the fields.
     */
    private LayoutNativeLargeBinding(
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
     * Narrows the ViewBinding return type to LinearLayout. This is the view the caller must attach
     * when inflate was told not to attach.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Uses no parent and no attachment, so the root gets no layout params from a container. The
     * caller must add getRoot() to a view hierarchy itself.
     */
    @NonNull
    public static LayoutNativeLargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent is passed to the inflater only so it can build the root's layout params.
     * Attaching happens here through addView, so attachToParent set to true needs a non-null
     * parent.
     */
    @NonNull
    public static LayoutNativeLargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false because the inflater would otherwise return the parent rather
        // than the layout root, and bind would then cast and search the wrong view.
        View root = inflater.inflate(R.layout.layout_native_large, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * rootView must be the LinearLayout at the top of this layout; otherwise the cast at
     * construction fails, and it fails only after all fourteen lookups succeed.
     */
    @NonNull
    public static LayoutNativeLargeBinding bind(@NonNull View rootView) {
        // i always holds the ID currently being looked up. Lookups stop at the first null, and the
        // exception after the nested ifs uses i to name that one ID.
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
                                                                return new LayoutNativeLargeBinding((LinearLayout) rootView,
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
        // Reached as soon as one lookup returns null. Example: if ad_advertiser and ad_app_icon
        // resolve but adBackground does not, i was last set to R.id.adBackground, so the message
        // ends with that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
