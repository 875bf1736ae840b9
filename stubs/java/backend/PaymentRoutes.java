// Payment and receive routes of the backend stand-in (backend.BackendServer), as the app's
// model/server/payment_receive services call them: create, update and delete one payment or receive
// (PaymentGsonRequest / ReceiveGsonRequest -> {data: PaymentGsonResponse / ReceiveGsonResponse}),
// delete several at once (bulkDelete) and copy them to another project user (copyTransaction)
// (the bank SMS patterns are SmsRoutes'). Each transaction is kept in the Store as a "Payment" or
// "Receive" record of its project user, so the detail sync hands it out; its images are the ones
// FileRoutes stored for it.
package backend;

import static backend.BackendServer.string;

import backend.BackendServer.Auth;
import backend.BackendServer.Request;
import backend.BackendServer.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

class PaymentRoutes {

    static final int LOG_TRANSACTION_CREATE = 1;
    static final int LOG_TRANSACTION_UPDATE = 2;

    static void register(BackendServer server) {
        Store store = server.store();
        String api = BackendServer.API;
        String[][] kinds = {{"Payment", "payments", "payment_subject"}, {"Receive", "receives", "receive_subject"}};
        for (String[] kind : kinds) {
            String model = kind[0], path = kind[1], subject = kind[2];
            server.route("POST", api + "/projectUsers/{projectUserId}/" + path, Auth.REQUIRED,
                    request -> save(store, request, model, path, subject, null));
            server.route("PUT", api + "/projectUsers/{projectUserId}/" + path + "/{id}", Auth.REQUIRED,
                    request -> save(store, request, model, path, subject, request.pathLong("id")));
            server.route("DELETE", api + "/projectUsers/{projectUserId}/" + path + "/{id}", Auth.REQUIRED, request -> {
                long projectUserId = request.pathLong("projectUserId");
                if (!ownsProjectUser(store, request.userId, projectUserId))
                    return Response.error(403, "This project is not yours.");
                Store.Record record = store.record(model, request.pathLong("id"));
                if (record == null || record.projectUserId != projectUserId)
                    return Response.error(404, "This transaction was not found.");
                if (lockedByPettyCash(store, record))
                    return Response.error(422, "This transaction belongs to a petty cash that was sent.");
                delete(store, record, path);
                return Response.ok("The transaction was deleted.", null);
            });
        }

        // TransactionFileGsonRequest: one payment or receive as a file (with its sub-items and their VAT when has_detail).
        for (String[] kind : kinds) {
            String model = kind[0], path = kind[1];
            server.route("POST", api + "/projectUsers/{projectUserId}/" + path + "/{id}/export", Auth.REQUIRED, request -> {
                long projectUserId = request.pathLong("projectUserId");
                Store.Record record = store.record(model, request.pathLong("id"));
                if (!ownsProjectUser(store, request.userId, projectUserId) || record == null || record.projectUserId != projectUserId)
                    return Response.error(404, "This transaction was not found.");
                return export(store, request, record, path);
            });
        }

        // BulkDeleteGsonRequest: every id must be the project user's own, else nothing is deleted.
        server.route("POST", api + "/projectUsers/{projectUserId}/bulkDelete", Auth.REQUIRED, request -> {
            long projectUserId = request.pathLong("projectUserId");
            if (!ownsProjectUser(store, request.userId, projectUserId))
                return Response.error(403, "This project is not yours.");
            List<Store.Record> payments = transactions(store, request.json(), "payment_ids", "Payment", projectUserId);
            List<Store.Record> receives = transactions(store, request.json(), "receive_ids", "Receive", projectUserId);
            if (payments == null || receives == null)
                return Response.error(404, "Some of these transactions were not found.");
            for (Store.Record record : payments) delete(store, record, "payments");
            for (Store.Record record : receives) delete(store, record, "receives");
            return Response.ok((payments.size() + receives.size()) + " transactions were deleted.", null);
        });

        // CopyTransactionGsonRequest: new copies (without petty cash and images) for the destination.
        server.route("POST", api + "/projectUsers/{projectUserId}/copyTransaction", Auth.REQUIRED, request -> {
            long projectUserId = request.pathLong("projectUserId");
            JsonElement destination = request.json().get("destination_project_user_id");
            if (!ownsProjectUser(store, request.userId, projectUserId) || destination == null || destination.isJsonNull()
                    || !ownsProjectUser(store, request.userId, destination.getAsLong()))
                return Response.error(403, "This project is not yours.");
            List<Store.Record> payments = transactions(store, request.json(), "payment_ids", "Payment", projectUserId);
            List<Store.Record> receives = transactions(store, request.json(), "receive_ids", "Receive", projectUserId);
            if (payments == null || receives == null)
                return Response.error(404, "Some of these transactions were not found.");
            long target = destination.getAsLong();
            for (Store.Record record : payments) copy(store, request.userId, record, target);
            for (Store.Record record : receives) copy(store, request.userId, record, target);
            return Response.ok((payments.size() + receives.size()) + " transactions were copied.", null);
        });
    }

