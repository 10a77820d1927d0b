/*
 * Pairs each side with the ViewDragHelper edge flag that starts an opening drag, and with a sign
 * that SlidingRootNavLayout multiplies into target positions and fling velocities.
 */
package cloud.zentetro.compat.moremenu.slidingrootnav;

import android.support.v4.widget.ViewDragHelper;

/**
 * The edge the menu comes from: the root view is dragged away from it.
 */
public enum SlideGravity {
    LEFT(ViewDragHelper.EDGE_LEFT, 1),
    RIGHT(ViewDragHelper.EDGE_RIGHT, -1);

    /**
     * Passed to setEdgeTrackingEnabled, so only a drag starting at this edge captures a closed
     * root view.
     */
    final int edge;
    /**
     * The sign of the root view's left offset while the menu is open.
     */
    final int direction;

    SlideGravity(int edge, int direction) {
        this.edge = edge;
        this.direction = direction;
    }
}
