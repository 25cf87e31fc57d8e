package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the Facebook ad SDK's native ad. There is no ad server: loadAd() answers
 * on the main thread that an ad with no text and no image loaded.
 */
public class NativeAd implements Ad {
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void loadAd() {
        // Always reports onAdLoaded on a later main-loop turn and never onError, unlike the SDK,
        // which requests an ad over the network and can fail.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    /** Unregisters the view of an earlier registerViewForInteraction: there is none to track. */
    public void unregisterView() {
    }

    /** Title. */
    public String getAdTitle() {
        return "";
    }

    /** Body. */
    public String getAdBody() {
        return "";
    }

    /** Call to action. */
    public String getAdCallToAction() {
        return "";
    }

    /** Icon. */
    public Image getAdIcon() {
        return null;
    }

    /** Cover image. */
    public Image getAdCoverImage() {
        return null;
    }

    /** Ad choices icon. */
    public Image getAdChoicesIcon() {
        return null;
    }

    /** Shows nothing for an ad without an image. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    /** Clicks on an ad without a server lead nowhere. */
    public void registerViewForInteraction(View view) {
    }

    /** An ad image; the stand-in's ads have none. */
    public static class Image {
    }
}
