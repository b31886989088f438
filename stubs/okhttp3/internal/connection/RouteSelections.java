// Stand-in for the OkHttp fork's public RouteSelector.Selection constructor (the fork no registry
// serves; served okhttp 3.12 keeps it package-private): a selection of the given routes.
package okhttp3.internal.connection;

import java.util.List;

import okhttp3.Route;

public final class RouteSelections {
    private RouteSelections() {
    }

    public static RouteSelector.Selection of(List<Route> routes) {
        return new RouteSelector.Selection(routes);
    }
}
