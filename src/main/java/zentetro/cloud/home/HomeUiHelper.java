/*
 * Static helpers for the home screen. They run endless drifting animations for the star views,
 * toggle the connection on or off based on the current service state, and map core error codes to
 * message strings. An error dialog helper is created on first use and kept in a static field for
 * later calls.
 */
package zentetro.cloud.home;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import cloud.zentetro.common.dialog.ErrorDialogHelper;
import cloud.zentetro.core.bean.CoreServiceState;
import cloud.zentetro.core.constants.ConnectionStates;
import cloud.zentetro.core.constants.CoreStatusCodes;
import cloud.zentetro.core.control.VpnController;
import cloud.zentetro.core.mvvm.viewmodel.CoreServiceStateInfoViewModel;

import co.vpnmelon.free.unblock.bottle.vpn.R;

public class HomeUiHelper {
    private static ErrorDialogHelper dialogHelper;

    /**
     * Even-indexed views drift from their origin to (+150, -150) and odd ones to (-150, +150),
     * each over 6000 ms, then reverse forever, so neighbouring stars move in opposite directions.
     * For index 0 that means 150 right and 150 up.
     */
    public static void startStarAnimation(final View[] views) {
        for (int i = 0; i < views.length; i++) {
            final View view = views[i];
            // The int -150 in the other branch is promoted to float by the conditional, so both
            // branches yield a float.
            PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("translationX", 0, i % 2 == 0 ? 150f : -150);
            PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("translationY", 0, i % 2 == 0 ? -150f : 150);
            ValueAnimator valueAnimator = ValueAnimator.ofPropertyValuesHolder(holderX, holderY);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Values are read by holder property name, so these strings must match the
                    // names given to ofFloat above.
                    float x = (float) animation.getAnimatedValue("translationX");
                    float y = (float) animation.getAnimatedValue("translationY");
                    view.setTranslationX(x);
                    view.setTranslationY(y);
                }
            });
            valueAnimator.setDuration(6000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            // REVERSE with INFINITE plays forward and then back, so each star returns to its
            // origin before moving out again.
            valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
            valueAnimator.setTarget(view);
            valueAnimator.start();
        }
    }

    /**
     * Returns without acting when the model is null or holds no state yet. It also stops when
     * checkInTransition returns true. Otherwise an idle or error state connects and a busy state
     * disconnects. Any other state does nothing.
     */
    public static void toggleConnection(Context context, CoreServiceStateInfoViewModel model) {
        if (model == null) {
            return;
        }
        CoreServiceState state = model.getState().getValue();
        if (state == null) {
            return;
        }
        if (ConnectionStates.checkInTransition(context, state.getState(), true)) {
           return;
        }
        if (ConnectionStates.isIdleOrError(state.getState())) {
            VpnController.start(context);
        } else if (ConnectionStates.isBusy(state.getState())) {
            VpnController.stop(context);
        }
    }

    public static void setErrorText(TextView textView, int error) {
        // ERROR_NONE leaves whatever text the caller set, so the disconnected label stays.
        if (error == CoreStatusCodes.ERROR_NONE) {
            return;
        }
        // Timeouts and connect failures share the common tip. Codes not listed here fall through
        // to the generic dialog text in the last branch.
        if (error == CoreStatusCodes.ERROR_CONNECT_TIMEOUT || error == CoreStatusCodes.ERROR_CONNECT_FAILED) {
            textView.setText(R.string.core_service_error_tips_common);
        } else if (error == CoreStatusCodes.ERROR_PROCESS_EXIT) {
            textView.setText(R.string.core_service_error_dialog_tips_process_exit_exception);
        } else if (error == CoreStatusCodes.ERROR_NEED_REBOOT || error == CoreStatusCodes.ERROR_ESTABLISH_FAILED) {
            textView.setText(R.string.core_service_error_dialog_tips_need_to_reboot_device);
        } else if (error == CoreStatusCodes.ERROR_NOT_SUPPORTED) {
            textView.setText(R.string.core_service_error_dialog_tips_not_support);
        } else {
            textView.setText(R.string.core_service_error_dialog_tips_common);
        }
    }

    private static void showErrorDialogById(@StringRes int id, Activity context) {
        showErrorDialog(context.getResources().getString(id), context);
    }

    private static void showErrorDialog(String msg, Activity context) {
        // Created on the first dialog and reused afterwards, as one static instance shared by
        // every caller.
        if (dialogHelper == null) {
            dialogHelper = new ErrorDialogHelper();
        }
        dialogHelper.show(R.string.core_service_error_dialog_title, msg, context);
    }
}
