/*
 * Chains MainActivity's animations: when the watched animation ends, including after a cancel,
 * startThirdAnimation begins.
 */
package galrolor.a2grambooster.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResetAnimationListener extends AnimatorListenerAdapter {
	final MainActivity activity;

	ResetAnimationListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		this.activity.startThirdAnimation();
	}
}
