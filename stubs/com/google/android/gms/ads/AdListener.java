package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad listener; onAdLoaded() is called when an ad loaded.
 */
public abstract class AdListener {
    /**
     * Google's class also has onAdFailedToLoad and other callbacks; this stub has only this one.
     */
    public void onAdLoaded() {
    }
}
