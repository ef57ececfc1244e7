// Stand-in for the Google Mobile Ads listener, which is not served here; the stand-in
// interstitial calls onAdFailedToLoad after each load.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * Only two callbacks, unlike the library's listener, which also has onAdLoaded.
     */
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
