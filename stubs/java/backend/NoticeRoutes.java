// Notice routes of the backend stand-in (backend.BackendServer), as model/server/miscellanies
// calls them: the notifications page (the user's "Notification", "Announcement" and "Ticket"
// records, pending invitations and the unread counts), marking a notification or announcement
// read, unread or deleted, and tickets: the list, a new ticket or a reply ("TicketMessage"
// records; their images go to FileRoutes), and one ticket with its messages. A record counts as
// unread until its data has "read": true. Tests (or an admin) add notifications, announcements
// and support answers with Store.put.
package backend;

import static backend.BackendServer.string;

import backend.BackendServer.Auth;
import backend.BackendServer.Request;
import backend.BackendServer.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

class NoticeRoutes {

    static final int PER_PAGE = 20;
    static final int READ = 1, UNREAD = 2, DELETE = 3;
    static final int PENDING = 2;

    static void register(BackendServer server) {
        Store store = server.store();
        String api = BackendServer.API;

        // NotificationListGsonResponse: page n of the notifications (newest first), with the
        // tickets, announcements, pending invitations and unread counts.
        server.route("GET", api + "/notifications", Auth.REQUIRED, request -> {
            long userId = request.userId;
            int page = request.query.containsKey("page") ? Integer.parseInt(request.query.get("page")) : 1;
            List<Store.Record> all = newestFirst(store.find(SyncRoutes.baseScope(userId).and(r -> r.model.equals("Notification"))));
            JsonArray notifications = new JsonArray();
            for (int i = (page - 1) * PER_PAGE; i >= 0 && i < Math.min(all.size(), page * PER_PAGE); i++)
                notifications.add(notificationJson(all.get(i)));
            JsonObject meta = new JsonObject();
            meta.addProperty("last_page", Math.max(1, (all.size() + PER_PAGE - 1) / PER_PAGE));
            JsonObject paged = new JsonObject();
            paged.add("data", notifications);
            paged.add("meta", meta);
            JsonObject json = new JsonObject();
            json.add("notifications", paged);
            JsonArray tickets = new JsonArray();
            JsonArray announcements = new JsonArray();
            JsonArray pending = new JsonArray();
            if (page == 1) {
                for (Store.Record ticket : newestFirst(store.find(SyncRoutes.baseScope(userId).and(r -> r.model.equals("Ticket")))))
                    tickets.add(ticketJson(store, ticket));
                for (Store.Record announcement : newestFirst(store.find(SyncRoutes.baseScope(userId).and(r -> r.model.equals("Announcement")))))
                    announcements.add(announcementJson(announcement));
                for (Store.Record invitation : store.find(r -> r.model.equals("ProjectUser")
                        && String.valueOf(userId).equals(string(r.data, "user_id")) && r.data.get("state").getAsInt() == PENDING)) {
                    Store.Record project = store.record("Project", invitation.data.get("project_id").getAsLong());
                    if (project != null) pending.add(project.data);
                }
            }
            json.add("tickets", tickets);
            json.add("announcements", announcements);
            json.add("pending_projects", pending);
            json.add("promo_codes", new JsonArray());
            json.add("unread_count", unreadCount(store, userId));
            return Response.ok(null, json);
        });

        // ReadUnreadNotificationGsonRequest {action} -> {data: {unread_count}}.
        server.route("PUT", api + "/notifications/{id}", Auth.REQUIRED,
                request -> mark(store, request, "Notification"));
        server.route("PUT", api + "/announcements/{id}", Auth.REQUIRED,
                request -> mark(store, request, "Announcement"));

        // AnnouncementResponse, now read.
        server.route("GET", api + "/announcements/{id}", Auth.REQUIRED, request -> {
            Store.Record announcement = own(store, request, "Announcement");
            if (announcement == null)
                return Response.error(404, "This announcement was not found.");
            announcement.data.addProperty("read", true);
            JsonObject data = announcementJson(announcement);
            data.add("unread_count", unreadCount(store, request.userId));
            JsonObject json = new JsonObject();
            json.add("data", data);
            return Response.ok(null, json);
        });

        // TicketGsonResponse list, newest first.
        server.route("GET", api + "/tickets", Auth.REQUIRED, request -> {
            JsonArray data = new JsonArray();
            for (Store.Record ticket : newestFirst(store.find(SyncRoutes.baseScope(request.userId).and(r -> r.model.equals("Ticket")))))
                data.add(ticketJson(store, ticket));
            JsonObject json = new JsonObject();
            json.add("data", data);
            json.addProperty("unread_feedbacks", unreadCount(store, request.userId).get("ticket").getAsInt());
            return Response.ok(null, json);
        });

        // AddTicketGsonRequest: a new ticket with its first message -> {ticket_id, data: message}.
        server.route("POST", api + "/tickets", Auth.REQUIRED, request -> {
            String title = request.string("title");
            if (isEmpty(title) || isEmpty(request.string("text")))
                return Response.error(422, "The title and the text are required.");
            long id = store.newId();
            JsonObject ticket = new JsonObject();
            ticket.addProperty("id", id);
            ticket.addProperty("title", title.trim());
            ticket.addProperty("state", "open");
            ticket.addProperty("is_closed", false);
            ticket.addProperty("read", true);
            ticket.add("project_user_id", request.json().get("project_user_id"));
            Store.Record record = store.put("Ticket", id, ticket, Set.of(request.userId), null);
            ticket.addProperty("created_at", Store.stamp(record.time));
            return reply(store, request, record, "Your ticket was sent.");
        });

        // A reply to the user's ticket (AddTicketGsonRequest with the text).
        for (String method : new String[]{"PUT", "POST"})
            server.route(method, api + "/tickets/{id}", Auth.REQUIRED, request -> {
                Store.Record ticket = own(store, request, "Ticket");
                if (ticket == null)
                    return Response.error(404, "This ticket was not found.");
                if (ticket.data.get("is_closed").getAsBoolean())
                    return Response.error(422, "This ticket is closed.");
                if (isEmpty(request.string("text")))
                    return Response.error(422, "The text is required.");
                ticket.data.addProperty("state", "open");
                return reply(store, request, ticket, "Your message was sent.");
            });

        // ShowTicketResponse: the ticket and its messages (with their images), now read.
        server.route("GET", api + "/tickets/{id}", Auth.REQUIRED, request -> {
            Store.Record ticket = own(store, request, "Ticket");
            if (ticket == null)
                return Response.error(404, "This ticket was not found.");
            ticket.data.addProperty("read", true);
            JsonObject data = new JsonObject();
            for (String key : new String[]{"id", "title", "state", "is_closed"})
                data.add(key, ticket.data.get(key));
            JsonArray messages = new JsonArray();
            for (Store.Record message : messages(store, ticket.id)) {
                JsonObject json = message.data.deepCopy();
                JsonArray images = new JsonArray();
                for (Store.StoredImage image : store.imagesOf("ticketMessages/" + message.id))
                    images.add(FileRoutes.imageJson(image));
                json.add("images", images);
                messages.add(json);
            }
            data.add("ticket_messages", messages);
            JsonObject json = new JsonObject();
            json.add("data", data);
            json.addProperty("unread_feedbacks", unreadCount(store, request.userId).get("ticket").getAsInt());
            return Response.ok(null, json);
        });
    }

