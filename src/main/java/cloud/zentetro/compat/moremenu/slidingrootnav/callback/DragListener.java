/*
 * Called from SlidingRootNavLayout.onPositionChanged on every position change, whether from a
 * drag, a settle step or an instant open or close.
 */
package cloud.zentetro.compat.moremenu.slidingrootnav.callback;

/**
 * Told of every step of the root view's drag: 0 is closed, 1 is fully open.
 */
public interface DragListener {

    void onDrag(float progress);
}
