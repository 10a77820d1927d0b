/*
 * One Robolectric test of VPNServerSelectorActivity, backed by a real CoreService and a local
 * config server. It clears cached singletons and binds the service so the activity can reach it.
 * It then taps the toolbar refresh, waits for the "Done" toast, and checks the region rows and the
 * default selection. Finally it taps a region and checks the saved group id, the start intent sent
 * toward the service with its server list, and that the activity finishes. The config server is
 * stopped in finally.
 */
package cloud.zentetro.compat.vpn;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cloud.zentetro.common.config.ServiceActions;
import cloud.zentetro.common.core.ServerListProvider;
import cloud.zentetro.common.core.bean.VPNServer;
import cloud.zentetro.common.core.hi.HiManager;
import cloud.zentetro.common.flag.FlagLoader;
import cloud.zentetro.compat.R;
import cloud.zentetro.core.CoreService;
import cloud.zentetro.core.CoreServiceManager;
import cloud.zentetro.stubs.server.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

import zentetro.cloud.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class VPNServerSelectorActivityTest {

    @Test
    public void refreshLoadsTheRegionsAndATapSavesTheChoiceAndConnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Singletons of earlier tests would hold an older application.
        for (Class<?> c : new Class<?>[]{CoreServiceManager.class, HiManager.class}) {
            // Each class keeps a static field named instance; setting it with a null receiver
            // works because the field is static.
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The service is created directly and its binder is registered, so bindService for
        // CoreService hands back this instance's binder.
        CoreService service = Robolectric.buildService(CoreService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class),
                service.onBind(new Intent(ServiceActions.CORE_SERVICE_ACTION)));
        ConfigServer server = ConfigServer.start();
        // Makes the activity's refresh fetch the region list from this local server.
        server.useAsEndpoint();
        try {
            VPNServerSelectorActivity activity = Robolectric.buildActivity(VPNServerSelectorActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.vpn_server_selector_list_view);

            // The ripple container hands its click listener to its child, the refresh icon.
            ((ViewGroup) activity.getToolbar().findViewById(cloud.zentetro.common.R.id.toolbar_right_action_container))
                    .getChildAt(0).performClick();
            // Up to 500 rounds of 20 ms, about ten seconds, for the refresh to finish and toast;
            // each round drains the main looper so posted results are applied.
            for (int i = 0; i < 500 && !"Done".equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("Done", ShadowToast.getTextOfLatestToast());
            // One more drain, so work posted alongside the toast runs before the list is read.
            ShadowLooper.idleMainLooper();
            // The fastest-server row, then the config server's US, DE and JP groups.
            assertEquals(4, list.getAdapter().getItemCount());
            FlagLoader flags = FlagLoader.getInstance(app);
            // Row 0 is the smart row, titled with the flag loader's name for SMART and introduced
            // by the fastest-server string.
            assertEquals(flags.getRegionName("SMART"), text(list, 0, R.id.tv_title));
            assertEquals(activity.getString(R.string.select_the_fastest_server), text(list, 0, R.id.tx_vpn_intro));
            // Position 2 is the second config group, DE, because position 0 holds the smart row.
            assertEquals(flags.getRegionName("DE"), text(list, 2, R.id.tv_title));
            // Nothing saved yet: the smart group is the selection.
            assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.selector).getVisibility());
            assertEquals(View.GONE, row(list, 2).findViewById(R.id.selector).getVisibility());

            ((ViewGroup) row(list, 2).findViewById(R.id.vpn_selector_item_main_layout)).getChildAt(0).performClick();
            ShadowLooper.idleMainLooper();
            // The tapped group is stored by its lowercase id "de".
            assertEquals("de", ServerListProvider.getSelectedGroupId(app));
            Intent start = shadowOf(app).getNextStartedService();
            // Other started-service intents can come first; the loop skips them until one carries
            // the method extra.
            while (start.getStringExtra("extra_key_method") == null) {
                start = shadowOf(app).getNextStartedService();
            }
            assertEquals("extra_value_method_start", start.getStringExtra("extra_key_method"));
            ArrayList<VPNServer> servers = start.getParcelableArrayListExtra("extra_key_vpn_server_list");
            // The DE group's first server uses port 8389, as served by the config server.
            assertEquals(8389, servers.get(0).getPort());
            assertTrue(activity.isFinishing());
        } finally {
            server.stop();
        }
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so these
     * helpers need the row to be on screen.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
