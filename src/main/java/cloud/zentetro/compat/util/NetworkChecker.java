/*
 * Runs a startup check chain for an activity. A background task compares the running package name
 * with a decrypted declared one, and on success the result picks one dialog. A mismatch shows a
 * blocking dialog that hands the website to MarketUtil and finishes the activity. If the names
 * match and there is no network, an unstable-network dialog appears. If there is network, a test
 * request goes to the server, and when it fails while the core service is idle or in error, the
 * same unstable-network dialog appears.
 */
package cloud.zentetro.compat.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.RemoteException;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cloud.zentetro.base.util.AppEnvironment;
import cloud.zentetro.base.utils.ConnectionTester;
import cloud.zentetro.base.util.DeviceInfo;
import cloud.zentetro.base.util.Logger;
import cloud.zentetro.base.util.TaskExecutor;
import cloud.zentetro.common.analytics.events.ConnTestEvents;
import cloud.zentetro.common.api.UrlBuilder;
import cloud.zentetro.common.config.CloudConfigParams;
import cloud.zentetro.common.crypto.SecurityUtil;
import cloud.zentetro.common.init.ResourceConfig;
import cloud.zentetro.base.util.MarketUtil;
import cloud.zentetro.core.CoreServiceBinder;
import cloud.zentetro.core.CoreServiceManager;
import cloud.zentetro.core.bean.CoreServiceState;
import cloud.zentetro.core.constants.ConnectionStates;

import com.async.task.TaskCallback;

import java.util.concurrent.Callable;

import okhttp3.HttpUrl;

/**
 * 网络与来源检查
 * <p>
 * 1. 来源检查
 * 2. 联网检查
 */
public class NetworkChecker {
    private Activity activity;
    private static final String TAG = "UnChecker";
    /**
     * Read once when the class loads, then decrypted in isPackageMismatch to get the declared
     * package name.
     */
    private static final String appKey = ResourceConfig.getAppDescription();

    public NetworkChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * 检测
     */
    public void check() {
        // 异步检查来源，并根据结果显示提示内容
        Callable checkTask = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Runs off the calling thread through TaskExecutor and returns true when the two
                // names differ.
                return isPackageMismatch();
            }
        };
        TaskCallback<Boolean> resultListener = new TaskCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                handleResult(result);
            }

            // A failed task ends here and does nothing, so no dialog appears.
            @Override
            public void onError(Throwable t) {

            }
        };
        TaskExecutor.getInstance().execute(checkTask, resultListener);
    }

    private void handleResult(Boolean result) {
        // 处理检测结果
        if (result) {
            // 不合法的来源
            showInvalidApkDialog();
        } else {
            // An offline device gets the unstable-network dialog directly and sends no test
            // request.
            if (DeviceInfo.isNetworkUnavailable(activity)) {
                // 合法的来源，但未联网
                showUnstableDialog();
            } else {
                // 来源合法，且已联网，检测服务器接口能否连通
                HttpUrl.Builder builder = HttpUrl.get(UrlBuilder.buildUrl(CloudConfigParams.serverInfo, CloudConfigParams.TEST_PARAM)).newBuilder();
                // HttpUrl.get throws IllegalArgumentException when the built address is not a
                // valid http or https URL. Query values added by the builder are URL-encoded.
                builder.addQueryParameter("mcc", DeviceInfo.getMcc(activity));
                builder.addQueryParameter("mnc", DeviceInfo.getMnc(activity));
                builder.addQueryParameter("did", DeviceInfo.getDeviceId(activity));
                // The millisecond timestamp gives each test request a distinct URL.
                builder.addQueryParameter("ts", String.valueOf(System.currentTimeMillis()));
                builder.addQueryParameter("pkg", AppEnvironment.getInstance().getPackageName());
                builder.addQueryParameter("cv", AppEnvironment.getInstance().getClientVersion());

                ConnectionTester.test(builder.build().toString(), new ConnectionTester.ResultListener() {
                    @Override
                    public void onResult(int resultCode, long cost) {
                        // Only result code 2 counts as connected. Any other code is logged as a
                        // failure and leads on to the service state check.
                        boolean isConnOk = (resultCode == 2);
                        ConnTestEvents.logConnTest(isConnOk);
                        Logger.log(TAG, "host connect if success when home activity on create: " + isConnOk);
                        if (!isConnOk) {
                            if (activity == null) {
                                return;
                            }

                            CoreServiceManager mgr = CoreServiceManager.getInstance(activity);
                            if (mgr == null) {
                                return;
                            }
                            // A failed test alone is not enough. The service state is fetched
                            // through an asynchronous bind, and the dialog appears only when that
                            // state is idle or error, so an active or changing connection hides
                            // it.
                            mgr.bind(new CoreServiceManager.BindCallback() {
                                @Override
                                public void onBound(CoreServiceBinder binder) {
                                    if (binder == null) {
                                        return;
                                    }

                                    CoreServiceState stateCache = null;
                                    try {
                                        stateCache = binder.getState();
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                    if (null == stateCache) {
                                        return;
                                    }
                                    if (!ConnectionStates.isIdleOrError(stateCache.getState())) {
                                        return;
                                    }

                                    showUnstableDialog();
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * 网络不稳定提示框
     */
    private void showUnstableDialog() {
        // Returns for a null activity and does not show while the activity is finishing, since a
        // dialog on a finishing activity may fail to attach its window.
        if (activity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setTitle("Network is unstable");
        builder.setMessage("Please make sure Wi-Fi or data bundles has been enabled, or check if our service is supported in your region, then restart again");
        // A null listener means the button simply closes the dialog.
        builder.setPositiveButton("Got it", null);
        if (!activity.isFinishing()) {
            builder.show();
        }
    }

    /**
     * 来源包名是否匹配
     *
     * @return boolean true: 包名不匹配
     */
    private boolean isPackageMismatch() {
        String curValue = AppEnvironment.getInstance().getPackageName();
        // The declared name is decrypted with the activity as context. TextUtils.equals treats two
        // nulls as equal and one null as a mismatch.
        String declaredValue = SecurityUtil.decrypt(activity, appKey);
        return !TextUtils.equals(curValue, declaredValue);
    }

    /**
     * 非法使用的package
     */
    private void showInvalidApkDialog() {
        if (activity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable, so the button is the way out. It passes the website URL to
        // MarketUtil.openMarket and then finishes the activity, but only while the activity is not
        // finishing.
        builder.setCancelable(false);
        builder.setTitle("Invalid APK");
        builder.setMessage("Please make sure you have installed a valid official APK");
        builder.setPositiveButton("Got it", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (activity != null && !activity.isFinishing()) {
                    MarketUtil.openMarket(activity, AppEnvironment.getInstance().getWebsiteUrl());
                    activity.finish();
                }
            }
        });
        if (!activity.isFinishing()) {
            builder.show();
        }
    }
}
