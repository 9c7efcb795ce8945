// Stand-in for the Google Mobile Ads SDK (AdMob). A load reports to its listener on the main thread
// and leaves the video ready, or reports no fill (code 3) when -Dstubs.nofill names admob. Showing
// uses the video up and reports a watched video: opened, started, rewarded, closed.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private static final String TAG = "AdMob";
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener videoListener) {
        listener = videoListener;
    }

    /**
     * The ad unit id is ignored, so any string loads here, unlike the SDK.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !System.getProperty("stubs.nofill", "").contains("admob");
            Log.i(TAG, "rewarded video " + (loaded ? "loaded" : "no fill"));
            if (loaded) listener.onRewardedVideoAdLoaded(); else listener.onRewardedVideoAdFailedToLoad(3);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        Log.i(TAG, "rewarded video shown");
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewarded(new RewardItem() {
        });
        listener.onRewardedVideoAdClosed();
    }

    public void pause(Context context) {
        Log.i(TAG, "rewarded video paused");
    }

    public void resume(Context context) {
        Log.i(TAG, "rewarded video resumed");
    }

    public void destroy(Context context) {
        Log.i(TAG, "rewarded video destroyed");
    }
}
