package stubserver;

/**
 * Endpoints of the supplies shop part (shop, sort, payment) (stand-in backend). Each endpoint is added in register with
 * {@code server.route("app/...htm", ShopHandler::method)} and answers from {@code r.state()} (seed.json)
 * and the request's params, in the envelope its bean reads (see StubServer's helpers).
 */
final class ShopHandler {

    private ShopHandler() {
    }

    static void register(StubServer server) {
    }
}