    /** Creates (id null) or updates a payment or receive from the app's request body. */
    private static Response save(Store store, Request request, String model, String path, String subject, Long id) {
        long projectUserId = request.pathLong("projectUserId");
        if (!ownsProjectUser(store, request.userId, projectUserId))
            return Response.error(403, "This project is not yours.");
        JsonObject body = request.json();
        String uuid = string(body, "uuid");
        Store.Record old = null;
        if (id != null) {
            old = store.record(model, id);
            if (old == null || old.projectUserId != projectUserId)
                return Response.error(404, "This transaction was not found.");
            if (lockedByPettyCash(store, old))
                return Response.error(422, "This transaction belongs to a petty cash that was sent.");
        } else if (uuid != null) {
            // A draft sent again (e.g. after a lost answer) gives the transaction made the first time.
            for (Store.Record sent : store.find(r -> r.model.equals(model) && r.projectUserId == projectUserId
                    && uuid.equals(string(r.data, "uuid")))) {
                JsonObject json = new JsonObject();
                json.add("data", sent.data);
                return Response.ok("The transaction was saved.", json);
            }
        }
        long amount = body.has("amount") ? body.get("amount").getAsLong() : 0;
        String description = string(body, "description");
        if (amount <= 0)
            return Response.error(422, "The amount is required.");
        if (description == null || description.trim().isEmpty())
            return Response.error(422, "The description is required.");
        JsonArray subItems = new JsonArray();
        JsonArray sentSubItems = body.has("sub_items") ? body.getAsJsonArray("sub_items") : new JsonArray();
        long sum = 0;
        for (JsonElement element : sentSubItems) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("id", store.newId());
            sum += item.get("amount").getAsLong() + (item.has("vat_amount") ? item.get("vat_amount").getAsLong() : 0);
            subItems.add(item);
        }
        if (subItems.size() > 0 && sum != amount)
            return Response.error(422, "The sub items do not add up to the amount.");

