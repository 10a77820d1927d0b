/*
 * Static pass-throughs that set a view's pivot point, the center for its scaling and rotation.
 */
package cloud.zentetro.common.animation.util;

import android.view.View;

public class ViewPropertyUtil {

    public static void setPivotX(View view, float pivotX) {
        view.setPivotX(pivotX);
    }

    public static void setPivotY(View view, float pivotY) {
        view.setPivotY(pivotY);
    }
}
