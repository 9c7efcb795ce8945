// Stand-in for the Heyzap ads SDK. A fetch makes an interstitial available on the main thread,
// unless -Dstubs.nofill names heyzap. Displaying uses it up.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private static boolean available;

    public static void fetch() {
        new Handler(Looper.getMainLooper()).post(() -> {
            available = !System.getProperty("stubs.nofill", "").contains("heyzap");
            Log.i("Heyzap", "interstitial " + (available ? "fetched" : "no fill"));
        });
    }

    public static boolean isAvailable(String tag) {
        return available;
    }

    public static void display(Activity activity) {
        if (!available) return;
        available = false;
        Log.i("Heyzap", "interstitial shown");
    }
}
