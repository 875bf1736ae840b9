// User account routes of the backend stand-in (backend.BackendServer) beside AccountRoutes: the
// invitation to the app (SendReferenceLinkService), kept as an "Invitation" record; its SMS goes
// to the server log. Also the two plain pages the user's links open (Store.ownUserJson): the
// step-by-step help and a user's invitation link.
package backend;

import backend.BackendServer.Auth;
import backend.BackendServer.Response;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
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

        server.route("GET", "/help/step-by-step", Auth.NONE, request -> page("Step by step",
                "1. Add a project. 2. Add a petty cash. 3. Enter its payments and receives. 4. Send the petty cash to your manager."));
        server.route("GET", "/invite/{id}", Auth.NONE, request -> store.user(request.pathLong("id")) == null
                ? Response.error(404, "There is no such invitation.")
                : page("Invitation", "You are invited to Valvatec petty cash: install the app and register with your phone number."));
    }

    private static Response page(String title, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
        return new Response(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
