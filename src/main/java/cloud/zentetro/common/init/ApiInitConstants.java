/*
 * Keeps the process-wide server endpoint as a host and port pair, plus an API version. Every
 * setter also writes the same pair into CloudConfigParams.serverInfo, so the two stay in step. The
 * String overloads pair the host with UrlBuilder.defaultPort, and the overloads without a version
 * reset it to V1. getEndpoint returns null until a setter runs.
 */
package cloud.zentetro.common.init;

import android.util.Pair;

import cloud.zentetro.common.api.UrlBuilder;
import cloud.zentetro.common.config.CloudConfigParams;

public class ApiInitConstants {

    public enum ApiVersion {
        V1,
        V2,
        V3
    }

    private static Pair<String, Integer> apiEndpoint;
    private static ApiVersion apiVersion = ApiVersion.V1;

    public static void setEndpoint(String endpoint) {
        setEndpoint(endpoint, ApiVersion.V1);
    }

    public static void setEndpoint(String endpoint, ApiVersion apiVersion) {
        apiEndpoint = new Pair<>(endpoint, UrlBuilder.defaultPort);
        CloudConfigParams.serverInfo = apiEndpoint;
        ApiInitConstants.apiVersion = apiVersion;
    }

    public static void setEndpoint(Pair<String, Integer> endpoint) {
        setEndpoint(endpoint, ApiVersion.V1);
    }

    public static void setEndpoint(Pair<String, Integer> endpoint, ApiVersion apiVersion) {
        apiEndpoint = endpoint;
        CloudConfigParams.serverInfo = apiEndpoint;
        ApiInitConstants.apiVersion = apiVersion;
    }

    public static Pair<String, Integer> getEndpoint() {
        return apiEndpoint;
    }

    public static ApiVersion getApiVersion() {
        return apiVersion;
    }
}
