/*
 * Fixed build values that MyApplication passes to shared libraries at startup.
 */
package zentetro.cloud;

/**
 * Build constants of the application.
 */

public final class BuildConstants {

	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "co.vpnmelon.free.unblock.bottle.vpn";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "";
	public static final int VERSION_CODE = 10127;
	public static final String VERSION_NAME = "1.0.127";
	public static final String PACKAGE_NAME = "co.vpnmelon.free.unblock.bottle.vpn";
	/**
	 * MyApplication parses this with Integer.valueOf, so it must stay a decimal integer, or
	 * startup throws NumberFormatException.
	 */
	public static final String EMPTY_VALUE_1 = "0";
	public static final String EMPTY_VALUE_2 = "";


}
