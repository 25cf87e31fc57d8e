package com.facebook.ads;

/**
 * Stand-in for the Facebook ad SDK's ad type, under the name the app calls.
 */
public interface Ad {
}
