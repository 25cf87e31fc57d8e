/*
 * Click handler for the dialog's allow button: it hides the dialog, stores the choice, then starts
 * the companion app or its store page.
 */
package galrolor.a2grambooster.ui.activity;

import android.app.Dialog;
import android.view.View;

import galrolor.a2grambooster.core.AppStarter;
import galrolor.a2grambooster.prefs.BoostPreferences;

class AllowOverlayClickListener implements View.OnClickListener {
	final MainActivity activity;
	final Dialog dialog;

	AllowOverlayClickListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * Closes the dialog, remembers that the companion app is allowed and opens it.
	 */
	public void onClick(View view) {
		this.dialog.dismiss();
		// Stored before starting, so later main-screen starts launch the app without asking, as
		// MainActivityTest checks.
		BoostPreferences.setLaunchApp();
		new AppStarter(this.activity).start();
	}
}
