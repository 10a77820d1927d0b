/*
 * Immutable record of one probe: every field is final, set once in the constructor and only read
 * by the getters.
 */
package cloud.zentetro.core.probe;

import cloud.zentetro.common.core.bean.VPNServer;

/**
 * Outcome of one probe: bytes received back from the server and the milliseconds it took.
 */
public class ProbeResult {

    private final VPNServer server;
    private final boolean success;
    private final long received;
    private final long elapsed;

    public ProbeResult(VPNServer server, boolean success, long received, long elapsed) {
        this.server = server;
        this.success = success;
        this.received = received;
        this.elapsed = elapsed;
    }

    public VPNServer getServer() {
        return server;
    }

    public boolean isSuccess() {
        return success;
    }

    public long getReceived() {
        return received;
    }

    /**
     * Never below 1, so received / elapsed is defined.
     */
    public long getElapsed() {
        // ServerProber passes at least 1 here; for example, a 0.4 ms round trip truncates to 0 and
        // is stored as 1.
        return elapsed;
    }
}
