/*
 * Static helpers that open app screens. The server selector and proxy-apps screens open only when
 * a core service state is available and the connection is not in transition. The selector gets
 * that state by binding to the service asynchronously, while proxy apps reads the state cached in
 * the activity's view model. The two menu screens open with no checks.
 */
package cloud.zentetro.compat.util;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;

import cloud.zentetro.base.util.ActivityUtils;
import cloud.zentetro.compat.moremenu.MoreMenuActivity;
import cloud.zentetro.compat.moremenu.SlideMenuBaseActivity;
import cloud.zentetro.compat.proxyapps.ProxyAppsSettingActivityExt;
import cloud.zentetro.compat.vpn.VPNServerSelectorActivity;
import cloud.zentetro.core.CoreServiceBinder;
import cloud.zentetro.core.CoreServiceManager;
import cloud.zentetro.core.bean.CoreServiceState;
import cloud.zentetro.core.constants.ConnectionStates;
import cloud.zentetro.core.mvvm.viewmodel.CoreServiceStateInfoViewModel;
import cloud.zentetro.core.proxyapps.ProxyApps;

public class Navigator {

    /**
     * go to server select activity
     *
     * @param context
     */
    public static void openVpnServerSelector(final Context context) {
        if (context == null) {
            return;
        }

        // The bind is asynchronous, so the selector opens later in onBound, or not at all if the
        // binder or its state is null.
        CoreServiceManager mgr = CoreServiceManager.getInstance(context);
        if (mgr == null) {
            return;
        }
        mgr.bind(new CoreServiceManager.BindCallback() {
            @Override
            public void onBound(CoreServiceBinder binder) {
                if (binder == null) {
                    return;
                }

                try {
                    // getState is a remote call; a RemoteException is printed and nothing opens.
                    CoreServiceState stateCache = binder.getState();
                    if (null == stateCache) {
                        return;
                    }
                    // While the connection is changing, the selector is not opened.
                    if (ConnectionStates.checkInTransition(context, stateCache.getState(), true)) {
                        return;
                    }
                    ActivityUtils.startActivity(context, new Intent(context, VPNServerSelectorActivity.class));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * go to proxy apps select activity
     *
     * @param context
     */
    public static void openProxyApps(Context context) {
        if (!ProxyApps.isSplitTunnelSupported()) {
            return;
        }
        // The context is cast to FragmentActivity because the view model is scoped to that
        // activity. The state read is the last cached value, which may be null before the first
        // update, in which case nothing opens.
        CoreServiceStateInfoViewModel model = ViewModelProviders.of((FragmentActivity) context).get(CoreServiceStateInfoViewModel.class);
        if (model == null) {
            return;
        }
        CoreServiceState stateCache = model.getState().getValue();
        if (stateCache == null) {
            return;
        }
        if (ConnectionStates.checkInTransition(context, stateCache.getState(), true)) {
            return;
        }

        if (context == null) {
            return;
        }
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK, since
        // that context is not an activity.
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, ProxyAppsSettingActivityExt.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /**
     * No new-task flag is added here, so starting this screen needs an activity context.
     */
    public static void openMoreMenu(Context context) {
        context.startActivity(new Intent(context, MoreMenuActivity.class));
    }

    public static void openSlideMenu(Context context) {
        context.startActivity(new Intent(context, SlideMenuBaseActivity.class));
    }
}
