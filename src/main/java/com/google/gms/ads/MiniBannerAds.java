/*
 * Loads an adaptive AdMob banner into a LinearLayout. It tries the unit id stored under
 * AdUtils.BANNERID first, and the one under AdUtils.BANNERID2 when that load fails or the first id
 * is empty. If the second load fails too, an inflated qureka_banner layout takes its place when
 * the QurekaOnOff preference is true (default true); otherwise the container is emptied. setQureka
 * picks that layout's image by an index stored in PowerPreference under the given counter key,
 * which each call advances and wraps to zero past the end of AdUtils.adsQurekaBanners.
 */
package com.google.gms.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.preference.PowerPreference;

public class MiniBannerAds {

    /**
     * Converts the container's width to density-independent units for the anchored adaptive size.
     * Before layout the width is 0, so the full screen width is used instead. Example: 1080 px at
     * density 2.75 gives 392.7, truncated to 392 dp.
     */
    private AdSize getAdSize(Activity activity, LinearLayout adContainerView) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public void loadBannerAds(final Activity activity, final LinearLayout adLayout, final TextView adSpace) {
        // When no id is stored the default "123" comes back, so a load is still attempted; only a
        // stored empty string skips straight to the second unit.
        String bannerId = PowerPreference.getDefaultFile().getString(AdUtils.BANNERID, "123");

        MainAds.changeAdColor(adSpace);
        if (!bannerId.equalsIgnoreCase("")) {
            AdView mAdView = new AdView(activity);
            mAdView.setAdSize(getAdSize(activity, adLayout));
            mAdView.setAdUnitId(bannerId);

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Sets adSpace's height to the smart banner height in pixels for this
                    // activity, then clears the container so the new AdView is its only child.
                    ViewGroup.LayoutParams params = adSpace.getLayoutParams();
                    params.height = AdSize.SMART_BANNER.getHeightInPixels(activity);
                    adLayout.removeAllViews();
                    adLayout.addView(mAdView);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    AdUtils.showLog(adError.toString());
                    // fall back to the second banner unit
                    loadBannerAds2(activity, adLayout, adSpace);
                }
            });

            // Loading starts only after the listener is attached, so both the loaded and failed
            // callbacks reach it.
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            loadBannerAds2(activity, adLayout, adSpace);
        }
    }

    public void loadBannerAds2(final Activity activity, final LinearLayout adLayout, final TextView adSpace) {
        // Same flow as the first unit, but failure here ends the AdView chain and falls to the
        // image banner or an empty container.
        String bannerId = PowerPreference.getDefaultFile().getString(AdUtils.BANNERID2, "123");
        if (!bannerId.equalsIgnoreCase("")) {
            AdView mAdView = new AdView(activity);
            mAdView.setAdSize(getAdSize(activity, adLayout));
            mAdView.setAdUnitId(bannerId);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    ViewGroup.LayoutParams params = adSpace.getLayoutParams();
                    params.height = AdSize.SMART_BANNER.getHeightInPixels(activity);
                    adLayout.removeAllViews();
                    adLayout.addView(mAdView);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    AdUtils.showLog(adError.toString());
                    // show the Qureka banner instead, if enabled
                    if (PowerPreference.getDefaultFile().getBoolean("QurekaOnOff", true)) {
                        LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.qureka_banner, null);
                        ImageView imageView = view.findViewById(R.id.imageView);
                        // Every fallback display advances the shared QBANNER_COUNT index, so
                        // repeated failures rotate through the images.
                        setQureka(activity, imageView, AdUtils.QBANNER_COUNT);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AdUtils.gotoAds(activity);
                            }
                        });
                        adLayout.removeAllViews();
                        adLayout.addView(view);
                    } else {
                        // With the fallback switched off, any earlier view in the container is
                        // removed and nothing replaces it.
                        adLayout.removeAllViews();
                    }

                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            // An empty second id leaves the container empty without trying the image fallback.
            adLayout.removeAllViews();
        }
    }

    public void setQureka(Activity activity, ImageView iconView, String counter) {
        // wrap the rotation index back to the first banner
        if (PowerPreference.getDefaultFile().getInt(counter, 0) >= AdUtils.adsQurekaBanners.length) {
            // Resets the stored index to 0 and re-enters, so the second pass loads the image at
            // index 0.
            PowerPreference.getDefaultFile().putInt(counter, 0);
            setQureka(activity, iconView, counter);
            return;
        }
        // The image load is skipped for a null view or a finishing activity, but the index below
        // still advances.
        if (iconView != null && !activity.isFinishing())
            Glide.with(activity).load(AdUtils.adsQurekaBanners[PowerPreference.getDefaultFile().getInt(counter, 0)]).diskCacheStrategy(DiskCacheStrategy.ALL).into(iconView);
        // Re-reads the stored index and saves it plus one. Example with 3 images: stored 2 shows
        // image 2 and saves 3, so the next call resets to 0.
        int currentIndex = PowerPreference.getDefaultFile().getInt(counter, 0);
        PowerPreference.getDefaultFile().putInt(counter, ++currentIndex);
    }

}
