/*
 * Holds one process-wide base URL in a static field; setBaseUrl replaces it and getBaseUrl reads
 * it.
 */
package cloud.zentetro.common.init;

public class BaseUrlConfig {

    private static String baseUrl = "https://www.google.com.hk/";

    public static void setBaseUrl(String baseUrl) {
        BaseUrlConfig.baseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
