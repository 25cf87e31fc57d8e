/*
 * Finishes SpeedBoostActivity when run, unless adDisplayed says an ad is on screen.
 */
package galrolor.a2grambooster.ui.activity;

class FinishRunnable implements Runnable {
	final SpeedBoostActivity activity;

	FinishRunnable(SpeedBoostActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (!this.activity.adDisplayed) {
			this.activity.finish();
		}
	}
}
