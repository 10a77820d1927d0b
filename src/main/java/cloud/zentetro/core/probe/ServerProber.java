/*
 * Opens a fresh socket per call and writes 4096 random bytes. It then reads until 4096 bytes
 * arrive or the stream ends, comparing each byte with the sent block as it goes. The elapsed time
 * runs from before the connect to after the last read, so it includes the connect. Connect, write
 * and read timeouts or failures throw IOException instead of producing a failed result.
 */
package cloud.zentetro.core.probe;

import cloud.zentetro.common.core.bean.VPNServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Random;

/**
 * Measures a server: connects to its address and port, sends a block of random bytes and reads the
 * server's echo of it. The probe succeeds when the whole block comes back within the timeouts.
 */
public class ServerProber {

    private static final int PROBE_SIZE = 4096;

    public static ProbeResult probe(VPNServer server, int connectTimeoutMs, int readTimeoutMs) throws IOException {
        byte[] block = new byte[PROBE_SIZE];
        // A new block on every call means a reply cannot match by repeating bytes from an earlier
        // probe.
        new Random().nextBytes(block);
        long start = System.nanoTime();
        long received = 0;
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(server.getAddress(), server.getPort()), connectTimeoutMs);
            // The timeout applies to each read call, not to the whole loop, so a slow trickle can
            // take longer than readTimeoutMs in total.
            socket.setSoTimeout(readTimeoutMs);
            OutputStream out = socket.getOutputStream();
            out.write(block);
            out.flush();
            InputStream in = socket.getInputStream();
            byte[] buffer = new byte[PROBE_SIZE];
            boolean intact = true;
            while (received < PROBE_SIZE) {
                // Requesting only the remaining count keeps buffer aligned with block. For
                // example, after 1000 bytes the read asks for at most 3096, and buffer[0] is
                // compared with block[1000].
                int n = in.read(buffer, 0, (int) (PROBE_SIZE - received));
                // End of stream ends the loop early; received is then below 4096 and the result is
                // unsuccessful.
                if (n < 0) {
                    break;
                }
                for (int i = 0; i < n; i++) {
                    intact &= buffer[i] == block[(int) received + i];
                }
                received += n;
            }
            // Dividing nanoseconds by 1000000 truncates to whole milliseconds, and the floor keeps
            // the value at least 1.
            long elapsed = Math.max(1, (System.nanoTime() - start) / 1000000);
            return new ProbeResult(server, intact && received == PROBE_SIZE, received, elapsed);
        } finally {
            // Closing in finally releases the socket on every path, including thrown timeouts.
            socket.close();
        }
    }
}
