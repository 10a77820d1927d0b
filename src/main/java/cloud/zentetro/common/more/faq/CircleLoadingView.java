/*
 * A custom View that draws eight dots evenly spaced on a circle as a looping loading indicator.
 * Each dot's radius comes from a triangle wave whose phase is offset per dot. The first onDraw
 * starts the animation and fixes the geometry from the view's size at that moment. While the
 * animator runs, each draw copies its value into phase and invalidates again. startAnimation
 * reposts itself after every animator duration, so the sweep from 0 to margin keeps restarting.
 */
package cloud.zentetro.common.more.faq;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cloud.zentetro.common.init.ThemeColors;

public class CircleLoadingView extends View {
    /**
     * Holds the animator's latest value; it is 10 until the first frame copies one in.
     */
    private float phase = 10f;

    private Paint paint;
    private ValueAnimator animator;
    /**
     * Margin, in pixels, sets three things: the inset of the dot circle from the view edge, the
     * end value of the animator and the period of the triangle wave.
     */
    private int margin = 22;
    private int centerX, centerY;
    private float angle, radius;

    private boolean started = false;

    public CircleLoadingView(Context context) {
        super(context);
        initPaint(context);
    }

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setColor(context.getResources().getColor(ThemeColors.getTextPrimaryRes()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            started = true;
            startAnimation();
            // Geometry is computed only on the first draw, so later size changes do not move the
            // dots.
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
            angle = 2f * (float) Math.PI; // 360 degrees
            // Only the width is used. For example, a width of 200 gives centerX 100 and radius 78.
            radius = centerX - margin;
        }

        //paint 8 points
        canvas.drawCircle((float) (centerX + radius * Math.sin(0)), // x
                (float) (centerY + radius * Math.cos(0)), // y
                triangleWave(phase + 0), // radius
                paint);


        // Dot k sits at k·45°, using sin for x and cos for y, so dot 0 is straight below the
        // center. Its dot radius is triangleWave(phase + 2k).
        canvas.drawCircle((float) (centerX + radius * Math.sin(angle / 8 * 1)),
                (float) (centerY + radius * Math.cos(angle / 8 * 1)),
                triangleWave(phase + 2),
                paint);

        canvas.drawCircle((float) (centerX + radius * Math.sin(angle / 8 * 2)),
                (float) (centerY + radius * Math.cos(angle / 8 * 2)),
                triangleWave(phase + 4),
                paint);

        canvas.drawCircle((float) (centerX + radius * Math.sin(angle / 8 * 3)),
                (float) (centerY + radius * Math.cos(angle / 8 * 3)),
                triangleWave(phase + 6),
                paint);

        canvas.drawCircle((float) (centerX + radius * Math.sin(angle / 8 * 4)),
                (float) (centerY + radius * Math.cos(angle / 8 * 4)),
                triangleWave(phase + 8),
                paint);

        canvas.drawCircle((float) (centerX + radius * Math.sin(angle / 8 * 5)),
                (float) (centerY + radius * Math.cos(angle / 8 * 5)),
                triangleWave(phase + 10),
                paint);

        canvas.drawCircle((float) (centerX + radius * Math.sin(angle / 8 * 6)),
                (float) (centerY + radius * Math.cos(angle / 8 * 6)),
                triangleWave(phase + 12),
                paint);

        canvas.drawCircle((float) (centerX + radius * Math.sin(angle / 8 * 7)),
                (float) (centerY + radius * Math.cos(angle / 8 * 7)),
                triangleWave(phase + 14),
                paint);

        // Each frame copies the value and requests another draw. When the animator ends this loop
        // stops until the posted restart.
        if (animator.isRunning()) {
            phase = (Float) animator.getAnimatedValue(); // update phase
            invalidate(); // repaint
        }
    }

    private void startAnimation() {
        if (animator == null) {
            // Sweeps linearly from 0 to margin (22) over 1000 ms.
            animator = ValueAnimator.ofFloat(0, margin);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(1000);
            animator.start();
        } else {
            animator.start();
        }
        // Each call schedules the next one after the animator's duration, which restarts the sweep
        // and the redraw loop.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation();
                invalidate();
            }
        }, animator.getDuration());

        invalidate();
    }

    /**
     * @param t phase
     * @return output
     */
    private float triangleWave(float t) {
        // With margin 22 the thresholds are 11, 22 and 33 (integer division). Worked values: t=5
        // gives 5, t=15 gives 22-15=7, t=25 gives 3 and t=36 gives 44-36=8. Inputs here stay
        // within 0–36 (phase up to 22 plus an offset up to 14), so results never go negative.
        if (t <= margin / 2) {
            return t;
        } else if (t < margin) {
            return margin - t;
        } else if (t < 3 * margin / 2) {
            return t - margin;
        } else {
            return 2 * margin - t;
        }
    }
}
