/*
 * Tests the per-app proxy editor. Installed packages appear in a grid split into a bypass section
 * and an allowed section, each framed by a header and a footer, and a tap moves an app across and
 * saves the bypass set through ProxyApps. The helpers install fake packages, open the editor
 * through Navigator, wait for the worker-thread load to fill the expected number of rows, and read
 * labels by adapter position. The second test checks that a tap made while an earlier move is
 * still pending is dropped.
 */
package cloud.zentetro.compat.proxyapps;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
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
import static org.junit.Assert.assertNotEquals;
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
        // Gamma is the only saved package, so it starts in the bypass section and Alpha and Beta
        // in the allowed one, giving 7 rows.
        ProxyApps.saveProxyAppPackages(new LinkedHashSet<>(Arrays.asList("com.example.gamma")));
        ProxyApps.setProxyAppsEnabled(true);
        ProxyAppsSettingActivityExt activity = open(7);
        RecyclerView grid = activity.findViewById(R.id.local_app_recyler);
        // header, Gamma, footer, header, Alpha, Beta, footer
        assertEquals("Gamma", label(grid, 1, R.id.tv_disallow_proxy_app));
        assertEquals("Alpha", label(grid, 4, R.id.tv_allow_proxy_app));

        // Tapping an allowed app adds it to the end of the bypass list.
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        // The move is applied after a delay, so one second of main-looper time is run before the
        // saved set is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The saved set keeps insertion order, so the newly tapped Alpha follows Gamma.
        assertEquals(Arrays.asList("com.example.gamma", "com.example.alpha"),
                Arrays.asList(ProxyApps.loadProxyAppPackages().toArray()));
        // The bypass header now shows the new count, 2.
        assertEquals(activity.getString(R.string.vpn_proxy_apps_setting_num, "2"),
                label(grid, 0, R.id.tv_disproxy_apps_num));

        // Tapping a bypassing app puts it back at the front of the allowed section.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(Arrays.asList("com.example.alpha"), Arrays.asList(ProxyApps.loadProxyAppPackages().toArray()));
        // After Gamma moves back, the grid is header, Alpha, footer, header, Gamma, Beta, footer,
        // so Gamma sits at position 4.
        assertEquals("Gamma", label(grid, 4, R.id.tv_allow_proxy_app));
    }

    @Test
    public void aTapWhileTheLastVisibleAppIsStillMovingMovesNoOtherApp() throws Exception {
        // Forty extra apps make the allowed section longer than the screen, so only part of it is
        // laid out.
        for (int i = 0; i < 40; i++) {
            install("com.example.app" + (10 + i), "App" + (10 + i));
        }
        install("com.example.gamma", "Gamma");
        ProxyApps.saveProxyAppPackages(new LinkedHashSet<>(Arrays.asList("com.example.gamma")));
        ProxyApps.setProxyAppsEnabled(true);
        // Gamma plus 40 allowed apps give header, Gamma, footer, header, 40 apps, footer: 45 rows.
        RecyclerView grid = open(45).findViewById(R.id.local_app_recyler);
        int last = ((GridLayoutManager) grid.getLayoutManager()).findLastVisibleItemPosition();
        // header, Gamma, footer, header: the last visible app is off the first column.
        assertNotEquals(0, (last - 4) % 4);
        String lastName = label(grid, last, R.id.tv_allow_proxy_app);

        // Its move reaches the grid only after a delay; a tap on another app in that time is ignored.
        grid.findViewHolderForAdapterPosition(last).itemView.performClick();
        // Position 5 is the second allowed app, tapped before the pending move has been applied.
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Only the first tapped app joins Gamma; the second tap changed nothing.
        assertEquals(Arrays.asList("com.example.gamma", "com.example." + lastName.toLowerCase()),
                Arrays.asList(ProxyApps.loadProxyAppPackages().toArray()));
    }

    /** Opens the editor from the menu and waits until both sections fill the given number of rows. */
    private static ProxyAppsSettingActivityExt open(int rows) throws Exception {
        // A plain host activity starts the editor, and its looper is idled first so that its setup
        // work has finished.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Navigator.openProxyApps(home);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        ProxyAppsSettingActivityExt activity =
                Robolectric.buildActivity(ProxyAppsSettingActivityExt.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.local_app_recyler);
        // The apps load on a worker thread; the wait ends as soon as they are shown.
        for (int i = 0; i < 500 && grid.getAdapter().getItemCount() != rows; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(rows, grid.getAdapter().getItemCount());
        // One more idle lets layout settle so view holders exist for the positions that label
        // reads.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Reads the text of the view with the given id in the row bound at that adapter position; the
     * row must be on screen or the lookup returns null.
     */
    private static String label(RecyclerView grid, int position, int id) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Registers a package with only its name and a non-localized label in Robolectric's package
     * manager, which is enough for it to appear in the editor's list.
     */
    private static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
