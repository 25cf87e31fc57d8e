/*
 * Receives clean progress for MainActivity and logs the start and the finish with the RAM figures
 * in MB. On finish it clears the activity's ramCleaner and posts CleanDoneRunnable through
 * runOnUiThread, so scheduleCleanUpdate runs on the UI thread whatever thread reported the finish.
 */
package galrolor.a2grambooster.ui.activity;

import android.util.Log;

import java.util.Locale;

import galrolor.a2grambooster.callback.CleanCallback;

class CleanListener implements CleanCallback {
	final MainActivity activity;

	CleanListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onCleanStarted() {
		Log.d("MainActivity   ", "Clean started");
	}

	public void onCleanFinished(long availableRamMb, long totalRamMb) {
		Log.d("MainActivity   ", String.format(Locale.US, "Clean finished, available RAM: %dMB, total RAM: %dMB", availableRamMb, totalRamMb));
		this.activity.ramCleaner = null;
		this.activity.runOnUiThread(new CleanDoneRunnable(this));
	}
}
