/*
 * A RelativeLayout that, on startRippleAnimation, inserts three filled circle views behind its
 * children. Each circle grows from nothing to full size while fading out, repeating forever.
 * Staggered start delays begin a new ring every second. Each call adds three more views and
 * animators.
 */
package galrolor.a2grambooster.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A layout whose startRippleAnimation() starts circles that grow and fade behind its children.
 */
public class RippleBackground extends RelativeLayout {
    private static final int RIPPLE_COUNT = 3;
    private static final int RIPPLE_DURATION = 3000;

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRippleAnimation() {
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            RippleView ripple = new RippleView(getContext());
            // Index 0 places each ripple beneath existing children; matching the parent's size
            // lets the circle span the layout's shorter side.
            addView(ripple, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(ripple,
                    PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 0f, 1f),
                    PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
            animator.setDuration(RIPPLE_DURATION);
            // i * 3000 / 3 gives delays of 0, 1000 and 2000 ms.
            animator.setStartDelay(i * RIPPLE_DURATION / RIPPLE_COUNT);
            // Each repeat restarts from scale 0 and alpha 1.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
        }
    }

    private static class RippleView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        RippleView(Context context) {
            super(context);
            paint.setColor(Color.parseColor("#8033b5e5"));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Scaling pivots on the view's centre by default, so each circle grows from the
            // middle.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        }
    }
}
