/*
 * Shows a report after a VPN session ends: the region's flag and name, the server IP, the
 * connection time and traffic totals, all read from Intent extras. Colors come from ReportStyle.
 * ReportStyle also supplies an optional ReportListener, which is told when the page is created and
 * finished and is handed a container for a native ad.
 */
package cloud.zentetro.compat.vpn;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cloud.zentetro.common.activity.ToolbarBaseActivity;
import cloud.zentetro.common.flag.FlagLoader;
import cloud.zentetro.common.utils.LayoutPaddingHelper;
import cloud.zentetro.compat.R;
import cloud.zentetro.compat.theme.ReportStyle;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class VpnConnectionReportActivity extends ToolbarBaseActivity {

    private ViewGroup adContainer;

    /**
     * Fetched once when the Activity object is constructed; a null listener turns off all three
     * callbacks, including the ad.
     */
    private ReportListener reportListener = ReportStyle.getReportListener();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vpn_connection_report_activity);

        // Called before the views are bound, so the listener hears of the report before its data
        // is shown.
        if (reportListener != null) {
            reportListener.onReportCreated();
        }
        bindViews();
        initAd();
    }


    @Override
    public void finish() {
        // Runs after super.finish, so the listener is told on each finish() call; onDestroy does
        // not call it.
        super.finish();
        if (reportListener != null) {
            reportListener.onReportFinished();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void bindViews() {
        setTitle(R.string.disconnected_report_page_str);

        Intent intent = getIntent();
        // Without an Intent the layout keeps its defaults, but onCreate still goes on to initAd.
        if (intent == null) {
            return;
        }

        String regionCode = intent.getStringExtra("param_region_code");
        String serverIp = intent.getStringExtra("param_server_ip");
        // Missing numeric extras default to 0, which show as "00h 00m 00s" and "0KB". regionCode
        // and serverIp may be null and are passed on unchanged.
        long connectedMilliSeconds = intent.getLongExtra("param_connected_milli_seconds", 0);
        long downloadTotal = intent.getLongExtra("param_download_total", 0);
        long uploadTotal = intent.getLongExtra("param_upload_total", 0);

        FlagLoader countryHelper = FlagLoader.getInstance(this);
        String regionName = countryHelper.getRegionName(regionCode);
        Bitmap flagBitmap = countryHelper.getFlagBitmap(regionCode);

        String connectionTime = formatConnectionTime(connectedMilliSeconds);

        int color = getResources().getColor(ReportStyle.getSecondaryTextColor());

        ImageView imgCountryFlag = (ImageView)findViewById(R.id.img_country_flag);
        imgCountryFlag.setImageBitmap(flagBitmap);

        TextView tvCountryName = (TextView)findViewById(R.id.tv_country_name);
        tvCountryName.setText(regionName);
        tvCountryName.setTextColor(color);

        TextView tvCountryIp = (TextView)findViewById(R.id.tv_country_ip);
        tvCountryIp.setText(serverIp);
        tvCountryIp.setTextColor(color);

        TextView tvConnectionTime = (TextView)findViewById(R.id.tv_connection_time);
        tvConnectionTime.setText(connectionTime);
        tvConnectionTime.setTextColor(color);

        TextView tvDownDataInfo = (TextView)findViewById(R.id.tv_down_data_info);
        tvDownDataInfo.setText("↓ " + formatDataSize(downloadTotal));
        tvDownDataInfo.setTextColor(getResources().getColor(ReportStyle.getRedColor()));

        TextView tvUpDataInfo = (TextView)findViewById(R.id.tv_up_data_info);
        tvUpDataInfo.setText("↑ " + formatDataSize(uploadTotal));
        tvUpDataInfo.setTextColor(getResources().getColor(ReportStyle.getBlueColor()));

        int textColorPrimary = getResources().getColor(ReportStyle.getPrimaryTextColor());

        TextView tvServerTitle = (TextView)findViewById(R.id.tv_server_title);
        tvServerTitle.setTextColor(textColorPrimary);

        TextView tvConnectionTitle = (TextView)findViewById(R.id.tv_connection_title);
        tvConnectionTitle.setTextColor(textColorPrimary);

        TextView tvDownDataTitle = (TextView)findViewById(R.id.tv_down_data_title);
        tvDownDataTitle.setTextColor(textColorPrimary);

        TextView tvUpDataTitle = (TextView)findViewById(R.id.tv_up_data_title);
        tvUpDataTitle.setTextColor(textColorPrimary);

        // findViewById returns null when a divider isn't in the layout. The resulting exception is
        // caught and logged so setup continues, though a missing first divider also leaves the
        // second one uncolored.
        try{
            findViewById(R.id.connection_report_divider1).setBackgroundColor(textColorPrimary);

            findViewById(R.id.connection_report_divider2).setBackgroundColor(textColorPrimary);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // LayoutPaddingHelper adds padding to the main content only when ReportStyle enables it.
        if (ReportStyle.isEnabled()) {
            LayoutPaddingHelper.apply((ViewGroup)findViewById(R.id.main_content_layout));
        }
    }

    private void initAd() {
        adContainer = (ViewGroup) findViewById(R.id.ll_ad_native_view);
        if (reportListener != null) {
            // The container is null if the layout lacks that id; the listener receives it either
            // way.
            reportListener.attachAdView(adContainer);
        }
    }

    /**
     * Minutes and seconds are formatted as a UTC wall-clock time, so the device zone never shifts
     * them; the hours are counted whole. For example, 3,723,000 ms gives "01h 02m 03s", and
     * 90,000,000 ms (25 h) gives "25h 00m 00s".
     */
    private String formatConnectionTime(long milliseconds) {
        // Integer division keeps whole hours, so 7,199,999 ms gives "01". %02d pads to two digits
        // but never cuts longer counts.
        String h = String.format(Locale.US, "%02d", milliseconds / 3600000);

        SimpleDateFormat formatter_m = new SimpleDateFormat("mm");
        formatter_m.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // SimpleDateFormat.format(Object) takes the Long as epoch milliseconds, so "mm" yields the
        // minutes within the current hour.
        String m = formatter_m.format(milliseconds);

        SimpleDateFormat formatter_s = new SimpleDateFormat("ss");
        formatter_s.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String s = formatter_s.format(milliseconds);

        return h + "h " + m + "m " + s + "s";
    }

    private String formatDataSize(long size) {
        // Negative and zero sizes give "0KB", and 1 to 1023 bytes round up to "1KB". Larger sizes
        // are divided down and truncated, so 1536 gives "1KB" and 5,000,000 gives "4MB".
        if (size < 0 || size == 0) {
            return "0KB";
        }
        if (size < 1024) {
            return "1KB";
        }
        if (size < (1024 * 1024)) {
            return (size/1024) + "KB";
        }
        return (size/(1024*1024)) + "MB";
    }

    /**
     * Hooks supplied by ReportStyle; this Activity calls them only when the listener is non-null.
     */
    public interface ReportListener {
        void onReportCreated();
        void attachAdView(ViewGroup adViewGroup);
        void onReportFinished();
    }
}
