package stubserver;

/**
 * Endpoints of the merchant's own account part (person) (stand-in backend). Each endpoint is added in register with
 * {@code server.route("app/...htm", PersonHandler::method)} and answers from {@code r.state()} (seed.json)
 * and the request's params, in the envelope its bean reads (see StubServer's helpers).
 */
final class PersonHandler {

    private PersonHandler() {
    }

    static void register(StubServer server) {
    }
}
