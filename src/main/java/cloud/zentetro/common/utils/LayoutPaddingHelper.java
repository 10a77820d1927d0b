/*
 * Reads the platform's status_bar_height dimension by name and adds it to the layout's top
 * padding, leaving the other three sides as they are.
 */
package cloud.zentetro.common.utils;

import android.view.ViewGroup;

/**
 * Moves a layout drawn under the status bar down by the status bar's height.
 */
public class LayoutPaddingHelper {

    public static void apply(ViewGroup layout) {
        if (layout == null) {
            return;
        }
        int id = layout.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such resource, so the padding then
        // stays unchanged.
        int statusBarHeight = id > 0 ? layout.getResources().getDimensionPixelSize(id) : 0;
        // The height is added to the current top padding, so applying this twice to one layout
        // pads it twice.
        layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop() + statusBarHeight,
                layout.getPaddingRight(), layout.getPaddingBottom());
    }
}
