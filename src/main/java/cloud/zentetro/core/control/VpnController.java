/*
 * Starts and stops the core VPN service by sending it intents whose extra_key_method extra selects
 * the action. A start needs an available network, a bound service whose reported state is not in
 * transition, and a non-empty server list; only then is the start intent sent, carrying the
 * servers. A stop sends its intent directly, with none of those checks.
 */
package cloud.zentetro.core.control;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import cloud.zentetro.base.util.NetUtils;
import cloud.zentetro.base.util.ToastUtils;
import cloud.zentetro.common.core.ServerListProvider;
import cloud.zentetro.common.core.bean.VPNServer;
import cloud.zentetro.core.CoreService;
import cloud.zentetro.core.CoreServiceBinder;
import cloud.zentetro.core.CoreServiceManager;
import cloud.zentetro.core.bean.CoreServiceState;
import cloud.zentetro.core.constants.ConnectionStates;

import java.util.ArrayList;
import java.util.List;

public class VpnController {

    /**
     * A null context returns quietly. Every later failed check either returns silently or shows a
     * toast, and the service is started only from inside the bind callback.
     */
    public static void start(final Context context) {
        if (context == null) {
            return;
        }
        // The application context is used both in the callback and to start the service, so the
        // caller's context is not captured.
        final Context appContext = context.getApplicationContext();
        if (!NetUtils.isNetworkAvailable(appContext)) {
            ToastUtils.show(appContext, "Network Unavailable");
            return;
        }
        CoreServiceManager manager = CoreServiceManager.getInstance(appContext);
        if (manager == null) {
            return;
        }
        manager.bind(new CoreServiceManager.BindCallback() {
            @Override
            public void onBound(CoreServiceBinder binder) {
                if (binder == null) {
                    return;
                }
                CoreServiceState state = null;
                // A RemoteException leaves state null, and the next check turns that into a silent
                // return.
                try {
                    state = binder.getState();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                if (state == null) {
                    return;
                }
                int currentState = state.getState();
                // When checkInTransition returns true, the start request is dropped without a
                // toast.
                boolean inTransition = ConnectionStates.checkInTransition(appContext, currentState, true);
                if (inTransition) {
                    return;
                }
                List<VPNServer> servers = ServerListProvider.getServers(appContext);
                if (servers == null || servers.size() == 0) {
                    ToastUtils.show(appContext, "No servers available now");
                    return;
                }
                // The servers are copied into an ArrayList because putParcelableArrayListExtra
                // accepts only an ArrayList.
                ArrayList<VPNServer> serverList = new ArrayList<VPNServer>();
                serverList.addAll(servers);
                Intent intent = new Intent(appContext, CoreService.class);
                intent.putExtra("extra_key_method", "extra_value_method_start");
                intent.putParcelableArrayListExtra("extra_key_vpn_server_list", serverList);
                appContext.startService(intent);
            }
        });
    }

    /**
     * Unlike start, this sends the stop intent without binding, checking the network or reading
     * the current state.
     */
    public static void stop(final Context context) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, CoreService.class);
        intent.putExtra("extra_key_method", "extra_value_method_stop");
        appContext.startService(intent);
    }

}
