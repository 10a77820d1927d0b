/*
 * Returns one fixed key string through a static getter; the value never changes at runtime.
 */
package cloud.zentetro.common.config;

/**
 * Key name handed to the security cipher. The value is hidden and left blank.
 */
public class ApiKeyProvider {

    private static final String API_KEY = "";

    public static String getApiKey() {
        return API_KEY;
    }
}
