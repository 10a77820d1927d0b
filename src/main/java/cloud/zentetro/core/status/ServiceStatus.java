/*
 * Keeps the last signal level, port and mode passed to update in static fields that any reader can
 * query.
 */
package cloud.zentetro.core.status;

import cloud.zentetro.core.constants.CoreConstants;

/**
 * Static holder for the latest reported status. The port starts at CoreConstants.defaultPort.
 */
public class ServiceStatus
{
    private static int signalLevel;

    private static int port = CoreConstants.defaultPort;

    private static int mode;

    public static void update(int signalLevel, int port, int mode)
    {
        // Only the upper end is clamped: 300 becomes 255, while negative values pass through
        // unchanged.
        ServiceStatus.signalLevel = signalLevel > 255 ? 255 : signalLevel;
        ServiceStatus.port = port;
        ServiceStatus.mode = mode;
    }

    public static int getSignalLevel()
    {
        return signalLevel;
    }

    public static int getPort()
    {
        return port;
    }

    public static int getMode()
    {
        return mode;
    }
}
