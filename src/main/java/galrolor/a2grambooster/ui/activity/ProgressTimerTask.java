/*
 * Timer tick that posts a TimerUpdateRunnable to the activity's uiHandler, moving each tick from
 * the Timer thread to the UI thread.
 */
package galrolor.a2grambooster.ui.activity;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	final SpeedBoostActivity activity;

	ProgressTimerTask(SpeedBoostActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run()
	{
		this.activity.uiHandler.post(new TimerUpdateRunnable(this));
	}
}