    /** The user's message on the ticket -> {ticket_id, data: TicketMessageResponse}. */
    private static Response reply(Store store, Request request, Store.Record ticket, String message) {
        long id = store.newId();
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("ticket_id", ticket.id);
        json.addProperty("text", request.string("text").trim());
        json.addProperty("is_user", true);
        json.addProperty("panel_user", store.user(request.userId).name);
        Store.Record record = store.put("TicketMessage", id, json, null, null);
        json.addProperty("created_at", Store.stamp(record.time));
        JsonObject data = json.deepCopy();
        data.add("images", new JsonArray());
        JsonObject answer = new JsonObject();
        answer.addProperty("ticket_id", ticket.id);
        answer.add("data", data);
        answer.addProperty("unread_feedbacks", unreadCount(store, request.userId).get("ticket").getAsInt());
        return Response.ok(message, answer);
    }

    private static Response mark(Store store, Request request, String model) {
        Store.Record record = own(store, request, model);
        if (record == null)
            return Response.error(404, "This was not found.");
        JsonElement action = request.json().get("action");
        int code = action == null ? 0 : action.getAsInt();
        if (code == READ || code == UNREAD)
            record.data.addProperty("read", code == READ);
        else if (code == DELETE)
            store.delete(model, record.id);
        else
            return Response.error(422, "Unknown action.");
        JsonObject data = new JsonObject();
        data.add("unread_count", unreadCount(store, request.userId));
        JsonObject json = new JsonObject();
        json.add("data", data);
        return Response.ok(null, json);
    }

    /** The user's live record of the model with the path's id (a string id for notifications). */
    private static Store.Record own(Store store, Request request, String model) {
        String id = request.params.get("id");
        for (Store.Record record : store.find(SyncRoutes.baseScope(request.userId).and(r -> r.model.equals(model))))
            if (String.valueOf(record.id).equals(id) || id.equals(string(record.data, "id")))
                return record;
        return null;
    }

    private static List<Store.Record> messages(Store store, long ticketId) {
        List<Store.Record> messages = store.find(r -> r.model.equals("TicketMessage")
                && r.data.get("ticket_id").getAsLong() == ticketId);
        messages.sort(Comparator.comparingLong(r -> r.id));
        return messages;
    }

    /** NotificationCountGsonResponse of the user. */
    static JsonObject unreadCount(Store store, long userId) {
        JsonObject json = new JsonObject();
        String[][] counts = {{"pending_project", "PendingProject"}, {"ticket", "Ticket"},
                {"announcement", "Announcement"}, {"promo_code", "PromoCode"}, {"general", "Notification"}};
        for (String[] count : counts)
            json.addProperty(count[0], store.find(SyncRoutes.baseScope(userId).and(r -> r.model.equals(count[1])
                    && !(r.data.has("read") && r.data.get("read").getAsBoolean()))).size());
        return json;
    }

    private static JsonObject notificationJson(Store.Record record) {
        JsonObject json = record.data.deepCopy();
        if (!json.has("id")) json.addProperty("id", String.valueOf(record.id));
        if (!json.has("created_at")) json.addProperty("created_at", Store.stamp(record.time));
        json.addProperty("is_read", record.data.has("read") && record.data.get("read").getAsBoolean());
        return json;
    }

    private static JsonObject announcementJson(Store.Record record) {
        JsonObject json = notificationJson(record);
        json.addProperty("id", record.id);
        return json;
    }

    private static JsonObject ticketJson(Store store, Store.Record ticket) {
        JsonObject json = new JsonObject();
        for (String key : new String[]{"id", "title", "state", "created_at"})
            json.add(key, ticket.data.get(key));
        boolean read = ticket.data.has("read") && ticket.data.get("read").getAsBoolean();
        json.addProperty("unread_ticket_messages", read ? 0 : (int) messages(store, ticket.id).stream()
                .filter(m -> !m.data.get("is_user").getAsBoolean()).count());
        return json;
    }

    private static List<Store.Record> newestFirst(List<Store.Record> records) {
        records.sort(Comparator.comparingLong((Store.Record r) -> r.id).reversed());
        return records;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
