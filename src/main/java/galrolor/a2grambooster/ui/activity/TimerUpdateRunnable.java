/*
 * Each tick works through shared SpeedBoostActivity fields: stepCount, appEntries, memFreeValues
 * and cachedValues. While steps remain, it kills one package and names it in the dialog. The first
 * tick past the limit takes a second memory reading, shows the before and after values, picks a
 * random message and cancels the timer, so that branch runs once.
 */
package galrolor.a2grambooster.ui.activity;

import android.text.Html;

import java.util.Random;

import galrolor.a2grambooster.entry.AppEntry;

/**
 * One timer tick on the main thread: kills the next app until itemLimit apps (or all there are)
 * are done, then shows the free memory before and after and stops the timer.
 */
class TimerUpdateRunnable implements Runnable {
	final ProgressTimerTask task;

	TimerUpdateRunnable(ProgressTimerTask task) {
		this.task = task;
	}

	public void run() {
		SpeedBoostActivity activity = this.task.activity;
		// Both bounds apply: with itemLimit 5 and three entries, ticks kill keys 1, 2 and 3, and
		// the fourth tick finishes.
		if (activity.stepCount < activity.itemLimit && activity.stepCount < activity.appEntries.size()) {
			// appEntries' keys run from 1 to n.
			activity.stepCount++;
			AppEntry appEntry = activity.appEntries.get(activity.stepCount);
			SpeedBoostActivity.killPackage(activity.activityManager, appEntry.getPackageName());
			activity.adTitleView.setText("Boosting");
			activity.adMessageView.setText(appEntry.getLabel());
		} else {
			activity.readMemInfo();
			// readMemInfo inserts at index 0: the last index is the first reading. kB to MB.
			int first = activity.memFreeValues.size() - 1;
			// Free plus cached kB, e.g. (204800 + 102400) / 1024 = 300 MB.
			activity.startValue = (Float.parseFloat(activity.memFreeValues.get(first))
					+ Float.parseFloat(activity.cachedValues.get(first))) / 1024;
			activity.endValue = (Float.parseFloat(activity.memFreeValues.get(0))
					+ Float.parseFloat(activity.cachedValues.get(0))) / 1024;
			// Both values are truncated to whole MB before display.
			activity.adMessageView.setText(Html.fromHtml("Free RAM: "
					+ activity.formatColoredText((int) activity.startValue + " MB", "#fd0000") + " &rarr; "
					+ activity.formatColoredText((int) activity.endValue + " MB", "#2eb82e")));
			activity.adTitleView.setText(activity.boostMessages.get(new Random().nextInt(activity.boostMessages.size())));
			activity.cancelRefreshTimer();
		}
	}
}
