/*
 * Lays the menu full size underneath and the root view on top, shifted horizontally by
 * currentPosition. Every position change, whether from a finger drag, a settle animation or an
 * instant open or close, goes through onPositionChanged. That method stores the offset, turns it
 * into a 0 to 1 progress, scales and lifts the root view, and notifies the DragListeners.
 * ViewDragCallback decides what may be captured, where the root may go and where it settles.
 * setRootView, setMaxDragDistance and setGravity must be called before the menu is used.
 */
package cloud.zentetro.compat.moremenu.slidingrootnav;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cloud.zentetro.compat.moremenu.slidingrootnav.callback.DragListener;
import cloud.zentetro.compat.moremenu.slidingrootnav.callback.DragStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the menu under the activity's root view. Dragging the root view (or opening the menu from
 * code) shifts it aside by up to maxDragDistance pixels, scaling and lifting it with the progress.
 */
public class SlidingRootNavLayout extends FrameLayout {

    private static final String KEY_SUPER_STATE = "super_state";
    private static final String KEY_MENU_OPENED = "menu_opened";
    /**
     * ViewDragHelper reports velocities in pixels per second, so a release faster than 200 px/s
     * toward a side decides the outcome by direction alone.
     */
    private static final float FLING_MIN_VELOCITY = 200f;

    private final ViewDragHelper dragHelper;
    private final List<DragListener> dragListeners = new ArrayList<>();
    private final List<DragStateListener> dragStateListeners = new ArrayList<>();

    private View rootView;
    private float rootScale = 1f;
    private float rootElevation;
    private int maxDragDistance;
    private SlideGravity gravity = SlideGravity.LEFT;

    /**
     * Set to the target as soon as an open or close starts, before any animation ends, and
     * recomputed from the position when the drag helper goes idle.
     */
    private boolean isMenuHidden = true;
    /**
     * Between 0 (closed) and 1 (fully open).
     */
    private float dragProgress;
    /**
     * The root view's left offset, kept so onLayout puts it back where the drag left it instead of
     * snapping it to 0.
     */
    private int currentPosition;
    /**
     * The helper's previous state, so onViewDragStateChanged can detect the moves into and out of
     * idle.
     */
    private int dragState = ViewDragHelper.STATE_IDLE;

