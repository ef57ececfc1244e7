// Stand-in for the Google Mobile Ads interstitial, which is not served here: it has no ad to serve,
// so isLoaded() stays false and each load ends half a second later, as an ad server with no fill
// answers, in onAdFailedToLoad on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private static final int ERROR_CODE_NO_FILL = 3;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Every load fails 500 ms later with no fill, using whichever listener is set by then; the
        // library can load an ad.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        }, 500);
    }

    public boolean isLoaded() {
        // Fixed false, unlike the library once an ad has loaded.
        return false;
    }

    public void show() {
    }
}
