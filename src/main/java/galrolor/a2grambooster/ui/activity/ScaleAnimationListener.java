/*
 * Reaches the activity through the owning RotationListener and shows its ad dialog when the
 * animation it listens to ends, which also happens after a cancel.
 */
package galrolor.a2grambooster.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the last spin-and-shrink ends, the ad dialog shows.
 */
class ScaleAnimationListener extends AnimatorListenerAdapter {
	final RotationListener owner;

	ScaleAnimationListener(RotationListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		this.owner.activity.adDialog.show();
	}
}
