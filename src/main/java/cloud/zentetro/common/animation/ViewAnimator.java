/*
 * Base for view animations: a subclass fills the shared AnimatorSet in animate, and start centers
 * the pivot, runs the set and reports the end to the caller's listener. The pivot comes from the
 * view's measured size, so the view should be measured before start. Each start clears the set's
 * listeners and adds a new one after the set is started.
 */
package cloud.zentetro.common.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import cloud.zentetro.common.animation.listener.OnAnimationEndListener;
import cloud.zentetro.common.animation.util.ViewPropertyUtil;

/**
 *
 * view 动画
 *
 */
public abstract class ViewAnimator {
    private static final int DEFAULT_DURATION = 700;

    /**
     * Protected so subclasses can read it when they build animators; 700 ms unless setDuration is
     * called.
     */
    protected long duration = DEFAULT_DURATION;
    private AnimatorSet animatorSet = new AnimatorSet();

    public void start(final View target, final OnAnimationEndListener listener) {
        centerPivot(target);
        animate(target);
        animatorSet.start();
        // Drops listeners from earlier starts, so a reused animator does not fire an old caller's
        // onEnd.
        animatorSet.removeAllListeners();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {

            }

            @Override
            public void onAnimationEnd(final Animator animation) {

                // A null listener means the end is ignored; Animator also calls onAnimationEnd
                // after a cancel, so onEnd fires then too.
                if (null == listener) {
                    return;
                }

                listener.onEnd();
            }

            @Override
            public void onAnimationCancel(final Animator animation) {

            }

            @Override
            public void onAnimationRepeat(final Animator animation) {

            }
        });
    }

    protected abstract void animate(final View view);

    public void centerPivot(final View view) {
        // Half the measured size: a 200x100 view pivots at (100, 50), and an unmeasured view at
        // (0, 0).
        ViewPropertyUtil.setPivotX(view, view.getMeasuredWidth() / 2.0f);
        ViewPropertyUtil.setPivotY(view, view.getMeasuredHeight() / 2.0f);
    }

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    public void setDuration(final long duration) {
        this.duration = duration;
    }
}
