/*
 * Custom view drawing a gauge over a 270-degree arc that starts at 135 degrees, running clockwise
 * from lower left to lower right. Each setter invalidates, and speedTo runs a ValueAnimator that
 * rewrites speed and invalidates on every frame, so onDraw always derives the arc and pointer from
 * the current speed. setSpeed and a new speedTo both cancel a running animation first, so the last
 * call wins.
 */
package galrolor.a2grambooster.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The RAM gauge: a track arc, an arc in the current colour for speed against max, a pointer and
 * the value as text.
 */
public class PointerSpeedometer extends View {
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * The scale runs 0 to 100 until setMaxSpeed.
     */
    private int maxSpeed = 100;
    private int speed;
    private int speedometerColor = Color.parseColor("#008ffe");
    private ValueAnimator animator;

    public PointerSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
        invalidate();
    }

    public void setSpeed(int speed) {
        stopAnimation();
        this.speed = speed;
        invalidate();
    }

    public void setSpeedometerColor(int speedometerColor) {
        this.speedometerColor = speedometerColor;
        invalidate();
    }

    /**
     * Animates the gauge from where it stands to speed in durationMs.
     */
    public void speedTo(int speed, int durationMs) {
        stopAnimation();
        // Starts from the current, possibly mid-animation, speed, so the pointer doesn't jump.
        animator = ValueAnimator.ofInt(this.speed, speed).setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields Integer values.
                PointerSpeedometer.this.speed = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            // Cancelling leaves speed at the last animated value.
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width; insetting the bounds by it keeps the thick arc
        // from being clipped.
        float stroke = getWidth() / 12f;
        arcBounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // Speed is clamped to 0..maxSpeed, and the divisor is kept at least 1 so a zero max can't
        // divide by zero. For example, speed 50 of 100 gives a sweep of 135 degrees.
        float sweep = SWEEP_ANGLE * Math.max(0, Math.min(speed, maxSpeed)) / Math.max(1, maxSpeed);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, paint);
        paint.setColor(speedometerColor);
        canvas.drawArc(arcBounds, START_ANGLE, sweep, false, paint);

        float radius = arcBounds.width() / 2;
        // The pointer tip sits at 80% of the radius along the arc's end angle: with a sweep of 135
        // the angle is 270 degrees, straight up.
        double angle = Math.toRadians(START_ANGLE + sweep);
        paint.setStrokeWidth(stroke / 4);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(arcBounds.centerX(), arcBounds.centerY(),
                arcBounds.centerX() + (float) (Math.cos(angle) * radius * 0.8),
                arcBounds.centerY() + (float) (Math.sin(angle) * radius * 0.8), paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(stroke * 1.5f);
        // The text baseline sits on the bottom edge of the arc bounds.
        canvas.drawText(String.valueOf(speed), arcBounds.centerX(), arcBounds.bottom, paint);
    }
}
