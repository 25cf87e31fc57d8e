package galrolor.a2grambooster.ui.activity;

import android.view.View;

/**
 * When onAdLoaded() fires, marks the activity ready and shows adView in place of nativeAdContainer.
 */
class AdVisibilityListener extends com.google.android.gms.ads.AdListener {
	final MainActivity activity;

	AdVisibilityListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onAdLoaded()
	{
		super.onAdLoaded();
		this.activity.ready = true;
		this.activity.nativeAdContainer.setVisibility(View.GONE);
		this.activity.adView.setVisibility(View.VISIBLE);
	}
}
