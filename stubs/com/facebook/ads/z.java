package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook ad SDK's one-tap ad, under the name the app calls. There is no ad
 * server: b() answers on the main thread that an ad with no text and no image loaded, to the
 * listener set at that time.
 */
public class z implements Ad {
    private AdListener listener;

    public z(Context context, String placementId) {
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void b() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onAdLoaded(z.this);
            }
        });
    }
}
