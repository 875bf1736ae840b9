// User account routes of the backend stand-in (backend.BackendServer) beside AccountRoutes: the
// invitation to the app (SendReferenceLinkService), kept as an "Invitation" record; its SMS goes
// to the server log.
package backend;

import backend.BackendServer.Auth;
import backend.BackendServer.Response;

import com.google.gson.JsonObject;

import java.util.Set;

class UserRoutes {

    static void register(BackendServer server) {
        Store store = server.store();

        server.route("POST", BackendServer.API + "/sendReferenceLink", Auth.REQUIRED, request -> {
            String phone = request.string("phone_number");
            if (phone == null || !phone.trim().matches("09[0-9]{9}"))
                return Response.error(422, "The phone number is not valid.");
            Store.User user = store.userByPhone(phone.trim());
            if (user != null && user.state == 1)
                return Response.error(422, "This phone number already uses the app.");
            JsonObject invitation = new JsonObject();
            invitation.addProperty("user_id", request.userId);
            invitation.addProperty("phone_number", phone.trim());
            store.put("Invitation", store.newId(), invitation, Set.of(), null);
            BackendServer.log("[sms] to " + phone.trim() + ": invitation from user " + request.userId
                    + " " + request.serverUrl + "/invite/" + request.userId);
            return Response.ok("The invitation was sent to " + phone.trim() + ".", null);
        });
    }
}
