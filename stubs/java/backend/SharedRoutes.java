// Routes of the backend stand-in (backend.BackendServer) that the shared dialogs' services call:
// the referrer check of the reference dialog (CheckReferenceCodeService), answered from the users
// the stand-in holds.
package backend;

import backend.BackendServer.Auth;
import backend.BackendServer.Response;

class SharedRoutes {

    static void register(BackendServer server) {
        Store store = server.store();

        // GET /checkReferenceCode/{phone}, no token: the referrer must be a verified user.
        server.route("GET", BackendServer.API + "/checkReferenceCode/{phone}", Auth.NONE, request -> {
            Store.User user = store.userByPhone(request.params.get("phone"));
            if (user == null || user.state != 1)
                return Response.error(404, "No user has the phone number " + request.params.get("phone") + ".");
            String name = user.name == null ? "" : (user.name + (user.family == null ? "" : " " + user.family)).trim();
            return Response.ok(name.isEmpty() ? "Referrer: " + user.phoneNumber : "Referrer: " + name, null);
        });
    }
}