        long transactionId = id != null ? id : store.newId();
        JsonObject data = new JsonObject();
        data.addProperty("id", transactionId);
        data.addProperty("project_user_id", projectUserId);
        data.addProperty("creator_user_id", old != null ? old.data.get("creator_user_id").getAsLong() : request.userId);
        // The petty cash of a transaction is set by the petty cash routes; a new one may come with it.
        data.add("imprest_id", old != null ? old.data.get("imprest_id") : body.get("imprest_id"));
        data.add("contact_id", body.get("contact_id"));
        data.addProperty("amount", amount);
        data.addProperty("description", description);
        data.add("invoice_number", body.get("invoice_number"));
        data.add("date", body.get("date"));
        data.add("time", body.get("time"));
        data.addProperty("created_at", old != null ? string(old.data, "created_at") : Store.stamp(store.tick()));
        data.add(subject, body.get(subject));
        data.add("sub_items", subItems);
        data.add("hashtag_ids", body.has("hashtag_ids") ? body.get("hashtag_ids") : new JsonArray());
        if (body.has("deleted_images"))
            for (JsonElement deleted : body.getAsJsonArray("deleted_images")) {
                Store.StoredImage image = store.image(deleted.getAsLong());
                if (image != null && image.owner.equals(path + "/" + transactionId)) store.deleteImage(image.id);
            }
        data.add("images", images(store, path, transactionId));
        JsonArray logs = old != null && old.data.has("logs") ? old.data.getAsJsonArray("logs") : new JsonArray();
        logs.add(log(store, request.userId, old == null ? LOG_TRANSACTION_CREATE : LOG_TRANSACTION_UPDATE,
                old == null ? "The transaction was created." : "The transaction was edited."));
        data.add("logs", logs);
        data.addProperty("uuid", uuid);
        store.put(model, transactionId, data, null, projectUserId);
        JsonObject json = new JsonObject();
        json.add("data", data);
        return Response.ok("The transaction was saved.", json);
    }

    /** The payment or receive as a file; the manager's export of a custodian's one is the same. */
    static Response export(Store store, Request request, Store.Record record, String path) throws Exception {
        List<String> lines = new java.util.ArrayList<>();
        JsonObject data = record.data;
        lines.add(record.model + " " + record.id + " | " + string(data, "date") + " | " + data.get("amount").getAsLong());
        lines.add(string(data, "description") + (string(data, "invoice_number") != null ? " | " + string(data, "invoice_number") : ""));
        JsonElement detail = request.json().get("has_detail");
        if (detail != null && detail.getAsBoolean())
            for (JsonElement item : data.getAsJsonArray("sub_items")) {
                lines.add(string(item.getAsJsonObject(), "description") + " | " + name(store, "AccountTitle", item.getAsJsonObject().get("account_title_id"))
                        + " | " + item.getAsJsonObject().get("amount").getAsLong());
                // Its VAT on a line of its own, as the screens show it under the sub-item.
                long vat = ManagerRoutes.longOf(item.getAsJsonObject(), "vat_amount");
                if (vat > 0) lines.add(ManagerRoutes.VALUE_ADDED_NAME + " | " + vat);
            }
        return file(store, request, path, lines);
    }

    /** The name of the record the id points at ("" for none). */
    static String name(Store store, String model, JsonElement id) {
        Store.Record record = id == null || id.isJsonNull() ? null : store.record(model, id.getAsLong());
        return record == null ? "" : string(record.data, "name");
    }

    /** The lines as a PDF or Excel file kept in the user's files (file_type "pdf" or another). */
    static Response file(Store store, Request request, String tag, List<String> lines) throws Exception {
        String fileType = request.string("file_type");
        boolean pdf = fileType == null || fileType.equals("pdf");
        byte[] bytes = pdf ? ReportRoutes.pdf(lines) : ReportRoutes.xlsx(lines);
        String name = tag + "-" + Store.formatTime(store.tick()).substring(0, 10) + (pdf ? ".pdf" : ".xlsx");
        Store.StoredFile file = store.addFile(request.userId, name, pdf ? "pdf" : "excel", tag, bytes);
        JsonObject json = new JsonObject();
        json.add("data", FileRoutes.fileJson(file, request));
        return Response.ok("The file was made; it is in your files.", json);
    }

    static boolean ownsProjectUser(Store store, long userId, long projectUserId) {
        Store.Record projectUser = store.record("ProjectUser", projectUserId);
        return projectUser != null && String.valueOf(userId).equals(string(projectUser.data, "user_id"));
    }

    /** A transaction in a petty cash that was sent (or finalized) cannot change. */
    static boolean lockedByPettyCash(Store store, Store.Record transaction) {
        JsonElement pettyCashId = transaction.data.get("imprest_id");
        if (pettyCashId == null || pettyCashId.isJsonNull()) return false;
        Store.Record pettyCash = store.record("Imprest", pettyCashId.getAsLong());
        return pettyCash != null && pettyCash.data.get("state").getAsInt() != PettyCashRoutes.STATE_NOT_SENT;
    }

    /** The records of the listed ids, or null when one is not the project user's. */
    static List<Store.Record> transactions(Store store, JsonObject body, String key, String model, long projectUserId) {
        List<Store.Record> found = new java.util.ArrayList<>();
        if (body.has(key) && body.get(key).isJsonArray())
            for (JsonElement id : body.getAsJsonArray(key)) {
                Store.Record record = store.record(model, id.getAsLong());
                if (record == null || record.projectUserId != projectUserId) return null;
                found.add(record);
            }
        return found;
    }

    private static void delete(Store store, Store.Record record, String path) {
        for (Store.StoredImage image : store.imagesOf(path + "/" + record.id)) store.deleteImage(image.id);
        store.delete(record.model, record.id);
    }

    private static void copy(Store store, long userId, Store.Record record, long projectUserId) {
        JsonObject data = record.data.deepCopy();
        long id = store.newId();
        data.addProperty("id", id);
        data.addProperty("project_user_id", projectUserId);
        data.addProperty("creator_user_id", userId);
        data.add("imprest_id", null);
        data.addProperty("created_at", Store.stamp(store.tick()));
        for (JsonElement item : data.getAsJsonArray("sub_items"))
            item.getAsJsonObject().addProperty("id", store.newId());
        data.add("images", new JsonArray());
        JsonArray logs = new JsonArray();
        logs.add(log(store, userId, LOG_TRANSACTION_CREATE, "The transaction was copied from another project."));
        data.add("logs", logs);
        data.add("uuid", null);
        store.put(record.model, id, data, null, projectUserId);
    }

    static JsonArray images(Store store, String path, long id) {
        JsonArray images = new JsonArray();
        for (Store.StoredImage image : store.imagesOf(path + "/" + id)) images.add(FileRoutes.imageJson(image));
        return images;
    }

    /** ActivityLogGsonResponse. */
    static JsonObject log(Store store, long userId, int type, String description) {
        JsonObject log = new JsonObject();
        log.addProperty("id", store.newId());
        log.addProperty("description", description);
        log.addProperty("type", type);
        log.addProperty("user_id", userId);
        log.add("target_user_ids", new JsonArray());
        log.addProperty("created_at", Store.stamp(store.tick()));
        return log;
    }
}
