/*
 * Lists VPN server groups, with an extra "smart" entry first, and lets the user pick one. A pick
 * is saved through ServerListProvider and the core service is then bound. If its state can be
 * read, the VPN is started and the screen closes. The toolbar refresh button asks HiManager for a
 * new server list, and a HiUpdatedEvent from EventBus rebuilds the list. The screen stays
 * registered on EventBus from onCreate until onDestroy.
 */
package cloud.zentetro.compat.vpn;

import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cloud.zentetro.base.util.ToastUtils;
import cloud.zentetro.common.activity.ToolbarBaseActivity;
import cloud.zentetro.common.api.StateListener;
import cloud.zentetro.common.config.event.model.HiUpdatedEvent;
import cloud.zentetro.common.core.ServerListProvider;
import cloud.zentetro.common.core.bean.ServerGroup;
import cloud.zentetro.common.core.hi.HiManager;
import cloud.zentetro.common.flag.FlagLoader;
import cloud.zentetro.compat.R;
import cloud.zentetro.compat.theme.AccentStyle;
import cloud.zentetro.core.CoreServiceBinder;
import cloud.zentetro.core.CoreServiceManager;
import cloud.zentetro.core.bean.CoreServiceState;
import cloud.zentetro.core.control.VpnController;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VPNServerSelectorActivity extends ToolbarBaseActivity implements
        ServerSelectListener{

    private RecyclerView serverList = null;
    private ServerListAdapter serverAdapter = null;
    private FlagLoader countryHelper = null;
    private CoreServiceManager vpnManager = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vpn_server_selector_activity);

        countryHelper = FlagLoader.getInstance(this);
        vpnManager = CoreServiceManager.getInstance(this);

        // initViews must run first: it creates serverAdapter, which initEventBus and loadServers
        // both use.
        initViews();
        initEventBus();

        loadServers();
    }

    @Override
    protected void onDestroy() {
        unregisterEventBus();
        super.onDestroy();
    }

    @Override
    public void onServerSelected(ServerGroup group) {
        if (group == null) {
            return;
        }
        final String groupId = group.getGroupId();
        final String regionCode = group.getCountryCode();
        // Both an id and a country code are required. The added smart entry has both ("smart" and
        // "SMART"), so it passes.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(regionCode)) {
            return;
        }
        // The choice is stored before binding, so it is kept even when the service state can't be
        // read and no connection starts.
        ServerListProvider.saveSelectedServer(this, groupId, regionCode);
        vpnManager.bind(new CoreServiceManager.BindCallback() {
            @Override
            public void onBound(CoreServiceBinder coreServiceBinder) {
                if (coreServiceBinder == null) {
                    return;
                }
                CoreServiceState cState = null;
                // A RemoteException is logged and leaves cState null. The callback then ends
                // without starting the VPN or closing the screen.
                try {
                    cState = coreServiceBinder.getState();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                if (cState == null) {
                    return;
                }

                // perform connecting
                VpnController.start(VPNServerSelectorActivity.this);
                finish();
            }
        });
    }


    /**
     * A fetched server list (HiUpdatedEvent) reloads the list on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HiUpdatedEvent event){
        loadServers();
    }

    private void initViews() {
        setTitle(R.string.select_region);
        serverList = (RecyclerView) findViewById(R.id.vpn_server_selector_list_view);

        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        serverList.setLayoutManager(lm);

        serverAdapter = new ServerListAdapter(this);
        serverList.setAdapter(serverAdapter);

        setToolBarRightActionImage(R.drawable.ic_refresh,
                getResources().getColor(AccentStyle.getFirstColor()));

        setOnClickRightActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchLatestServers();
            }
        });
    }

    private void initEventBus() {
        // EventBus throws when an object registers twice, so registration is guarded. The
        // adapter's selection listener is also wired here.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        serverAdapter.setSelectionListener(this);
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    private void loadServers() {
        List<ServerGroup> servers = ServerListProvider.getServerGroups(this);
        // The smart entry is inserted at index 0 of the list returned by ServerListProvider, so
        // that list must allow add. Without a FlagLoader no smart entry is added. A null list
        // still reaches the adapter and shows no rows.
        if (servers != null && countryHelper != null) {
            ServerGroup smartGroup = new ServerGroup();
            // The title comes from FlagLoader's region name for "SMART", the same lookup that rows
            // use for real country codes.
            smartGroup.setName(countryHelper.getRegionName("SMART"));
            smartGroup.setCountryCode("SMART");
            smartGroup.setGroupId("smart");

            servers.add(0, smartGroup);
        }

        serverAdapter.setServers(servers);
    }

    /**
     * 获取最新的server
     */
    private void fetchLatestServers() {
        // The loading indicator is dismissed by onConnected or onDisconnected, and each also shows
        // a toast with the outcome.
        showLoading("Fetching latest servers...", false);
        HiManager.getInstance(this).fetchServers(new StateListener() {
            @Override
            public void onConnected() {
                cancelLoading();
                ToastUtils.show(VPNServerSelectorActivity.this, "Done");
            }

            @Override
            public void onDisconnected() {
                cancelLoading();
                ToastUtils.show(VPNServerSelectorActivity.this,
                        "Failed, please make sure Wi-Fi or data bundles has been enabled");
            }

            @Override
            public void onError() {

            }
        });
    }
}