    public SlidingRootNavLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new ViewDragCallback());
    }

    public void setRootView(View rootView) {
        // The view that will be laid out shifted and dragged; the other methods assume it is set
        // and is a child of this layout.
        this.rootView = rootView;
    }

    public void setRootTransformation(float scale, float elevationPx) {
        this.rootScale = scale;
        this.rootElevation = elevationPx;
    }

    public void setMaxDragDistance(int maxDragDistance) {
        this.maxDragDistance = maxDragDistance;
    }

    public void setGravity(SlideGravity gravity) {
        this.gravity = gravity;
        // Without edge tracking, onEdgeDragStarted never fires and a closed menu cannot be dragged
        // open.
        dragHelper.setEdgeTrackingEnabled(gravity.edge);
    }

    public void addDragListener(DragListener listener) {
        dragListeners.add(listener);
    }

    public void addDragStateListener(DragStateListener listener) {
        dragStateListeners.add(listener);
    }

    public void openMenu() {
        openMenu(true);
    }

    public void openMenu(boolean animated) {
        changeMenuVisibility(animated, 1f);
    }

    public void closeMenu() {
        closeMenu(true);
    }

    public void closeMenu(boolean animated) {
        changeMenuVisibility(animated, 0f);
    }

    public boolean isMenuHidden() {
        return isMenuHidden;
    }

    /**
     * Nothing in the app locks the menu; the drawer toggle asks all the same.
     */
    public boolean isMenuLocked() {
        return false;
    }

    private void changeMenuVisibility(boolean animated, float progress) {
        // Only progress 0 counts as hidden; any other target counts as shown at once.
        isMenuHidden = progress == 0f;
        int target = positionOf(progress);
        if (animated) {
            // smoothSlideViewTo returns true when the view has to move, and the settle is then
            // stepped one frame at a time by settleRunnable.
            if (dragHelper.smoothSlideViewTo(rootView, target, rootView.getTop())) {
                ViewCompat.postOnAnimation(this, settleRunnable);
            }
        } else {
            // Without animation the offset, scale and listeners update at once, and requestLayout
            // has onLayout move the view to currentPosition.
            onPositionChanged(target);
            requestLayout();
        }
    }

    private int positionOf(float progress) {
        // The sign puts the root on the side opposite the menu: RIGHT with 480 px at progress 1
        // gives -480, LEFT gives 480.
        return (int) (gravity.direction * maxDragDistance * progress);
    }

    private void onPositionChanged(int position) {
        currentPosition = position;
        // A zero maxDragDistance gives progress 0 instead of a division by zero; with 480 max, an
        // offset of -240 gives 0.5.
        dragProgress = maxDragDistance == 0 ? 0f : Math.abs(position) / (float) maxDragDistance;
        // Interpolates from 1 down to rootScale: with rootScale 0.65 at progress 0.5, the scale is
        // 1 - 0.35 * 0.5 = 0.825.
        float scale = 1f - (1f - rootScale) * dragProgress;
        rootView.setScaleX(scale);
        rootView.setScaleY(scale);
        // Elevation grows linearly from 0 to rootElevation as the menu opens.
        ViewCompat.setElevation(rootView, rootElevation * dragProgress);
        for (DragListener listener : dragListeners) {
            listener.onDrag(dragProgress);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper decides whether a gesture is a drag of the root view; when it is, the touch
        // stream is taken from the children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the helper sees every move
        // and the release.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == rootView) {
                // Only the horizontal offset changes; the root keeps this layout's full width and
                // height, so part of it goes past the edge.
                child.layout(currentPosition, 0, currentPosition + (r - l), b - t);
            } else {
                // The menu and any other child fill the layout unshifted.
                child.layout(0, 0, r - l, b - t);
            }
        }
    }

    /**
     * Steps a settle once a frame. It runs from the frame callback rather than from computeScroll,
     * so the menu also settles where nothing is drawn.
     */
    private final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            // continueSettling moves the view one step and returns true while it still has
            // distance to go; each step reaches onViewPositionChanged.
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(SlidingRootNavLayout.this, this);
            }
        }
    };

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState());
        // Anything past halfway is saved as open, matching where a release with no fling would
        // settle.
        state.putBoolean(KEY_MENU_OPENED, dragProgress > 0.5f);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER_STATE));
        // Restores without animation, so the menu shows in its final state at once.
        changeMenuVisibility(false, bundle.getBoolean(KEY_MENU_OPENED) ? 1f : 0f);
    }

    private class ViewDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // A closed menu is opened only by a drag from its edge (onEdgeDragStarted).
            return !isMenuHidden && child == rootView;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            // Captures the root view even while the menu is hidden, bypassing the check in
            // tryCaptureView.
            dragHelper.captureChildView(rootView, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat horizontal movement past the touch slop as a
            // drag, and it scales settle durations.
            return child == rootView ? maxDragDistance : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the root between closed and fully open on its own side: LEFT with 480 max
            // clamps 600 to 480 and -30 to 0, while RIGHT clamps -600 to -480.
            return gravity.direction > 0
                    ? Math.max(0, Math.min(left, maxDragDistance))
                    : Math.max(-maxDragDistance, Math.min(left, 0));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Returning the current top keeps the drag horizontal only.
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Drags and settles report the new left here, so scale, elevation, progress and
            // currentPosition follow the view.
            onPositionChanged(left);
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Multiplying by the direction makes a positive velocity always mean toward open, for
            // either side.
            float velocity = xvel * gravity.direction;
            boolean open = velocity > FLING_MIN_VELOCITY
                    || (velocity > -FLING_MIN_VELOCITY && dragProgress > 0.5f);
            isMenuHidden = !open;
            // settleCapturedViewAt returns true when a settle was started, and settleRunnable then
            // steps it frame by frame.
            if (dragHelper.settleCapturedViewAt(positionOf(open ? 1f : 0f), rootView.getTop())) {
                ViewCompat.postOnAnimation(SlidingRootNavLayout.this, settleRunnable);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Leaving idle, whether for a drag or a settle, counts as a start, so listeners hear
            // it once per motion.
            if (dragState == ViewDragHelper.STATE_IDLE && state != ViewDragHelper.STATE_IDLE) {
                for (DragStateListener listener : dragStateListeners) {
                    listener.onDragStarted();
                }
            } else if (dragState != ViewDragHelper.STATE_IDLE && state == ViewDragHelper.STATE_IDLE) {
                // The final position is the source of truth when motion stops, overriding what was
                // set when the motion began.
                isMenuHidden = currentPosition == 0;
                for (DragStateListener listener : dragStateListeners) {
                    listener.onDragStateChanged(!isMenuHidden);
                }
            }
            dragState = state;
        }
    }
}
