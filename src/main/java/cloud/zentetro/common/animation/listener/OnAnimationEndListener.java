/*
 * A one-method callback, onEnd, with no arguments or result.
 */
package cloud.zentetro.common.animation.listener;

public interface OnAnimationEndListener {
    void onEnd();
}
