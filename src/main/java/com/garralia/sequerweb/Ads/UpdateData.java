/*
 * Holds the app's remote settings after JSON decoding: switches, counts, selectors, colour
 * strings, ad unit IDs and links, each read through a getter of matching name. The class only
 * carries values; nothing here parses them, checks ranges or validates formats, so callers receive
 * exactly what the answer held. With no setters, an instance changes only by being decoded again
 * into a new object.
 */
package com.garralia.sequerweb.Ads;

/**
 * The remote settings JSON, read with Gson. Each field is named as its JSON key; a key the answer
 * lacks keeps the default here.
 */
public class UpdateData {

    /**
     * Booleans left out of the answer read false, so an absent switch counts as off wherever its
     * getter is tested.
     */
    private boolean AgeGenderScreenOnOff;
    private boolean AdsOnOff;
    /**
     * Int settings left out of the answer read 0, so a missing count or selector arrives as zero
     * rather than as an error.
     */
    private int AppOpenTime;
    private int WhichOneSplashAppOpen;
    private int InterIntervalCount;
    private int BackInterIntervalCount;
    private boolean CustomAdsOnOff;
    private boolean FullScreenOnOff;
    /**
     * PolicyOnOff is an int, unlike the boolean OnOff switches around it, so it is read as a
     * number and its absence gives 0, not false.
     */
    private int PolicyOnOff;
    private boolean SkipScreenOnOff;
    private boolean StartScreenOnOff;
    /**
     * String settings such as links, colours and button text are null when their key is absent;
     * nothing here substitutes a default or checks a colour's format.
     */
    private String PolicyLink;
    private int WhichOneBannerNative;
    private int WhichOneAllNative;
    private int WhichOneListNative;
    private int ListNativeAfterCount;
    private int StaticNativeCountPerPage;
    private boolean NativeButtonTextOnOff;
    private String NativeButtonText;
    private String NativeBackgroundColor;
    private String NativeButtonBackgroundColor;
    private String NativeButtonTextColor;
    private String NativeTextColor;
    private boolean ExitDialogNativeOnOff;
    private String OneSignalAppId;
    private boolean ShowDialogBeforeAds;
    /**
     * The only field with an explicit initial value: an answer without this key leaves 0.0 instead
     * of null, so unboxing the getter's result does not fail for a missing key.
     */
    private Double DialogTimeInSec = 0d;
    private String AppBackgroundColor;
    /**
     * Two parallel sets of ad unit ID strings follow, one under the Google prefix and one under
     * Google2, each with inter, native, native2, app open and banner entries.
     */
    private String GoogleInterAds;
    private String GoogleNativeAds;
    private String GoogleNative2Ads;
    private String GoogleAppOpenAds;
    private String GoogleBannerAds;
    private String Google2InterAds;
    private String Google2NativeAds;
    private String Google2Native2Ads;
    private String Google2AppOpenAds;
    private String Google2BannerAds;
    private String QurekaLink;
    private boolean QurekaOnOff;
    private boolean QurekaInterCloseOnOff;
    private boolean QurekaListNativeOnOff;
    private String GoogleAppIdAds;
    /**
     * Unlike its neighbours this key is snake case, and its getter is getScreenCount, so the field
     * name must stay screen_count for the key to map.
     */
    private int screen_count;

    public boolean getAgeGenderScreenOnOff() {
        return AgeGenderScreenOnOff;
    }

    public boolean getAdsOnOff() {
        return AdsOnOff;
    }

    public int getAppOpenTime() {
        return AppOpenTime;
    }

    public int getWhichOneSplashAppOpen() {
        return WhichOneSplashAppOpen;
    }

    public int getInterIntervalCount() {
        return InterIntervalCount;
    }

    public int getBackInterIntervalCount() {
        return BackInterIntervalCount;
    }

    public boolean getCustomAdsOnOff() {
        return CustomAdsOnOff;
    }

    public boolean getFullScreenOnOff() {
        return FullScreenOnOff;
    }

    public int getPolicyOnOff() {
        return PolicyOnOff;
    }

    public boolean getSkipScreenOnOff() {
        return SkipScreenOnOff;
    }

    public boolean getStartScreenOnOff() {
        return StartScreenOnOff;
    }

    public String getPolicyLink() {
        return PolicyLink;
    }

    public int getWhichOneBannerNative() {
        return WhichOneBannerNative;
    }

    public int getWhichOneAllNative() {
        return WhichOneAllNative;
    }

    public int getWhichOneListNative() {
        return WhichOneListNative;
    }

    public int getListNativeAfterCount() {
        return ListNativeAfterCount;
    }

    public int getStaticNativeCountPerPage() {
        return StaticNativeCountPerPage;
    }

    public boolean getNativeButtonTextOnOff() {
        return NativeButtonTextOnOff;
    }

    public String getNativeButtonText() {
        return NativeButtonText;
    }

    public String getNativeBackgroundColor() {
        return NativeBackgroundColor;
    }

    public String getNativeButtonBackgroundColor() {
        return NativeButtonBackgroundColor;
    }

    public String getNativeButtonTextColor() {
        return NativeButtonTextColor;
    }

    public String getNativeTextColor() {
        return NativeTextColor;
    }

    public boolean getExitDialogNativeOnOff() {
        return ExitDialogNativeOnOff;
    }

    public String getOneSignalAppId() {
        return OneSignalAppId;
    }

    public boolean getShowDialogBeforeAds() {
        return ShowDialogBeforeAds;
    }

    public Double getDialogTimeInSec() {
        return DialogTimeInSec;
    }

    public String getAppBackgroundColor() {
        return AppBackgroundColor;
    }

    public String getGoogleInterAds() {
        return GoogleInterAds;
    }

    public String getGoogleNativeAds() {
        return GoogleNativeAds;
    }

    public String getGoogleNative2Ads() {
        return GoogleNative2Ads;
    }

    public String getGoogleAppOpenAds() {
        return GoogleAppOpenAds;
    }

    public String getGoogleBannerAds() {
        return GoogleBannerAds;
    }

    public String getGoogle2InterAds() {
        return Google2InterAds;
    }

    public String getGoogle2NativeAds() {
        return Google2NativeAds;
    }

    public String getGoogle2Native2Ads() {
        return Google2Native2Ads;
    }

    public String getGoogle2AppOpenAds() {
        return Google2AppOpenAds;
    }

    public String getGoogle2BannerAds() {
        return Google2BannerAds;
    }

    public String getQurekaLink() {
        return QurekaLink;
    }

    public boolean getQurekaOnOff() {
        return QurekaOnOff;
    }

    public boolean getQurekaInterCloseOnOff() {
        return QurekaInterCloseOnOff;
    }

    public boolean getQurekaListNativeOnOff() {
        return QurekaListNativeOnOff;
    }

    public String getGoogleAppIdAds() {
        return GoogleAppIdAds;
    }

    /**
     * Returns screen_count as decoded, 0 when the answer lacks it.
     */
    public int getScreenCount() {
        return screen_count;
    }
}
