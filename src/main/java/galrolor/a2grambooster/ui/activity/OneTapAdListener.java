/*
 * Ad listener for the boost screen's one-tap ad. A successful load reveals the container and sets
 * the activity's adDisplayed flag, which other code reads. Errors are only logged, so the
 * container keeps its previous visibility.
 */
package galrolor.a2grambooster.ui.activity;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * A loaded one-tap ad is shown in the dialog and keeps the screen open (see FinishRunnable).
 */
class OneTapAdListener implements AdListener {
	final SpeedBoostActivity activity;

	OneTapAdListener(SpeedBoostActivity activity) {
		this.activity = activity;
	}

	public void onError(Ad ad, AdError adError) {
		Log.e("Ad", "onError: " + adError.getErrorMessage());
	}

	public void onAdLoaded(Ad ad) {
		this.activity.oneTapContainer.setVisibility(View.VISIBLE);
		this.activity.adDisplayed = true;
	}

	public void onAdClicked(Ad ad) {
	}
}
