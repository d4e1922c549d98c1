// Stand-in for the two backends the libraries talk to (the init/events API and the bid server),
// which cannot be had here: one small HTTP server on 127.0.0.1 that keeps every request it gets.
// InitApi and BidServer add their endpoints. Point the libraries at it with the settings
// daro.init.baseUrl and daro.bid.baseUrl (system properties), e.g. useForSdks().
package standin.backend;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class BackendServer implements AutoCloseable {

    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query == null ? "" : query;
            this.body = body;
        }
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final String body;

        public Response(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String body) { return new Response(200, "application/json", body); }
    }

    public interface Handler {
        Response handle(Request request) throws IOException;
    }

    private final HttpServer server;
    private final List<Request> requests = new ArrayList<>();

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        InitApi.install(this);
        BidServer.install(this);
        server.start();
    }

    /** Answers every request whose path starts with [path]. */
    public void route(String path, Handler handler) {
        server.createContext(path, exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestURI().getRawQuery(), body);
            synchronized (requests) {
                requests.add(request);
            }
            Response response;
            try {
                response = handler.handle(request);
            } catch (RuntimeException e) {
                response = new Response(500, "text/plain", String.valueOf(e));
            }
            byte[] bytes = response.body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", response.contentType);
            exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points both libraries' base-URL settings at this server. */
    public BackendServer useForSdks() {
        System.setProperty("daro.init.baseUrl", baseUrl());
        System.setProperty("daro.bid.baseUrl", baseUrl());
        return this;
    }

    /** The requests received so far whose path ends with [suffix]. */
    public List<Request> requests(String suffix) {
        List<Request> out = new ArrayList<>();
        synchronized (requests) {
            for (Request r : requests) {
                if (r.path.endsWith(suffix)) out.add(r);
            }
        }
        return out;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
