package cloud.zentetro.core;

import cloud.zentetro.core.status.ServiceStatus;

/**
 * Candidate ports by offset. For example, base 8000 yields 8000, 1080, 8002, 8003.
 */
public class PortAllocator {

    private volatile int offset = 0;

    public PortAllocator() {
    }

    // offset 0 uses the base port, offset 1 the fixed port 1080, later offsets are added to the base port
    public int getPort() {
        if(offset == 0) {
            return ServiceStatus.getPort();
        } else if(offset == 1) {
            return 1080;
        }
        return ServiceStatus.getPort() + offset;
    }

    public void incrementOffset() {
        ++offset;
    }

}
