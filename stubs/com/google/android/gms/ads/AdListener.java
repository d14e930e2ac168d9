// Stand-in for Google Mobile Ads (an ad service, not served here): receives the outcome of a load.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
