/*
 * Drives the library process button in endless mode through three progress values: the minimum for
 * the normal look, the minimum plus one for the running bar and the maximum for the completed
 * look.
 */
package zentetro.cloud.wediget.button;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home screen's operate button: the process button with the three looks the screen switches
 * between. The text is set by the caller and kept in every look.
 */
public class ActionProcessButton extends com.dd.processbutton.iml.ActionProcessButton {

    public ActionProcessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMode(Mode.ENDLESS);
    }

    /**
     * In progress: the endless bar runs. The button stays clickable.
     */
    public void start() {
        // Minimum plus one is the smallest value above the normal state, which is enough to switch
        // to the running look.
        setProgress(getMinProgress() + 1);
    }

    /**
     * Done: the complete colour.
     */
    public void completed() {
        setProgress(getMaxProgress());
    }

    /**
     * Back to the normal look, keeping the text just set.
     */
    public void reset() {
        // The order matters: the normal text is updated before progress returns to the minimum,
        // which is the step that shows the normal look.
        setNormalText(getText());
        setProgress(getMinProgress());
    }
}
