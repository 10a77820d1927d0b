/*
 * Builds a StateListDrawable that shows a different drawable for the pressed, checked, focused,
 * disabled and default states of a view. One overload takes drawable resource ids, loads each one
 * that is not -1, and passes the results to the other overload. The other overload takes Drawable
 * objects and registers them in a fixed order.
 */
package cloud.zentetro.compat.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.DrawableRes;

public class StateDrawables {

    /**
     * Passing -1 for an id leaves that state's drawable null. All non-negative ids are loaded
     * through the resources of the given context.
     */
    @SuppressWarnings("deprecation")
    public static StateListDrawable createStateList(Context context,
                                                    @DrawableRes int defDrawableRes, @DrawableRes int pressedDrawableRes,
                                                    @DrawableRes int selectedDrawableRes, @DrawableRes int focusedDrawableRes,
                                                    @DrawableRes int disabledDrawableRes) {
        Drawable defDrawable = null, pressedDrawable = null, selectedDrawable = null;
        Drawable focusedDrawable = null, disabledDrawable = null;

        if (defDrawableRes != -1)
            defDrawable = context.getResources().getDrawable(defDrawableRes);
        if (pressedDrawableRes != -1)
            pressedDrawable = context.getResources().getDrawable(pressedDrawableRes);
        if (selectedDrawableRes != -1)
            selectedDrawable = context.getResources().getDrawable(selectedDrawableRes);
        if (focusedDrawableRes != -1)
            focusedDrawable = context.getResources().getDrawable(focusedDrawableRes);
        if (disabledDrawableRes != -1)
            disabledDrawable = context.getResources().getDrawable(disabledDrawableRes);

        return createStateList(defDrawable, pressedDrawable,
                selectedDrawable, focusedDrawable, disabledDrawable);
    }


    /**
     * The order of the addState calls sets priority, because a StateListDrawable uses the first
     * entry whose states match. A view that is both pressed and focused therefore shows
     * pressedDrawable. The empty set goes last because it matches every state, which makes
     * defDrawable the fallback.
     */
    public static StateListDrawable createStateList(Drawable defDrawable, Drawable pressedDrawable,
                                                    Drawable selectedDrawable, Drawable focusedDrawable,
                                                    Drawable disabledDrawable) {

        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        // The drawable passed as selectedDrawable is paired with state_checked.
        states.addState(new int[]{android.R.attr.state_checked}, selectedDrawable);
        states.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        // The minus sign makes this entry match when state_enabled is absent, so it applies to a
        // disabled view that is not pressed, checked or focused.
        states.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
        states.addState(new int[]{}, defDrawable);
        return states;
    }

}
