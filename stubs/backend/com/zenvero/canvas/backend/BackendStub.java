package com.zenvero.canvas.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's remittance backend and the outside services it calls, in its own JVM: serves
 * https://127.0.0.1:443 with the key store given as args[0]; a run points every host of src/test/net/hosts here.
 * Each request goes by host and path to one handler (AmecApi, PublicApi, ...); unknown paths answer 404. The state
 * is in Store, read from stubs/backend/data (or -Dbackend.data=DIR) at start. Requests are served one at a time, so
 * handlers need no locking. Prints READY when listening and ends when its standard input closes.
 */
public final class BackendStub {
    /** Host of BuildConfig's base addresses. */
    static final String REMIT_HOST = "online1.remit-service.example";

    /** One endpoint. */
    interface Handler {
        Reply handle(Request request) throws IOException;
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Store store;

    private BackendStub(Store store) {
        this.store = store;
    }

    /** Serves host + path by handler; one handler a route. */
    void route(String host, String path, Handler handler) {
        if (routes.put(host + path, handler) != null) {
            throw new IllegalStateException("two handlers for " + host + path);
        }
    }

    public static void main(String[] args) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[0])) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        Store store = Store.load(Paths.get(System.getProperty("backend.data", "stubs/backend/data")));
        BackendStub stub = new BackendStub(store);
        new AmecApi(store).register(stub);
        new PublicApi().register(stub);
        new UserApi(store).register(stub);
        new RatesApi(store).register(stub);
        new WidgetApi(store).register(stub);
        new RecoveryApi(store).register(stub);
        new InfoApi(store).register(stub);
        new RegistrationApi(store).register(stub);
        new NewCustomerApi(store).register(stub);
        DashboardApi dashboard = new DashboardApi(store);
        dashboard.register(stub);
        new HistoryApi(store, dashboard).register(stub);
        new ProfileApi(store).register(stub);
        new BeneficiaryApi(store).register(stub);
        new TransferApi(store).register(stub);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", stub::serve);
        server.start();
        System.out.println("READY");
        while (System.in.read() != -1) {
            // runs until the test JVM closes our standard input (or ends)
        }
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        Handler handler = routes.get(request.host + request.path);
        Reply reply;
        try {
            reply = handler == null ? Reply.json(404, store.failure(404, "R996", Store.DEFAULT_LANGUAGE)) : handler.handle(request);
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            reply = Reply.json(400, store.failure(400, "R101", Store.DEFAULT_LANGUAGE));   // body is not the JSON object expected
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            reply = Reply.json(500, store.failure(500, "R999", Store.DEFAULT_LANGUAGE));
        }
        System.out.println(request.method + " https://" + request.host + exchange.getRequestURI() + " -> " + reply.status);
        exchange.getResponseHeaders().add("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** What a handler sees of a request. */
    static final class Request {
        final String method;
        final String host;
        final String path;
        final String remoteAddress;
        final String body;
        /** The body as sent (multipart bodies carry binary parts). */
        final byte[] bytes;
        private final String query;
        private final Headers headers;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            String h = exchange.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
            path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getRawQuery();
            remoteAddress = exchange.getRemoteAddress().getAddress().getHostAddress();
            headers = exchange.getRequestHeaders();
            try (InputStream in = exchange.getRequestBody()) {
                bytes = in.readAllBytes();
            }
            body = new String(bytes, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object; an empty body is an empty object. */
        JsonObject json() {
            return body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }

        /** A request header, or null. */
        String header(String name) {
            return headers.getFirst(name);
        }

        /** A query parameter, or null. */
        String param(String name) {
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name)) {
                        return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
                    }
                }
            }
            return null;
        }
    }

    /** A handler's answer. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        private Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }

        static Reply json(JsonElement body) {
            return json(200, body);
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", body.toString());
        }

        static Reply text(String body) {
            return new Reply(200, "text/plain; charset=utf-8", body);
        }

        static Reply html(String body) {
            return new Reply(200, "text/html; charset=utf-8", body);
        }
    }
}
