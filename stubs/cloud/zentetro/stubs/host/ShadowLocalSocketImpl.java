// Stand-in for Android's local (unix domain) sockets, which the Robolectric host lacks: a shadow of
// android.net.LocalSocketImpl (behind LocalSocket and LocalServerSocket) on the JDK's unix domain
// socket channels, filesystem namespace only. Passing descriptors (SCM_RIGHTS) is not supported:
// none are sent and none are received. Registered in src/test/resources/robolectric.properties.
package cloud.zentetro.stubs.host;

import android.net.LocalSocketAddress;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.Channels;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Unlike Android's LocalSocketImpl, the descriptors here are bare new FileDescriptor objects with
 * no OS socket behind them, and every socket is a stream channel, whatever type create is given.
 */
@Implements(className = "android.net.LocalSocketImpl", isInAndroidSdk = false)
public class ShadowLocalSocketImpl {

    /** Bound sockets by descriptor, so that LocalServerSocket(FileDescriptor) finds its socket. */
    private static final Map<FileDescriptor, ServerSocketChannel> BOUND =
            Collections.synchronizedMap(new WeakHashMap<FileDescriptor, ServerSocketChannel>());
    private static final Map<Object, ShadowLocalSocketImpl> SHADOWS =
            Collections.synchronizedMap(new WeakHashMap<Object, ShadowLocalSocketImpl>());

    @RealObject private Object realImpl;
    private volatile FileDescriptor fd;
    private volatile ServerSocketChannel server;
    private volatile SocketChannel channel;

    @Implementation
    protected void __constructor__() {
        SHADOWS.put(realImpl, this);
    }

    @Implementation
    protected void __constructor__(FileDescriptor fd) {
        SHADOWS.put(realImpl, this);
        this.fd = fd;
        server = BOUND.get(fd);
    }

    @Implementation
    public void create(int sockType) throws IOException {
        if (fd == null) {
            fd = new FileDescriptor();
        }
    }

    @Implementation
    public void bind(LocalSocketAddress endpoint) throws IOException {
        ServerSocketChannel s = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        s.bind(address(endpoint));
        server = s;
        BOUND.put(fd, s);
    }

    @Implementation
    protected void listen(int backlog) throws IOException {
        if (server == null) {
            throw new IOException("socket not bound");
        }
    }

    @Implementation
    protected void accept(@ClassName("android.net.LocalSocketImpl") Object s) throws IOException {
        if (server == null) {
            throw new IOException("socket not listening");
        }
        ShadowLocalSocketImpl accepted = SHADOWS.get(s);
        accepted.channel = server.accept();
        accepted.fd = new FileDescriptor();
    }

    @Implementation
    protected void connect(LocalSocketAddress address, int timeout) throws IOException {
        channel = SocketChannel.open(address(address));
    }

    @Implementation
    protected InputStream getInputStream() throws IOException {
        return Channels.newInputStream(connected());
    }

    @Implementation
    protected OutputStream getOutputStream() throws IOException {
        return Channels.newOutputStream(connected());
    }

    @Implementation
    protected FileDescriptor getFileDescriptor() {
        return fd;
    }

    @Implementation
    public void close() throws IOException {
        ServerSocketChannel s = server;
        SocketChannel c = channel;
        server = null;
        channel = null;
        if (s != null) {
            BOUND.remove(fd);
            s.close();
        }
        if (c != null) {
            c.close();
        }
    }

    @Implementation
    public FileDescriptor[] getAncillaryFileDescriptors() {
        return null;
    }

    private SocketChannel connected() throws IOException {
        SocketChannel c = channel;
        if (c == null) {
            throw new IOException("socket not connected");
        }
        return c;
    }

    private static UnixDomainSocketAddress address(LocalSocketAddress address) throws IOException {
        if (address.getNamespace() != LocalSocketAddress.Namespace.FILESYSTEM) {
            throw new IOException("only the filesystem namespace is supported on this host");
        }
        return UnixDomainSocketAddress.of(address.getName());
    }
}
