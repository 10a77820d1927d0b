/*
 * Reads the system DNS switch from Preferences, so anything that changes it must write under
 * KEY_SYSTEM_DNS.
 */
package cloud.zentetro.core;

import cloud.zentetro.common.prefs.Preferences;

/**
 * Whether the tunnel leaves DNS to the system. Off by default, so the local DNS process runs.
 */
public class DnsOptions {

  public static final String KEY_SYSTEM_DNS = "key_core_system_dns_enabled";

  public static boolean isSystemDnsEnabled() {
    return Preferences.getBoolean(KEY_SYSTEM_DNS);
  }
}
