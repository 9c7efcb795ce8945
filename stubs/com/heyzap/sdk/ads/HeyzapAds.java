// Stand-in for the Heyzap ads SDK: starting it fetches an interstitial, as the SDK does by itself.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

public class HeyzapAds {
    public interface OnIncentiveResultListener {
        void onComplete(String tag);

        void onIncomplete(String tag);
    }

    public static void start(String publisherId, Activity activity) {
        Log.i("Heyzap", "start");
        InterstitialAd.fetch();
    }
}
