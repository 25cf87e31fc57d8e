/*
 * Finishes the boost activity whenever the ad dialog is dismissed, whether by a button, a back
 * press or code, so closing the result ends the screen.
 */
package galrolor.a2grambooster.ui.activity;

import android.content.DialogInterface;

/**
 * Closing the ad dialog closes the boost screen.
 */
class AdDialogDismissListener implements DialogInterface.OnDismissListener {
	final SpeedBoostActivity activity;

	AdDialogDismissListener(SpeedBoostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		this.activity.finish();
	}
}
