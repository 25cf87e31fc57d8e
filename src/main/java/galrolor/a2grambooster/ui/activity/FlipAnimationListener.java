/*
 * Runs when the flip animation ends: re-enables actionButton, hides mainLayout, shows rippleLayout
 * and starts the ripple-out animation.
 */
package galrolor.a2grambooster.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FlipAnimationListener extends AnimatorListenerAdapter {
	final MainActivity activity;

	FlipAnimationListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		this.activity.actionButton.setClickable(true);
		this.activity.mainLayout.setVisibility(View.GONE);
		// rippleLayout is set to -270 degrees around Y before it is shown and animateRippleOut
		// runs.
		this.activity.rippleLayout.setRotationY(-270);
		this.activity.rippleLayout.setVisibility(View.VISIBLE);
		this.activity.animateRippleOut();
	}
}
