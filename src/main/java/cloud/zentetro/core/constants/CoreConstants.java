/*
 * Fixed file names, preference keys, native library paths, timeouts, network settings and address
 * templates shared by the core code.
 */
package cloud.zentetro.core.constants;

public class CoreConstants
{
    public static final String ddnsConfigName = "ccddns.conf";

    public static final String socketPathKey = "sock_path";

    public static final String protectPathKey = "protect_path";

    public static final String statPathKey = "stat_path";

    public static final String socksLibPath = "/libccdsocks-local.so";

    public static final String tun2socksLibPath = "/libtun2ccdsocks.so";

    public static final String ddnsLibPath = "/libccddns.so";

    public static final int timeoutSeconds = 600;

    public static final int defaultPort = 1119;

    public static final int socketTimeoutMs = 4*1000;

    public static final int connectTimeoutMs = 4*1000;

    public static final int mtu = 1500;

    /**
     * The %s is a format placeholder for the final part of the address.
     */
    public static final String ipv4AddressTemplate = "26.26.26.%s";

    public static final String ipv6AddressTemplate = "fdfe:dcba:9876::%s";

    /**
     * Holds two servers in one comma-separated string.
     */
    public static final String dnsServers = "8.8.8.8,208.67.222.222";

    /**
     * 12*60*60*1000 = 43,200,000 ms, which is twelve hours; the product is computed in int and
     * fits below Integer.MAX_VALUE.
     */
    public static final long refreshIntervalMs = 12*60*60*1000;
}
