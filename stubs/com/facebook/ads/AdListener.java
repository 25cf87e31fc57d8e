package com.facebook.ads;

/**
 * Stand-in for the Facebook ad SDK's listener: onError when a load fails, onAdLoaded when it
 * loaded, onAdClicked when it was clicked.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
