/*
 * Defines the integer status codes the core service reports. Several service-side names are
 * aliases of UI codes; for example, SERVER_BUSY is ERROR_CONNECT_FAILED, 2, and VPN_ESTABLISH_NULL
 * is ERROR_NEED_REBOOT, 4.
 */
package cloud.zentetro.core.constants;

/**
 * Status codes of the core service. The ERROR_ names are the ones the UI reads; the other names are
 * the service's, and where both mean the same outcome they share one code.
 */
public class CoreStatusCodes
{
    public static final int ERROR_NONE = 0;

    public static final int ERROR_CONNECT_TIMEOUT = 1;

    public static final int ERROR_CONNECT_FAILED = 2;

    public static final int ERROR_PROCESS_EXIT = 3;

    public static final int ERROR_NEED_REBOOT = 4;

    public static final int ERROR_ESTABLISH_FAILED = 5;

    public static final int ERROR_NOT_SUPPORTED = 6;

    public static final int NONE = ERROR_NONE;

    public static final int SERVER_BUSY = ERROR_CONNECT_FAILED;

    public static final int processExitTooFast = ERROR_PROCESS_EXIT;

    public static final int VPN_ESTABLISH_ERROR = ERROR_ESTABLISH_FAILED;

    public static final int VPN_ESTABLISH_NULL = ERROR_NEED_REBOOT;

    /**
     * Codes 7 through 13 have no ERROR_ counterpart; a new code must stay outside 0 to 13 to
     * remain distinct.
     */
    public static final int PORT_IN_USE = 7;

    public static final int SERVER_LIST_EMPTY = 8;

    public static final int PROFILE_NOT_RESOLVED = 9;

    public static final int IO_ERROR = 10;

    public static final int SECURITY_ERROR = 11;

    public static final int SEND_FD_FAILED = 12;

    public static final int TRAFFIC_BIND_FAILED = 13;
}
