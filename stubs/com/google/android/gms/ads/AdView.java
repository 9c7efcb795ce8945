// Stand-in for the Google Mobile Ads SDK (AdMob): a plain banner view. A load reports to its
// listener on the main thread: loaded, or no fill (code 3) when -Dstubs.nofill names admob.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /**
     * Loads without unit id or size; the SDK throws then.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean filled = !System.getProperty("stubs.nofill", "").contains("admob");
            Log.i("AdMob", "banner " + (filled ? "loaded" : "no fill"));
            if (filled) listener.onAdLoaded(); else listener.onAdFailedToLoad(3);
        });
    }
}
