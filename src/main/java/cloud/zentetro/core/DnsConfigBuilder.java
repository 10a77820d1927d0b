/*
 * Builds the JSON config of a local DNS forwarder, writes it to confDir under the given file name
 * and returns that name. The forwarder listens on loopback at localDnsPort + 53. Each
 * comma-separated server becomes a PrimaryDNS entry, queried over TCP through the SOCKS5 proxy at
 * localDnsPort. A JSONException stops adding keys, yet the file is still written with whatever was
 * built.
 */
package cloud.zentetro.core;

import android.text.TextUtils;

import java.io.File;
import java.net.Inet6Address;
import java.net.InetAddress;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cloud.zentetro.base.utils.FileUtils;
import cloud.zentetro.base.util.NetUtils;

public class DnsConfigBuilder {
    private static final String DEFAULT_DNS_SERVERS = "8.8.8.8,208.67.222.222";

    public static String writeConfig(File confDir, String localDnsConfig, int localDnsPort, String servers) {
        JSONObject dnsRoot = new JSONObject();
        try {
            dnsRoot.put("BindAddress", "127.0.0.1:" + (localDnsPort + 53));
            dnsRoot.put("RedirectIPv6Record", true);
            dnsRoot.put("DomainBase64Decode", true);
            dnsRoot.put("MinimumTTL", 3600);
            dnsRoot.put("CacheSize", 4096);

            JSONArray primaryDns = new JSONArray();
            // A null or empty list falls back to the default servers.
            String serverLine = TextUtils.isEmpty(servers) ? DEFAULT_DNS_SERVERS : servers;
            String[] serverItems = serverLine.split(",");
            for (int i = 0; i < serverItems.length; i++) {
                String item = serverItems[i];
                // Empty items are skipped, but names keep their position: "a,,b" yields UserDef-1
                // and UserDef-3.
                if (TextUtils.isEmpty(item)) {
                    continue;
                }

                String userDefName = "UserDef-";
                userDefName += i + 1;
                primaryDns.put(createServerEntry(userDefName, formatAddress(item.trim()), localDnsPort, true));
            }

            dnsRoot.put("PrimaryDNS", primaryDns);
            dnsRoot.put("OnlyPrimaryDNS", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FileUtils.writeToFile(new File(confDir, localDnsConfig), dnsRoot.toString());
        return localDnsConfig;
    }

    // with useTcp the server is queried over TCP through the local SOCKS5 proxy
    private static JSONObject createServerEntry(String name, String address, int proxyPort, boolean useTcp) {
        JSONObject entry = new JSONObject();
        try {
            entry.put("Name", name);
            // Port 53 is appended here, so an IPv6 address must already be bracketed.
            entry.put("Address", address + ":53");
            entry.put("Timeout", 6);
            JSONObject subnet = new JSONObject();
            subnet.put("Policy", "disable");
            entry.put("EDNSClientSubnet", subnet);
            if (useTcp) {
                entry.put("Protocol", "tcp");
                entry.put("Socks5Address", "127.0.0.1:" + proxyPort);
            } else {
                entry.put("Protocol", "udp");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entry;
    }

    private static String formatAddress(String address) {
        InetAddress parsed = NetUtils.toInetAddress(address);
        if (parsed != null && parsed instanceof Inet6Address) {
            // Brackets keep the port suffix parseable: "::1" becomes "[::1]" and then "[::1]:53".
            // Anything not parsed as IPv6 is returned unchanged.
            return "[" + address + "]";
        }
        return address;
    }
}
