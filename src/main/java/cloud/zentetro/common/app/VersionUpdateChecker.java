/*
 * Decides whether to prompt for an app update by comparing the installed version code with the
 * suggested and forced codes in the server config. checkUpdate runs a TaskExecutor task that reads
 * the cached HiManager response and passes its config to showUpdateDialog in the success callback.
 * A forced code above the current one shows a dialog that cannot be cancelled and whose button
 * opens the market page while staying open. Otherwise a suggested code above the current one shows
 * a cancelable dialog with update and dismiss buttons. Equal or lower codes show nothing.
 */
package cloud.zentetro.common.app;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cloud.zentetro.base.util.AppEnvironment;
import cloud.zentetro.base.util.Logger;
import cloud.zentetro.base.util.MarketUtil;
import cloud.zentetro.base.util.TaskExecutor;
import cloud.zentetro.common.R;
import cloud.zentetro.common.core.hi.HiManager;
import cloud.zentetro.common.core.hi.response.HiResponse;
import cloud.zentetro.common.core.hi.response.ServerConfig;
import com.async.task.TaskCallback;

import java.util.concurrent.Callable;

/**
 * 版本更新工具类
 *
 */
public class VersionUpdateChecker {

    private static final String TAG = "VersionUpdateCheckUtil";

    /**
     * check update task
     *
     * @param activity context
     */
    public static void checkUpdate(final Activity activity) {

        if (null == activity) {
            return;
        }

        // Returns null when there is no HiManager instance or no cached response; a null result
        // reaching onSuccess is ignored by showUpdateDialog.
        final Callable<ServerConfig> task = new Callable<ServerConfig>() {
            @Override
            public ServerConfig call() throws Exception {

                final HiManager hiManager = HiManager.getInstance(activity);

                if (null == hiManager) {
                    return null;
                }

                final HiResponse hiResponse = hiManager.readCachedResponse();

                if (null == hiResponse) {
                    return null;
                }

                return hiResponse.getConfig();
            }
        };

        final TaskCallback<ServerConfig> callback = new TaskCallback<ServerConfig>() {
            @Override
            public void onSuccess(final ServerConfig serverConfig) {
                showUpdateDialog(serverConfig, activity);
            }

            // Failures of the lookup are dropped and no dialog is shown.
            @Override
            public void onFailure(final Throwable throwable) {
            }
        };

        TaskExecutor.getInstance().execute(task, callback);
    }

    /**
     * 显示更新 Dialog
     *
     * @param config   server config
     * @param activity context
     */
    private static void showUpdateDialog(final ServerConfig config, final Activity activity) {

        if (null == config || null == activity) {
            return;
        }

        final int currentVersionCode = AppEnvironment.getInstance().getVersionCode();
        final int suggestVersionCode = config.getUpSuggest();
        final int forceVersionCode = config.getUpForce();
        Logger.log(TAG, "current version code: " + currentVersionCode);
        Logger.log(TAG, "suggest version code: " + suggestVersionCode);
        Logger.log(TAG, "force version code: " + forceVersionCode);

        // The forced check comes first, so it wins when both apply: current 110079, force 110080
        // and suggest 110090 show the forced dialog. Both comparisons are strict, so a force code
        // of 110079 leaves that dialog out.
        if (forceVersionCode > currentVersionCode) {
            final AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(R.string.app_version_update_force_title)
                    .setMessage(R.string.app_version_update_force_msg)
                    .setPositiveButton(R.string.app_version_update_now_positive_btn, null)
                    .show();
            // The listener is set on the button after show rather than through setPositiveButton,
            // because a builder listener dismisses the dialog on click; this way tapping update
            // opens the market and the forced dialog stays up.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    MarketUtil.openMarket(activity, AppEnvironment.getInstance().getWebsiteUrl());
                }
            });
        } else if (suggestVersionCode > currentVersionCode) {
            final AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setCancelable(true)
                    .setTitle(R.string.app_version_update_suggest_title)
                    .setMessage(R.string.app_version_update_suggest_msg)
                    .setPositiveButton(R.string.app_version_update_now_positive_btn, null)
                    .setNegativeButton(R.string.app_version_update_negative_btn, null)
                    .show();
            // This click opens the market and then dismisses the dialog itself, since setting the
            // listener here replaced the automatic dismissal.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    MarketUtil.openMarket(activity, AppEnvironment.getInstance().getWebsiteUrl());
                    dismissDialog(dialog, activity);
                }
            });
            // The negative button gets the same treatment, so it must dismiss the dialog itself.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    dismissDialog(dialog, activity);
                }
            });
        }
    }

    /**
     * Skips cancel when the activity is finishing, so the dialog is not touched while its window
     * is being torn down.
     */
    private static void dismissDialog(final Dialog dialog, final Activity activity) {
        if (null == dialog || null == activity || activity.isFinishing()) {
            return;
        }

        dialog.cancel();
    }
}
