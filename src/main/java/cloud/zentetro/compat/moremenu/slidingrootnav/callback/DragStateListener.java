/*
 * SlidingRootNavLayout calls onDragStarted when its ViewDragHelper leaves idle, and
 * onDragStateChanged when it returns to idle, with true if the root view is then offset.
 */
package cloud.zentetro.compat.moremenu.slidingrootnav.callback;

/**
 * Told when a drag or settle starts, and when it ends with the menu open or closed.
 */
public interface DragStateListener {

    void onDragStarted();

    void onDragStateChanged(boolean isOpen);
}
