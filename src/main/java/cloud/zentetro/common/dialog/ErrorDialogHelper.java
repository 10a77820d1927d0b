/*
 * Shows an error as a cancelable AlertDialog with one OK button, tracking the dialog per helper
 * instance.
 */
package cloud.zentetro.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.annotation.StringRes;

/**
 * Shows one error dialog at a time: a new one replaces the one still open.
 */
public class ErrorDialogHelper {

    private AlertDialog dialog;

    public void show(@StringRes int titleRes, String message, Activity activity) {
        // A missing or finishing activity gets no dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            // Dismissing first leaves at most one dialog from this helper on screen.
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(activity)
                .setCancelable(true)
                .setTitle(titleRes)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
