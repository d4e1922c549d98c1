// Stand-in for the mediation library's init/events API (part of BackendServer):
// GET api/v1/sdk/init answers the ad-unit table of init-adunits.json (next to this file);
// POST api/v1/analytics/events keeps each batch it receives. A test may make the next init
// requests fail with an HTTP status (failNextInits).
package standin.backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class InitApi {
    public static final String INIT_PATH = "/api/v1/sdk/init";
    public static final String EVENTS_PATH = "/api/v1/analytics/events";

    private static final Map<BackendServer, State> STATES = new WeakHashMap<>();

    private static final class State {
        final List<Integer> failures = new ArrayList<>();
        final List<String> batches = new ArrayList<>();
    }

    private InitApi() {}

    static void install(BackendServer server) {
        State state = new State();
        synchronized (STATES) {
            STATES.put(server, state);
        }
        server.route(INIT_PATH, request -> {
            synchronized (state) {
                if (!state.failures.isEmpty()) {
                    return new BackendServer.Response(state.failures.remove(0), "application/json", "{\"error\":\"stand-in failure\"}");
                }
            }
            return BackendServer.Response.json(adUnitTable());
        });
        server.route(EVENTS_PATH, request -> {
            if (!"POST".equals(request.method)) return new BackendServer.Response(405, "text/plain", "");
            synchronized (state) {
                state.batches.add(request.body);
            }
            return new BackendServer.Response(200, "application/json", "");
        });
    }

    /** The next [times] init requests answer [status]. */
    public static void failNextInits(BackendServer server, int status, int times) {
        State state = state(server);
        synchronized (state) {
            for (int i = 0; i < times; i++) state.failures.add(status);
        }
    }

    /** The event batches (JSON bodies) received so far. */
    public static List<String> eventBatches(BackendServer server) {
        State state = state(server);
        synchronized (state) {
            return new ArrayList<>(state.batches);
        }
    }

    private static State state(BackendServer server) {
        synchronized (STATES) {
            return STATES.get(server);
        }
    }

    /** init-adunits.json, read from the stubs folder (run from the root or from android/). */
    static String adUnitTable() {
        for (String root : new String[] {"stubs", "../stubs"}) {
            Path file = Paths.get(root, "standin", "backend", "init-adunits.json");
            if (Files.isRegularFile(file)) {
                try {
                    return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        throw new IllegalStateException("init-adunits.json not found");
    }
}
