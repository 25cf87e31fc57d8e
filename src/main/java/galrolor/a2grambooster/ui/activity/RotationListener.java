/*
 * Decides when SpeedBoostActivity's endless spin stops. Each repeat takes 400 from remainingMs
 * unless the ad title reads Boosting, and once remainingMs drops below 0 the spin is cancelled;
 * from 1000 that is 600, 200, then -200 on the third repeat. Cancelling an Animator also calls
 * onAnimationEnd, which plays a one-second finale that spins the image on to 1080 degrees while
 * shrinking it to nothing, then hands over to ScaleAnimationListener.
 */
package galrolor.a2grambooster.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.animation.LinearInterpolator;

class RotationListener implements Animator.AnimatorListener {
	final SpeedBoostActivity activity;
	final ObjectAnimator animator;

	RotationListener(SpeedBoostActivity activity, ObjectAnimator animator) {
		this.activity = activity;
		this.animator = animator;
	}

	public void onAnimationStart(Animator animation) {

	}

	public void onAnimationEnd(Animator animation) {

		final ObjectAnimator rotation = ObjectAnimator.ofFloat(activity.rotatingImage, "rotation", 1080.0f);
		rotation.setInterpolator(new LinearInterpolator());
		rotation.setDuration(1000);

		AnimatorSet animatorSet = new AnimatorSet();

		ObjectAnimator scaleDown1 = ObjectAnimator.ofFloat(
				activity.rotatingImage, "scaleX", 1f, 0f).setDuration(1000);
		ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(
				activity.rotatingImage, "scaleY", 1f, 0f).setDuration(1000);
		animatorSet.playTogether(rotation, scaleDown1, scaleDown2);
		animatorSet.addListener(new ScaleAnimationListener(this));
		animatorSet.start();


	}

	public void onAnimationCancel(Animator animation) {
	}

	public void onAnimationRepeat(Animator animation) {
		Log.d("Annimator", "onAnimationRepeat: ");
		// While the ad title says Boosting, in any case, the countdown pauses and the spin keeps
		// repeating.
		if (!this.activity.adTitleView.getText().toString().equalsIgnoreCase("Boosting")) {
			this.activity.remainingMs = this.activity.remainingMs - 400;
		}
		if (this.activity.remainingMs < 0) {
			this.animator.cancel();
		}
	}
}
