/*
 * Preference keys for the stored package list and its enabled flag.
 */
package cloud.zentetro.core.proxyapps;

public class ProxyAppsKeys
{
    public static String disallowedPackagesKey = "key_disallow_proxy_apps_pkg_names";

    public static String disallowedPackagesInitKey = "key_disallow_proxy_apps_pkg_names_init";
}
