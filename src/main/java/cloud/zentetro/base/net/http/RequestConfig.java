/*
 * Read once by the HttpRequester constructor, so later field changes leave an already built client
 * unaltered.
 */
package cloud.zentetro.base.net.http;

import java.net.Proxy;

/**
 * Timeouts in milliseconds (0 = none) and an optional proxy for HttpRequester.
 */
public class RequestConfig {
    public long connectTimeout = 10000L;
    public long readTimeout = 10000L;
    public long writeTimeout = 10000L;
    public Proxy proxy;
}
