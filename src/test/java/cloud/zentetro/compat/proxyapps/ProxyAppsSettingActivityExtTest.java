package cloud.zentetro.compat.proxyapps;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cloud.zentetro.compat.R;
import cloud.zentetro.compat.util.Navigator;
import cloud.zentetro.core.proxyapps.ProxyApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.LinkedHashSet;

import zentetro.cloud.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ProxyAppsSettingActivityExtTest {

    @Test
    public void tapMovesAnAppBetweenTheSectionsAndSavesTheBypassSet() throws Exception {
        for (String name : Arrays.asList("Alpha", "Beta", "Gamma")) {
            install("com.example." + name.toLowerCase(), name);
        }
        ProxyApps.saveProxyAppPackages(new LinkedHashSet<>(Arrays.asList("com.example.gamma")));
        ProxyApps.setProxyAppsEnabled(true);

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Navigator.openProxyApps(home);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        ProxyAppsSettingActivityExt activity =
                Robolectric.buildActivity(ProxyAppsSettingActivityExt.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.local_app_recyler);
        // The apps load on a worker thread; the wait ends as soon as they are shown.
        for (int i = 0; i < 500 && grid.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, grid.getVisibility());
        ShadowLooper.idleMainLooper();
        // header, Gamma, footer, header, Alpha, Beta, footer
        assertEquals(7, grid.getAdapter().getItemCount());
        assertEquals("Gamma", label(grid, 1, R.id.tv_disallow_proxy_app));
        assertEquals("Alpha", label(grid, 4, R.id.tv_allow_proxy_app));

        // Tapping an allowed app adds it to the end of the bypass list.
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(Arrays.asList("com.example.gamma", "com.example.alpha"),
                Arrays.asList(ProxyApps.loadProxyAppPackages().toArray()));
        assertEquals(activity.getString(R.string.vpn_proxy_apps_setting_num, "2"),
                label(grid, 0, R.id.tv_disproxy_apps_num));

        // Tapping a bypassing app puts it back at the front of the allowed section.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(Arrays.asList("com.example.alpha"), Arrays.asList(ProxyApps.loadProxyAppPackages().toArray()));
        assertEquals("Gamma", label(grid, 4, R.id.tv_allow_proxy_app));
    }

    private static String label(RecyclerView grid, int position, int id) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
