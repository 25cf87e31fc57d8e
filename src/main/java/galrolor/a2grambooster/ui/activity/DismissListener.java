/*
 * Dismiss listener for a MainActivity dialog; its onDismiss does nothing, so dismissing starts no
 * follow-up work.
 */
package galrolor.a2grambooster.ui.activity;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
	final MainActivity activity;

	DismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}
}
