/*
 * Inflates or wraps the layout_native_tiny view tree and exposes its LinearLayout root and ten
 * child views as typed final fields. inflate builds the tree without attaching, optionally adds it
 * to a parent, and hands the root to bind. bind resolves each ID once, in a set order, and fails
 * on the first one it cannot find. Every instance therefore has all its fields non-null.
 */
package com.google.gms.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gms.ads.R;

public final class LayoutNativeTinyBinding implements ViewBinding {
    /**
     * Set from the view given to bind after a cast to LinearLayout, and returned unchanged by
     * getRoot.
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
    public final RelativeLayout content;

    @NonNull
    public final LinearLayout qurekaAdLayout;

    @NonNull
    public final TextView txtAd;

    /**
     * Found by ID among the root's child views, so it is never the root itself.
     */
    @NonNull
    public final NativeAdView uadview;

    /**
     * Only bind constructs instances, after its null checks. Arguments are matched by position,
     * and several share the TextView type, so reordering them here or in bind would wire views to
     * the wrong fields silently.
     */
    private LayoutNativeTinyBinding(
            @NonNull LinearLayout linearLayout,
            @NonNull CardView cardView,
            @NonNull TextView textView,
            @NonNull TextView textView2,
            @NonNull TextView textView3,
            @NonNull MediaView mediaView,
            @NonNull RatingBar ratingBar,
            @NonNull RelativeLayout relativeLayout,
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
        this.content = relativeLayout;
        this.qurekaAdLayout = linearLayout2;
        this.txtAd = textView4;
        this.uadview = nativeAdView;
    }

    /**
     * Returns the root the caller must attach itself when inflate was not asked to attach.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with a null parent, so the root gets no container layout params and stays detached.
     */
    @NonNull
    public static LayoutNativeTinyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent lets the inflater build the root's layout params. With attachToParent
     * true, parent must not be null because addView is called on it.
     */
    @NonNull
    public static LayoutNativeTinyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater returning the layout root instead of the parent, so bind always
        // searches and casts the right view.
        View root = inflater.inflate(R.layout.layout_native_tiny, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * rootView must be this layout's LinearLayout root, or the cast at construction throws after
     * all lookups pass.
     */
    @NonNull
    public static LayoutNativeTinyBinding bind(@NonNull View rootView) {
        // i is reassigned before every lookup, so on the first null it still names the missing ID,
        // and the remaining IDs are skipped.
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
                                i = R.id.content;
                                RelativeLayout content = ViewBindings.findChildViewById(rootView, i);
                                if (content != null) {
                                    i = R.id.qurekaAdLayout;
                                    LinearLayout qurekaAdLayout = ViewBindings.findChildViewById(rootView, i);
                                    if (qurekaAdLayout != null) {
                                        i = R.id.txtAd;
                                        TextView txtAd = ViewBindings.findChildViewById(rootView, i);
                                        if (txtAd != null) {
                                            i = R.id.uadview;
                                            NativeAdView uadview = ViewBindings.findChildViewById(rootView, i);
                                            if (uadview != null) {
                                                return new LayoutNativeTinyBinding((LinearLayout) rootView,
                                                        adBackground,
                                                        adBody,
                                                        adCallToAction,
                                                        adHeadline,
                                                        adMedia,
                                                        adStars,
                                                        content,
                                                        qurekaAdLayout,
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
        // Example: if adBackground through ad_stars resolve and content does not, i holds
        // R.id.content, and the message ends with that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
