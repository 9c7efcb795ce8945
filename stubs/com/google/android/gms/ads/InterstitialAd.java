// Stand-in for the Google Mobile Ads SDK (AdMob). A load reports to its listener on the main thread
// and leaves the ad ready, or reports no fill (code 3) when -Dstubs.nofill names admob. Showing
// uses the ad up and reports it closed, as after a watched ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /**
     * Loads without an ad unit id, which the SDK refuses by throwing.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !System.getProperty("stubs.nofill", "").contains("admob");
            Log.i("AdMob", "interstitial " + (loaded ? "loaded" : "no fill"));
            if (loaded) listener.onAdLoaded(); else listener.onAdFailedToLoad(3);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        Log.i("AdMob", "interstitial shown");
        listener.onAdClosed();
    }
}
