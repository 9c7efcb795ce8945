// Stand-in for the Facebook Audience Network SDK. A load reports to its listener on the main thread
// and leaves the ad ready, or reports a no-fill error (1001) when -Dstubs.nofill names facebook.
// Showing uses the ad up and reports it displayed and dismissed, as after a watched ad.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * The placement id is ignored here, unlike the SDK.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !System.getProperty("stubs.nofill", "").contains("facebook");
            Log.i("FacebookAds", "interstitial " + (loaded ? "loaded" : "no fill"));
            if (loaded) listener.onAdLoaded(this); else listener.onError(this, new AdError(1001, "No fill"));
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        Log.i("FacebookAds", "interstitial shown");
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }
}
