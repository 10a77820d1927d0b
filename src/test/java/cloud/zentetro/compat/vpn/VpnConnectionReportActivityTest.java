/*
 * Checks that VpnConnectionReportActivity, opened through the disconnect-report action with
 * session extras, shows the region, flag, server IP, duration and traffic totals. It also checks
 * that the ReportListener handed to ReportStyle has its hooks called in order. The listener logs
 * each call into a list, which is compared after finish().
 */
package cloud.zentetro.compat.vpn;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cloud.zentetro.common.config.ServiceActions;
import cloud.zentetro.common.flag.FlagLoader;
import cloud.zentetro.compat.R;
import cloud.zentetro.compat.theme.ReportStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class VpnConnectionReportActivityTest {

    @Test
    public void reportShowsTheSessionAndRunsTheListenerHooks() {
        final List<String> hooks = new ArrayList<>();
        // Colors and the listener are set statically through ReportStyle; the listener logs each
        // hook, with the ad container's id for the ad hook.
        ReportStyle.setColors(R.color.textColorPrimary, R.color.textColorSecondary, R.color.materialRed,
                R.color.materialBlue, true, new VpnConnectionReportActivity.ReportListener() {
                    @Override public void onReportCreated() { hooks.add("created"); }
                    @Override public void attachAdView(ViewGroup adViewGroup) { hooks.add("ad:" + adViewGroup.getId()); }
                    @Override public void onReportFinished() { hooks.add("finished"); }
                });

        // CoreService opens the report through the implicit action; the manifest resolves it.
        Intent intent = new Intent(ServiceActions.DISCONNECT_REPORT_ACTION)
                .putExtra("param_region_code", "US")
                .putExtra("param_server_ip", "127.0.0.1")
                .putExtra("param_connected_milli_seconds", 90_003_000L)
                .putExtra("param_download_total", 5_000_000L)
                .putExtra("param_upload_total", 1536L);
        // Proves the manifest maps the action to an activity; setting the explicit class next lets
        // Robolectric build it directly.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        intent.setClass(RuntimeEnvironment.getApplication(), VpnConnectionReportActivity.class);

        VpnConnectionReportActivity activity =
                Robolectric.buildActivity(VpnConnectionReportActivity.class, intent).setup().get();
        String region = FlagLoader.getInstance(activity).getRegionName("US");
        assertEquals(region, text(activity, R.id.tv_country_name));
        assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_country_flag)).getDrawable()).getBitmap());
        assertEquals("127.0.0.1", text(activity, R.id.tv_country_ip));
        // 25 h, 0 min, 3 s: the hours do not wrap at a day.
        assertEquals("25h 00m 03s", text(activity, R.id.tv_connection_time));
        // 5_000_000 bytes show as 4MB: 5_000_000 / 1_048_576 ≈ 4.77, and the fraction is dropped.
        assertEquals("↓ 4MB", text(activity, R.id.tv_down_data_info));
        // 1536 bytes show as 1KB: 1536 / 1024 = 1.5, and the fraction is dropped.
        assertEquals("↑ 1KB", text(activity, R.id.tv_up_data_info));

        activity.finish();
        // created and the ad hook are logged during setup, the ad hook with the native ad
        // container's id; finished is logged once finish() is called.
        assertEquals("[created, ad:" + R.id.ll_ad_native_view + ", finished]", hooks.toString());
    }

    private static String text(VpnConnectionReportActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
