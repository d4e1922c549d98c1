// Stand-in for the bidding library's bid server (part of BackendServer).
package standin.backend;

final class BidServer {
    private BidServer() {}

    static void install(BackendServer server) {
    }
}
