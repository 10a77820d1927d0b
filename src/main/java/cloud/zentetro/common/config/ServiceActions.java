/*
 * Two fixed intent action strings, kept in one place so sender and receiver match exactly.
 */
package cloud.zentetro.common.config;

/**
 * Intent actions of the VPN core service.
 */
public class ServiceActions {

    public static final String CORE_SERVICE_ACTION = "cloud.zentetro.core.action.CORE_SERVICE";

    public static final String DISCONNECT_REPORT_ACTION = "cloud.zentetro.core.action.DISCONNECT_REPORT";
}
