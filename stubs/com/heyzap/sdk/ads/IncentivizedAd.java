// Stand-in for the Heyzap ads SDK. A fetch makes a video available on the main thread, unless
// -Dstubs.nofill names heyzap. Displaying uses it up and reports it watched to the listener.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class IncentivizedAd {
    private static HeyzapAds.OnIncentiveResultListener listener;
    private static boolean available;

    public static void setOnIncentiveResultListener(HeyzapAds.OnIncentiveResultListener resultListener) {
        listener = resultListener;
    }

    public static void fetch() {
        new Handler(Looper.getMainLooper()).post(() -> {
            available = !System.getProperty("stubs.nofill", "").contains("heyzap");
            Log.i("Heyzap", "incentivized " + (available ? "fetched" : "no fill"));
        });
    }

    public static boolean isAvailable() {
        return available;
    }

    public static void display(Activity activity) {
        if (!available) return;
        available = false;
        Log.i("Heyzap", "incentivized shown");
        listener.onComplete("default");
    }
}
