/*
 * Wraps the views of the qureka_open layout in typed fields so callers need no id lookups. Either
 * inflate overload builds the view tree and hands its root to bind, which finds each required
 * child by id and throws as soon as one is absent. The binding keeps only references to the views
 * it is given.
 */
package com.google.gms.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.gms.ads.R;

public final class QurekaOpenBinding implements ViewBinding {
  /**
   * Holds the same object as intBg, because bind casts the root into both fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final ImageView gifInterRound;

  /**
   * Unlike the other fields, this one is not found by id; it is the layout root itself.
   */
  @NonNull
  public final LinearLayout intBg;

  @NonNull
  public final ImageView ivMyappLogo;

  @NonNull
  public final LinearLayout qurekaAdLayout;

  @NonNull
  public final ImageView qurekaAds;

  @NonNull
  public final LinearLayout qurekaAdsClose;

  @NonNull
  public final TextView qurekaAdsPlay;

  @NonNull
  public final TextView txtAppname;

  @NonNull
  public final TextView txtMyappName;

  private QurekaOpenBinding(@NonNull LinearLayout rootView, @NonNull TextView adBody,
      @NonNull ImageView gifInterRound, @NonNull LinearLayout intBg,
      @NonNull ImageView ivMyappLogo, @NonNull LinearLayout qurekaAdLayout,
      @NonNull ImageView qurekaAds, @NonNull LinearLayout qurekaAdsClose,
      @NonNull TextView qurekaAdsPlay, @NonNull TextView txtAppname, @NonNull TextView txtMyappName) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.gifInterRound = gifInterRound;
    this.intBg = intBg;
    this.ivMyappLogo = ivMyappLogo;
    this.qurekaAdLayout = qurekaAdLayout;
    this.qurekaAds = qurekaAds;
    this.qurekaAdsClose = qurekaAdsClose;
    this.qurekaAdsPlay = qurekaAdsPlay;
    this.txtAppname = txtAppname;
    this.txtMyappName = txtMyappName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QurekaOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QurekaOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the method controls the attach
    // itself; the parent still supplies layout params. When attachToParent is true, parent must be
    // non-null, or addView fails.
    View root = inflater.inflate(R.layout.qureka_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QurekaOpenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends the block
    // with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.gif_inter_round;
      ImageView gifInterRound = ViewBindings.findChildViewById(rootView, id);
      if (gifInterRound == null) {
        break missingId;
      }

      // Takes the root as this view instead of searching for it, so a root that is not a
      // LinearLayout fails here with a ClassCastException before the remaining lookups run.
      LinearLayout intBg = (LinearLayout) rootView;

      id = R.id.iv_myapp_logo;
      ImageView ivMyappLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMyappLogo == null) {
        break missingId;
      }

      id = R.id.qurekaAdLayout;
      LinearLayout qurekaAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (qurekaAdLayout == null) {
        break missingId;
      }

      id = R.id.qurekaAds;
      ImageView qurekaAds = ViewBindings.findChildViewById(rootView, id);
      if (qurekaAds == null) {
        break missingId;
      }

      id = R.id.qurekaAdsClose;
      LinearLayout qurekaAdsClose = ViewBindings.findChildViewById(rootView, id);
      if (qurekaAdsClose == null) {
        break missingId;
      }

      id = R.id.qurekaAdsPlay;
      TextView qurekaAdsPlay = ViewBindings.findChildViewById(rootView, id);
      if (qurekaAdsPlay == null) {
        break missingId;
      }

      id = R.id.txt_appname;
      TextView txtAppname = ViewBindings.findChildViewById(rootView, id);
      if (txtAppname == null) {
        break missingId;
      }

      id = R.id.txt_myapp_name;
      TextView txtMyappName = ViewBindings.findChildViewById(rootView, id);
      if (txtMyappName == null) {
        break missingId;
      }

      // This point is reached only when all nine lookups returned a view; the root is cast again
      // to fill the rootView field.
      return new QurekaOpenBinding((LinearLayout) rootView, adBody, gifInterRound, intBg,
          ivMyappLogo, qurekaAdLayout, qurekaAds, qurekaAdsClose, qurekaAdsPlay, txtAppname,
          txtMyappName);
    }
    // id still holds the last id tried, which is the one that was not found. For example, if only
    // txt_appname is missing, the message names txt_appname, because the lookups before it
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
