// Stand-in for the mediation library's init/events API (part of BackendServer).
package standin.backend;

final class InitApi {
    private InitApi() {}

    static void install(BackendServer server) {
    }
}
