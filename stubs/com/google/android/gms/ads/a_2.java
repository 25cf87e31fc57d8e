package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad listener, under the name the app calls; b() is called when an ad
 * loaded.
 */
public abstract class a_2 {
    public void b() {
    }
}
