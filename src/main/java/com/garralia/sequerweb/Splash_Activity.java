/*
 * Shows a splash screen that downloads a JSON settings document with Volley, copies its fields
 * into the default PowerPreference file and then opens MainActivity. onCreate builds the request
 * queue and calls callUpdateApi. A good answer leads to gotoSkip, while parse and network errors
 * post the retry runnable on the shared handler, which calls callUpdateApi again. gotoSkip may
 * start ad loading, then waits five seconds and uses the stored WhichOneSplashAppOpen value to
 * show an interstitial, an open ad or no ad before starting MainActivity and finishing. onDestroy
 * clears the handler and cancels tagged requests, so no retry or navigation runs after the screen
 * is gone.
 */
package com.garralia.sequerweb;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garralia.sequerweb.Ads.Constant;
import com.garralia.sequerweb.Ads.UpdateData;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.gms.ads.AdUtils;
import com.google.gms.ads.InterAds;
import com.google.gms.ads.MainAds;
import com.google.gms.ads.OpenAds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.preference.PowerPreference;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash_Activity extends AppCompatActivity {

    /**
     * Public, static and null at start; no code in this class assigns or reads it.
     */
    public static AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallback = null;
    /**
     * Pause in milliseconds between a failed fetch and the next attempt: 3000 ms is 3 seconds.
     */
    private static final long RETRY_DELAY = 3000;
    String decryptedString;
    String ipl_data="https://appdata.example/app/ipldatasecond.json";
    String Base_URL="";
    /**
     * Kept in a field so the Retry button's listener can dismiss and reshow this same dialog
     * instance.
     */
    Dialog dialog;
    // One queue and one handler for the fetch, its retries and the wait, released at destroy
    private RequestQueue requestQueue;
    /**
     * Bound to the main looper, so retries and the five-second splash delay run on the UI thread,
     * where dialogs can be shown and activities started.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance is posted after each failure. Because it re-enters callUpdateApi,
     * connectivity is checked again on every attempt, and a lost connection turns a retry into the
     * dialog.
     */
    private final Runnable retry = new Runnable() {
        @Override
        public void run() {
            callUpdateApi();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The queue must exist before callUpdateApi adds a request, and onDestroy uses it without
        // a null check.
        requestQueue = Volley.newRequestQueue(this);
        callUpdateApi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending runnable on this handler, both retries and the
        // delayed navigation, so nothing starts MainActivity or a new request after destruction.
        handler.removeCallbacksAndMessages(null);
        // Requests are tagged with this activity in callUpdateApi, so this cancels an in-flight
        // fetch and Volley then delivers neither of its listeners. stop then halts the queue's
        // worker threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

    /**
     * True only when an active network exists and reports itself both available and connected. A
     * null NetworkInfo means there is no active network, and the method returns false.
     */
    public boolean isConnected() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
    }

    /**
     * Fetches the remote ad and screen settings and copies each field into the default
     * PowerPreference file. A JSON parse error or any Volley error issues the same request again
     * after RETRY_DELAY, with no retry limit, until the splash is destroyed. An answer that parses
     * but cannot be stored whole goes on with what was stored. With no connection, a blocking
     * dialog is shown instead.
     */
    private void callUpdateApi() {
        // With no connection, no request is sent and no retry is scheduled, so only the dialog's
        // Retry button can start the fetch again.
        if (Constant.checkInternet(Splash_Activity.this)) {
            // The settings URL comes from the sequerweb.settings.url system property when it is
            // set, and from the built-in default otherwise.
            StringRequest request = new StringRequest(Request.Method.POST, System.getProperty("sequerweb.settings.url", "https://appdata.example/app/browseradsdata.json"), new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Parsing into a JSONObject first makes malformed text throw
                        // JSONException, which schedules a retry instead of going on.
                        JSONObject jsonObject = new JSONObject(response);
                        Log.d("Get_Server_Data1", "Get_Server_Data: " + jsonObject);

                        Gson gson = new GsonBuilder().create();
                        // Gson maps the same text onto UpdateData. If a field the later lines
                        // unbox or dereference is absent, the exception reaches the generic catch,
                        // which goes on with the keys stored up to that point.
                        UpdateData data = gson.fromJson(response, UpdateData.class);

                        Log.e("response", "" + data.getAgeGenderScreenOnOff());

                        // The raw response is also kept whole under Constant.mAds, besides the
                        // individual keys below.
                        PowerPreference.getDefaultFile().putString(Constant.mAds, response);
                        PowerPreference.getDefaultFile().putBoolean("AdsOnOff", data.getAdsOnOff());
                        PowerPreference.getDefaultFile().putInt("AppOpenTime", data.getAppOpenTime());
                        PowerPreference.getDefaultFile().putInt("WhichOneSplashAppOpen", data.getWhichOneSplashAppOpen());
                        PowerPreference.getDefaultFile().putInt("InterIntervalCount", data.getInterIntervalCount());
                        // Each of the two counters is reset to 0 on every successful fetch, next
                        // to its interval value from the server.
                        PowerPreference.getDefaultFile().putInt("APP_INTERVAL_COUNT", 0);
                        PowerPreference.getDefaultFile().putInt("BackInterIntervalCount", data.getBackInterIntervalCount());
                        PowerPreference.getDefaultFile().putInt("APP_BACK_COUNT", 0);

                        PowerPreference.getDefaultFile().putBoolean("CustomAdsOnOff", data.getCustomAdsOnOff());
                        PowerPreference.getDefaultFile().putBoolean("FullScreenOnOff", data.getFullScreenOnOff());
                        PowerPreference.getDefaultFile().putInt("PolicyOnOff", data.getPolicyOnOff());
                        PowerPreference.getDefaultFile().putBoolean("SkipScreenOnOff", data.getSkipScreenOnOff());
                        PowerPreference.getDefaultFile().putBoolean("StartScreenOnOff", data.getStartScreenOnOff());
                        PowerPreference.getDefaultFile().putString("PolicyLink", data.getPolicyLink());

                        PowerPreference.getDefaultFile().putInt("WhichOneBannerNative", data.getWhichOneBannerNative());
                        PowerPreference.getDefaultFile().putInt("WhichOneAllNative", data.getWhichOneAllNative());
                        PowerPreference.getDefaultFile().putInt("WhichOneListNative", data.getWhichOneListNative());
                        PowerPreference.getDefaultFile().putInt("ListNativeAfterCount", data.getListNativeAfterCount());
                        PowerPreference.getDefaultFile().putInt("StaticNativeCountPerPage", data.getStaticNativeCountPerPage());
                        PowerPreference.getDefaultFile().putBoolean("NativeButtonTextOnOff", data.getNativeButtonTextOnOff());

                        PowerPreference.getDefaultFile().putString("NativeButtonText", data.getNativeButtonText());
                        PowerPreference.getDefaultFile().putString("NativeBackgroundColor", data.getNativeBackgroundColor());
                        PowerPreference.getDefaultFile().putString("NativeButtonBackgroundColor", data.getNativeButtonBackgroundColor());
                        PowerPreference.getDefaultFile().putString("NativeButtonTextColor", data.getNativeButtonTextColor());
                        PowerPreference.getDefaultFile().putString("NativeTextColor", data.getNativeTextColor());

                        PowerPreference.getDefaultFile().putBoolean("ExitDialogNativeOnOff", data.getExitDialogNativeOnOff());
                        PowerPreference.getDefaultFile().putString("OneSignalAppId", data.getOneSignalAppId());
                        PowerPreference.getDefaultFile().putBoolean("ShowDialogBeforeAds", data.getShowDialogBeforeAds());
                        // intValue drops any fraction before the value is stored as a double, so
                        // 2.7 is stored as 2.0.
                        PowerPreference.getDefaultFile().putDouble("DialogTimeInSec", data.getDialogTimeInSec().intValue());
                        PowerPreference.getDefaultFile().putString("AppBackgroundColor", data.getAppBackgroundColor());
                        // Two sets of ad unit ids are stored under the AdUtils keys, the second
                        // set under the keys that end in 2.
                        PowerPreference.getDefaultFile().putString(AdUtils.INTERID, data.getGoogleInterAds());
                        PowerPreference.getDefaultFile().putString(AdUtils.NATIVEID, data.getGoogleNativeAds());
                        PowerPreference.getDefaultFile().putString(AdUtils.NATIVE2ID, data.getGoogleNative2Ads());
                        PowerPreference.getDefaultFile().putString(AdUtils.OPENAD, data.getGoogleAppOpenAds());
                        PowerPreference.getDefaultFile().putString(AdUtils.BANNERID, data.getGoogleBannerAds());

                        PowerPreference.getDefaultFile().putString(AdUtils.INTERID2, data.getGoogle2InterAds());
                        PowerPreference.getDefaultFile().putString(AdUtils.NATIVEID2, data.getGoogle2NativeAds());
                        PowerPreference.getDefaultFile().putString(AdUtils.NATIVE2ID2, data.getGoogle2Native2Ads());
                        PowerPreference.getDefaultFile().putString(AdUtils.OPENAD2, data.getGoogle2AppOpenAds());
                        PowerPreference.getDefaultFile().putString(AdUtils.BANNERID2, data.getGoogle2BannerAds());

                        PowerPreference.getDefaultFile().putString("QurekaLink", data.getQurekaLink());
                        PowerPreference.getDefaultFile().putBoolean("QurekaOnOff", data.getQurekaOnOff());
                        PowerPreference.getDefaultFile().putBoolean("QurekaInterCloseOnOff", data.getQurekaInterCloseOnOff());
                        PowerPreference.getDefaultFile().putBoolean("QurekaListNativeOnOff", data.getQurekaListNativeOnOff());

                        PowerPreference.getDefaultFile().putString(AdUtils.APPID, data.getGoogleAppIdAds());
                        PowerPreference.getDefaultFile().putInt(AdUtils.SCREEN_COUNT, data.getScreenCount());

                        // Reached only when every put above has succeeded.
                        gotoSkip();

                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                        // The retry runs callUpdateApi again, which checks connectivity before
                        // sending a new request.
                        handler.postDelayed(retry, RETRY_DELAY);
                    } catch (Exception e) {
                        e.printStackTrace();
                        gotoSkip();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Retries after a pause on every network or HTTP error, so the splash screen
                    // stays up until a request succeeds.
                    handler.postDelayed(retry, RETRY_DELAY);
                }
            });
            request.setTag(this);
            requestQueue.add(request);

        } else {
            networkDialog("Please Check Your Internet …");
        }

    }


    /**
     * Reads AdsOnOff and WhichOneSplashAppOpen from the preferences. With neither stored, the
     * defaults are false and 0, so no ads load and MainActivity opens straight after the
     * five-second wait.
     */
    public void gotoSkip() {

        if (PowerPreference.getDefaultFile().getBoolean("AdsOnOff", false)) {

            try {
                // Put the stored AdMob application id into the app's manifest meta-data
                ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                // metaData is null when the manifest declares none. The putString below then
                // throws, and the NullPointerException catch logs it and carries on.
                Bundle bundle = ai.metaData;
                // Uses the fixed fallback id string when no APPID has been stored.
                bundle.putString("com.google.android.gms.ads.APPLICATION_ID", PowerPreference.getDefaultFile().getString(AdUtils.APPID, "ca-app-pub-3940256099942544~3347511713"));
            } catch (PackageManager.NameNotFoundException e) {
                AdUtils.showLog("Failed to load meta-data, NameNotFound: " + e.getMessage());
            } catch (NullPointerException e) {
                AdUtils.showLog("Failed to load meta-data, NullPointer: " + e.getMessage());
            }
            // Loading starts before the five-second wait, so the ads it requests have that time
            // before the show calls below.
            new MainAds().loadAds(Splash_Activity.this);

        }

        // 5 * 1000 ms is 5 seconds. The runnable goes through the shared handler, so onDestroy can
        // remove it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // A value of 1 shows an interstitial, 2 shows an open ad, and any other value, 0
                // when unset, goes straight on. In each case MainActivity starts and this screen
                // finishes, after the ad closes when one is shown.
                if (PowerPreference.getDefaultFile().getInt("WhichOneSplashAppOpen", 0) == 1) {

                    MainAds mainAds = new MainAds();
                    // MainActivity is opened only from onAdClosed, so leaving the splash depends
                    // on MainAds calling this listener back.
                    mainAds.showSplashInterAds(Splash_Activity.this, new InterAds.OnAdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            startActivity(new Intent(Splash_Activity.this, MainActivity.class));
                            finish();
                        }
                    });

                } else if (PowerPreference.getDefaultFile().getInt("WhichOneSplashAppOpen", 0) == 2) {

                    MainAds mainAds = new MainAds();
                    mainAds.showOpenAds(Splash_Activity.this, new OpenAds.OnAdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            startActivity(new Intent(Splash_Activity.this, MainActivity.class));
                            finish();
                        }
                    });

                } else {
                    startActivity(new Intent(Splash_Activity.this, MainActivity.class));
                    finish();

                }
            }
        }, 5 * 1000);
    }


    /**
     * Builds a dialog that cannot be cancelled by back or outside touches, so the Retry button is
     * the only way out of the no-connection state.
     */
    public void networkDialog(String message) {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_internet);
        // A transparent window background lets the layout draw its own shape. requireNonNull
        // throws at once if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Called after setContentView: the dialog is as wide as the screen and as tall as its
        // content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        TextView txtError = dialog.findViewById(R.id.txtError);
        txtError.setText(message);
        TextView btnRetry = dialog.findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Checks again after dismissing: when online, callUpdateApi runs, and when
                // offline, the same dialog is shown again, so the user can retry any number of
                // times.
                if (Constant.checkInternet(Splash_Activity.this)) {
                    callUpdateApi();
                } else {
                    dialog.show();
                }
            }
        });

    }
}
