package com.facebook.ads;

/**
 * Stand-in for the Facebook ad SDK's listener: onError when a load fails, a(ad) when it loaded,
 * b(ad) when it was clicked.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void a(Ad ad);

    void b(Ad ad);
}
