// Stand-in for the app's config server: an HTTP server on loopback (127.0.0.1) that answers each
// route with a JSON data file (or JSON text) encrypted by the stand-in security cipher under the
// app's cipher key, as the app's HttpClient/ResponseHandler expect (raw cipher bytes in the body).
// Default routes: CloudConfigParams.HI_PARAM and RELOAD_PARAM -> stubs/data/server-list.json,
// TEST_PARAM -> a connectivity-test reply. Other stand-ins add theirs with serveEncrypted.
package cloud.zentetro.stubs.server;

import android.util.Pair;

import cloud.zentetro.common.config.ApiKeyProvider;
import cloud.zentetro.common.config.CloudConfigParams;
import cloud.zentetro.common.init.ApiInitConstants;

import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ConfigServer {

    public static final String HOST = "127.0.0.1";

    /** Server list with its VPN servers on loopback; path relative to the project folder. */
    public static final String SERVER_LIST_FILE = "stubs/data/server-list.json";

    public static final String TEST_REPLY = "{\"error\":0,\"message\":\"ok\"}";

    private final HttpServer server;
    private final Map<String, String> routes = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private ConfigServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts on a free port with the default routes. */
    public static ConfigServer start() throws IOException {
        ConfigServer configServer = new ConfigServer(0);
        configServer.serveEncrypted(CloudConfigParams.HI_PARAM, SERVER_LIST_FILE);
        configServer.serveEncrypted(CloudConfigParams.RELOAD_PARAM, SERVER_LIST_FILE);
        configServer.serveEncrypted(CloudConfigParams.TEST_PARAM, TEST_REPLY);
        configServer.server.start();
        return configServer;
    }

    /**
     * Answers GET /path (a path as the app names it, without the leading slash) with dataFileOrJson encrypted: JSON text as it is (when it starts with '{'
     * or '['), otherwise the file at that path, read at each request.
     */
    public void serveEncrypted(String path, String dataFileOrJson) {
        routes.put(path, dataFileOrJson);
    }

    /** Points the app's API endpoint (ApiInitConstants, V2 as the app uses) at this server. */
    public void useAsEndpoint() {
        ApiInitConstants.setEndpoint(new Pair<>(HOST, getPort()), ApiInitConstants.ApiVersion.V2);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Request URIs (path and query) received so far. */
    public List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void reply(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().toString());
        String source = routes.get(exchange.getRequestURI().getPath().substring(1));
        int code = 200;
        byte[] body;
        if (source == null) {
            code = 404;
            body = new byte[0];
        } else {
            try {
                body = new SecurityCipher(null).encryptBytes(read(source).getBytes(StandardCharsets.UTF_8),
                        ApiKeyProvider.getApiKey());
            } catch (IOException | JAQException e) {
                code = 500;
                body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String read(String source) throws IOException {
        String trimmed = source.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            return source;
        }
        return new String(Files.readAllBytes(new File(source).toPath()), StandardCharsets.UTF_8);
    }
}
