package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad request; Builder().build() builds it.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
