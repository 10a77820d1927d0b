/*
 * Reads groups, the selected group and servers from a cached server list, then checks that saving
 * a selection narrows the servers to connect to and updates the shown info. Both singletons are
 * reset first so the provider and the repository see only this test's cached list.
 */
package cloud.zentetro.common.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cloud.zentetro.common.CommonTestSupport;
import cloud.zentetro.common.app.CommonApplication;
import cloud.zentetro.common.core.bean.ServerGroup;
import cloud.zentetro.common.core.bean.VPNServer;
import cloud.zentetro.common.core.hi.HiManager;
import cloud.zentetro.common.mvvm.InfoRepository;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class ServerListProviderTest {

    @Test
    public void groupsSelectionAndServersToConnectComeFromTheCachedList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonTestSupport.resetSingleton(HiManager.class, "instance");
        CommonTestSupport.resetSingleton(InfoRepository.class, "instance");
        CommonTestSupport.cacheServerList(app, CommonTestSupport.serverListJson());

        List<ServerGroup> groups = ServerListProvider.getServerGroups(app);
        // Inserting at the front succeeds, so the returned list is modifiable; three groups came
        // from the cache.
        groups.add(0, new ServerGroup());
        assertEquals(4, groups.size());
        // With nothing saved, the selection defaults to the smart group with SMART as its selector
        // info, and all three cached servers are candidates.
        assertEquals("smart SMART", ServerListProvider.getSelectedGroupId(app) + " " + ServerListProvider.getSelectorInfo(app));
        assertEquals(3, ServerListProvider.getServers(app).size());

        ServerListProvider.saveSelectedServer(app, "de", "DE");

        List<VPNServer> servers = ServerListProvider.getServers(app);
        // Once "de" is saved, a single server remains, on port 8389, and the repository's info
        // value becomes DE.
        assertEquals(1, servers.size());
        assertEquals(8389, servers.get(0).getPort());
        assertEquals("DE", InfoRepository.getInstance(app).getInfo().getValue());
    }
}
