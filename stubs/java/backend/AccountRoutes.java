// Account routes of the backend stand-in (backend.BackendServer), as the app's
// model/server/login_register services call them: register, verify, login, forgotten password
// (send number, check code, reset), change password, user info, and the device / push token.
// Verification codes go to the server log, which stands in for the SMS gateway.
package backend;

import backend.BackendServer.Auth;
import backend.BackendServer.Request;
import backend.BackendServer.Response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AccountRoutes {

    private static final String REGISTER = "register";
    private static final String RESET = "reset password";

    static void register(BackendServer server) {
        Store store = server.store();
        String api = BackendServer.API;

        // RegisterGsonRequest -> {data: user, token}; the code is sent for /verify.
        server.route("POST", api + "/register", Auth.NONE, request -> {
            String phone = request.string("phone_number");
            String password = request.string("password");
            if (isEmpty(phone) || isEmpty(password))
                return Response.error(422, "The phone number and the password are required.");
            Store.User user = store.userByPhone(phone);
            if (user != null && user.state == 1)
                return Response.error(422, "This phone number is already registered.");
            if (user == null) user = store.addUser(phone, password);
            user.password = password;
            saveDevice(store, user.id, request, null);
            store.sendCode(phone, REGISTER);
            store.userChanged(user);
            return Response.ok("The verification code was sent to " + phone + ".", userAndToken(store, user, request.serverUrl));
        });

        // VerifyRegisterGsonRequest -> {data: user, project}, the user now active (project: the default
        // project made at a new user's first verification).
        server.route("POST", api + "/verify", Auth.NONE, request -> {
            String phone = request.string("phone_number");
            Store.User user = phone == null ? null : store.userByPhone(phone);
            if (user == null)
                return Response.error(404, "There is no account with this phone number.");
            if (!store.checkCode(phone, REGISTER, request.string("otp")))
                return Response.error(422, "The verification code is wrong or has expired.");
            boolean isNew = user.state != 1;
            user.state = 1;
            store.userChanged(user);
            JsonObject data = new JsonObject();
            data.add("data", store.ownUserJson(user, request.serverUrl));
            // A new user gets a default project with their own custodian panel, in the server's
            // first currency (every project needs one, as the add-project screen asks).
            if (store.newUserProject && isNew && store.find(r -> r.model.equals("Project") && r.userIds.contains(user.id)).isEmpty()) {
                JsonObject sent = new JsonObject();
                sent.addProperty("currency", ProjectRoutes.DEFAULT_CURRENCY);
                data.add("project", ProjectRoutes.create(store, user.id, ProjectRoutes.DEFAULT_PROJECT_NAME, sent, true));
            }
            return Response.ok("Your phone number is verified.", data);
        });

        // LoginGsonRequest -> {data: user, token}. A user not verified yet gets a new code.
        server.route("POST", api + "/login", Auth.NONE, request -> {
            String phone = request.string("phone_number");
            Store.User user = phone == null ? null : store.userByPhone(phone);
            if (user == null || !user.password.equals(request.string("password")))
                return Response.error(422, "The phone number or the password is wrong.");
            saveDevice(store, user.id, request, null);
            if (user.state != 1) store.sendCode(phone, REGISTER);
            return Response.ok("Welcome.", userAndToken(store, user, request.serverUrl));
        });

        // ForgetGsonRequest (the "send number" screen): sends a code.
        server.route("POST", api + "/resetPassword/init", Auth.NONE, request -> {
            String phone = request.string("phone_number");
            if (phone == null || store.userByPhone(phone) == null)
                return Response.error(404, "There is no account with this phone number.");
            store.sendCode(phone, RESET);
            return Response.ok("The verification code was sent to " + phone + ".", null);
        });

        // VerifyRegisterGsonRequest -> {data: {token}}, the token for /resetPassword/reset.
        server.route("POST", api + "/resetPassword/check", Auth.NONE, request -> {
            String phone = request.string("phone_number");
            if (phone == null || !store.checkCode(phone, RESET, request.string("otp")))
                return Response.error(422, "The verification code is wrong or has expired.");
            JsonObject token = new JsonObject();
            token.addProperty("token", store.issueResetToken(phone));
            JsonObject data = new JsonObject();
            data.add("data", token);
            return Response.ok(null, data);
        });

        // ResetPasswordGsonRequest -> {data: user, token}; older tokens stop working.
        server.route("POST", api + "/resetPassword/reset", Auth.NONE, request -> {
            String phone = request.string("phone_number");
            String password = request.string("password");
            if (!store.useResetToken(request.string("token"), phone))
                return Response.error(422, "The password reset has expired; please start again.");
            if (isEmpty(password))
                return Response.error(422, "The password is required.");
            Store.User user = store.userByPhone(phone);
            user.password = password;
            user.state = 1;
            store.revokeTokens(user.id);
            store.userChanged(user);
            return Response.ok("Your password was changed.", userAndToken(store, user, request.serverUrl));
        });

        // ChangePasswordGsonRequest.
        server.route("POST", api + "/users/changePassword", Auth.REQUIRED, request -> {
            Store.User user = store.user(request.userId);
            if (!user.password.equals(request.string("old_password")))
                return Response.error(422, "The current password is wrong.");
            if (isEmpty(request.string("new_password")))
                return Response.error(422, "The new password is required.");
            user.password = request.string("new_password");
            return Response.ok("Your password was changed.", null);
        });

        // EditUserInfoGsonRequest -> {data: user}.
        server.route("POST", api + "/users/updateInfo", Auth.REQUIRED, request -> {
            Store.User user = store.user(request.userId);
            user.name = request.string("name");
            user.family = request.string("family");
            user.email = request.string("email");
            store.userChanged(user);
            JsonObject data = new JsonObject();
            data.add("data", store.userJson(user));
            return Response.ok("Your information was saved.", data);
        });

        // FirebaseTokenGsonRequest: the push token and the device, with or without a sign-in.
        server.route("POST", api + "/devices", Auth.OPTIONAL, request -> {
            saveDevice(store, request.userId, request, request.string("firebase_token"));
            return Response.ok(null, null);
        });
    }

    private static void saveDevice(Store store, Long userId, Request request, String firebaseToken) {
        JsonElement device = request.json().get("device_info");
        store.saveDevice(userId, device != null && device.isJsonObject() ? device.getAsJsonObject() : null, firebaseToken);
    }

    private static JsonObject userAndToken(Store store, Store.User user, String serverUrl) {
        JsonObject token = new JsonObject();
        token.addProperty("access_token", store.issueToken(user.id));
        token.addProperty("token_type", "Bearer");
        JsonObject data = new JsonObject();
        data.add("data", store.ownUserJson(user, serverUrl));
        data.add("token", token);
        return data;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
