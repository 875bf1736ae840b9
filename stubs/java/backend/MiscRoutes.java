// Other app routes of the backend stand-in (backend.BackendServer), as model/server/miscellanies
// calls them: the version check (from "AppVersion" records: build_number, which the app sends
// and which orders the releases, version_number (its name), release_date, features, force, link,
// googleplay_link, cafebazaar_link; kept for no user, so never synced) and
// the sync page's banner ("Banner" records, for every user or for the users they name).
package backend;

import backend.BackendServer.Auth;
import backend.BackendServer.Response;

import com.google.gson.JsonObject;

import java.util.List;

class MiscRoutes {

    static void register(BackendServer server) {
        Store store = server.store();
        String api = BackendServer.API;

        // CheckNewVersionGsonRequest -> {update_available, force_update (a newer release is forced),
        // links, data: the newest release when there is a newer one, else the one the app runs}.
        server.route("POST", api + "/checkNewVersion", Auth.NONE, request -> {
            long sent = parse(request.string("build_number"));
            Store.Record latest = null, current = null;
            boolean force = false;
            for (Store.Record release : store.find(r -> r.model.equals("AppVersion"))) {
                long build = release.data.get("build_number").getAsLong();
                if (latest == null || build > latest.data.get("build_number").getAsLong()) latest = release;
                if (build == sent) current = release;
                if (build > sent && release.data.has("force") && release.data.get("force").getAsBoolean()) force = true;
            }
            boolean newer = latest != null && latest.data.get("build_number").getAsLong() > sent;
            JsonObject json = new JsonObject();
            json.addProperty("update_available", newer);
            json.addProperty("force_update", force);
            Store.Record shown = newer || current == null ? latest : current;
            if (shown != null) {
                JsonObject links = new JsonObject();
                for (String key : new String[]{"link", "googleplay_link", "cafebazaar_link"})
                    links.add(key, latest.data.get(key));
                json.add("links", links);
                json.add("data", shown.data);
            }
            return Response.ok(newer ? "A new version is available." : "You have the latest version.", json);
        });

        // GetAdSyncService: the newest banner for the user.
        server.route("GET", api + "/banners", Auth.NONE, request -> {
            String userId = request.query.get("user_id");
            List<Store.Record> banners = store.find(r -> r.model.equals("Banner")
                    && (r.userIds == null || r.userIds.isEmpty() || r.userIds.stream().anyMatch(id -> String.valueOf(id).equals(userId))));
            if (banners.isEmpty())
                return Response.error(404, "There is no banner.");
            JsonObject json = new JsonObject();
            json.add("data", banners.get(banners.size() - 1).data);
            return Response.ok(null, json);
        });
    }

    /** The number in the text (a build number), 0 when there is none. */
    private static long parse(String text) {
        try {
            return Long.parseLong(text.replaceAll("\\D", ""));
        } catch (Exception e) {
            return 0;
        }
    }
}
