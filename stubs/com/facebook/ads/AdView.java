// Stand-in for the Facebook Audience Network SDK: a plain banner view. A load reports to its
// listener on the main thread: loaded, or a no-fill error (1001) when -Dstubs.nofill names facebook.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener listener;

    /**
     * Placement id and size are ignored here, unlike the SDK.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean filled = !System.getProperty("stubs.nofill", "").contains("facebook");
            Log.i("FacebookAds", "banner " + (filled ? "loaded" : "no fill"));
            if (filled) listener.onAdLoaded(this); else listener.onError(this, new AdError(1001, "No fill"));
        });
    }
}
