// Stand-in for the VPN device behind android.net.VpnService.Builder, which the Robolectric host
// lacks: a shadow that records the builder's calls, checks disallowed packages with the package
// manager, and on establish() gives a real descriptor of a named pipe (the "device") in the
// service's cache dir, or null while the app has no VPN consent. What the tunnel's owner reads
// from the descriptor is what is written into the device file. Registered in
// src/test/resources/robolectric.properties.
package cloud.zentetro.stubs.host;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {

    private static volatile ShadowVpnServiceBuilder lastEstablished = null;

    @RealObject private VpnService.Builder realBuilder;

    private String session = null;
    private int mtu = 0;
    private final List<String> addresses = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> routes = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> dnsServers = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> disallowedApplications = Collections.synchronizedList(new ArrayList<String>());
    private File device = null;

    /** The builder whose establish() last gave a descriptor, or null. */
    public static ShadowVpnServiceBuilder getLastEstablished() {
        return lastEstablished;
    }

    public String getSession() {
        return session;
    }

    public int getMtu() {
        return mtu;
    }

    /** "address/prefix" entries, in call order. */
    public List<String> getAddresses() {
        return addresses;
    }

    /** "address/prefix" entries, in call order. */
    public List<String> getRoutes() {
        return routes;
    }

    public List<String> getDnsServers() {
        return dnsServers;
    }

    public List<String> getDisallowedApplications() {
        return disallowedApplications;
    }

    /** The named pipe behind the established descriptor. */
    public File getDevice() {
        return device;
    }

    @Implementation
    protected VpnService.Builder setSession(String session) {
        this.session = session;
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder setMtu(int mtu) {
        if (mtu <= 0) {
            throw new IllegalArgumentException("Bad mtu");
        }
        this.mtu = mtu;
        return realBuilder;
    }

    /**
     * Any address and prefix length are recorded as given here, while Android's Builder throws
     * IllegalArgumentException for an address it cannot parse or a prefix length out of range.
     */
    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        addresses.add(address + "/" + prefixLength);
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        routes.add(address + "/" + prefixLength);
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        dnsServers.add(address);
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) throws PackageManager.NameNotFoundException {
        service().getPackageManager().getApplicationInfo(packageName, 0);
        disallowedApplications.add(packageName);
        return realBuilder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() {
        VpnService service = service();
        if (VpnService.prepare(service) != null) {
            return null;
        }
        try {
            File pipe = new File(service.getCacheDir(), "vpn_device");
            pipe.delete();
            Process mkfifo = new ProcessBuilder("mkfifo", pipe.getAbsolutePath()).start();
            if (mkfifo.waitFor() != 0) {
                throw new IllegalStateException("mkfifo failed");
            }
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(pipe, ParcelFileDescriptor.MODE_READ_WRITE);
            device = pipe;
            lastEstablished = this;
            return descriptor;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private VpnService service() {
        try {
            Field outer = VpnService.Builder.class.getDeclaredField("this$0");
            outer.setAccessible(true);
            return (VpnService) outer.get(realBuilder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
