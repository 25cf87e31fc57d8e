/*
 * Runs on the UI thread after a clean finishes and calls the activity's scheduleCleanUpdate.
 */
package galrolor.a2grambooster.ui.activity;

class CleanDoneRunnable implements Runnable {
	final CleanListener owner;

	CleanDoneRunnable(CleanListener owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.activity.scheduleCleanUpdate();
	}
}
