package stubserver;

/**
 * Endpoints of the station and parcels part (express, newlandian, landian, service) (stand-in backend). Each endpoint is added in register with
 * {@code server.route("app/...htm", ExpressHandler::method)} and answers from {@code r.state()} (seed.json)
 * and the request's params, in the envelope its bean reads (see StubServer's helpers).
 */
final class ExpressHandler {

    private ExpressHandler() {
    }

    static void register(StubServer server) {
    }
}
