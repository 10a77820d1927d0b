/*
 * A themed Dialog that keeps the owning activity in a protected field for subclasses to use.
 */
package cloud.zentetro.common.app;

import android.app.Activity;
import android.app.Dialog;

/**
 * Dialog that keeps the activity it is shown over.
 */
public class BaseDialog extends Dialog {

    protected Activity activity;

    public BaseDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }
}
