/*
 * Process-wide settings for the VPN connection report screen: four colour resources, an enabled
 * flag and a report listener. The colours have defaults, while the flag starts false and the
 * listener starts null until a setColors call. Both overloads replace all six values. The shorter
 * overload always sets the flag to false.
 */
package cloud.zentetro.compat.theme;

import android.support.annotation.ColorRes;

import cloud.zentetro.compat.R;
import cloud.zentetro.compat.vpn.VpnConnectionReportActivity;

public class ReportStyle {
    private static @ColorRes int primaryTextColor;
    private static @ColorRes int secondaryTextColor;
    private static @ColorRes int redColor;
    private static @ColorRes int blueColor;
    /**
     * False until the six-argument setColors passes true.
     */
    private static boolean enabled;
    /**
     * Null until setColors stores one. A null argument is stored as given.
     */
    private static VpnConnectionReportActivity.ReportListener reportListener;

    static {
        primaryTextColor = R.color.textColorPrimary;
        secondaryTextColor = R.color.textColorSecondary;
        redColor = R.color.materialRed;
        blueColor = R.color.materialBlue;
    }

    public static void setColors(@ColorRes int primaryTextRes, @ColorRes int secondaryTextRes,
                                 @ColorRes int redRes, @ColorRes int blueRes,
                                 VpnConnectionReportActivity.ReportListener reportListener) {
        // Delegates with enabled set to false. Calling this overload therefore turns the report
        // feature off even if it was enabled earlier.
        setColors(primaryTextRes, secondaryTextRes, redRes, blueRes, false, reportListener);
    }

    public static void setColors(@ColorRes int primaryTextRes, @ColorRes int secondaryTextRes,
                                 @ColorRes int redRes, @ColorRes int blueRes, boolean enabled,
                                 VpnConnectionReportActivity.ReportListener reportListener) {

        ReportStyle.primaryTextColor = primaryTextRes;
        ReportStyle.secondaryTextColor = secondaryTextRes;
        ReportStyle.redColor = redRes;
        ReportStyle.blueColor = blueRes;

        // The flag and listener are stored alongside the colours, so updating only the colours
        // through either overload also resets these two values.
        ReportStyle.enabled = enabled;
        ReportStyle.reportListener = reportListener;
    }

    public static @ColorRes int getPrimaryTextColor() {
        return primaryTextColor;
    }

    public static @ColorRes int getSecondaryTextColor() {
        return secondaryTextColor;
    }

    public static @ColorRes int getRedColor() {
        return redColor;
    }

    public static @ColorRes int getBlueColor() {
        return blueColor;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static VpnConnectionReportActivity.ReportListener getReportListener() {
        return reportListener;
    }
}
