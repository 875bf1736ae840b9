// Image and file routes of the backend stand-in (backend.BackendServer): the multipart image
// uploads of payments, receives (also from the manager routes) and ticket messages, the image
// download (/images/{id}), the exported-file history (/files) and the file download behind each
// file's "path". Export routes add their files with Store.addFile.
package backend;

import backend.BackendServer.Auth;
import backend.BackendServer.Request;
import backend.BackendServer.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

class FileRoutes {

    static final int FILES_PER_PAGE = 20;
    private static final int FILE_CREATED = 1;

    static void register(BackendServer server) {
        Store store = server.store();
        String api = BackendServer.API;
        String admin = BackendServer.ADMIN_API;

        // Multipart uploads (VolleyMultipartRequest, field "image") -> {data: ImageGsonResponse}.
        for (String base : new String[]{api, admin}) {
            server.route("POST", base + "/projectUsers/{projectUserId}/payments/{id}/images", Auth.REQUIRED,
                    request -> upload(store, request, "Payment", "payments"));
            server.route("POST", base + "/projectUsers/{projectUserId}/receives/{id}/images", Auth.REQUIRED,
                    request -> upload(store, request, "Receive", "receives"));
        }
        server.route("POST", api + "/tickets/{ticketId}/ticketMessages/{id}/images", Auth.REQUIRED,
                request -> upload(store, request, "TicketMessage", "ticketMessages"));

        server.route("GET", api + "/images/{id}", Auth.REQUIRED, request -> {
            Store.StoredImage image = store.image(request.pathLong("id"));
            if (image == null)
                return Response.error(404, "This image was not found.");
            return Response.bytes(image.bytes, "image/jpeg", null);
        });

        // FilesHistoryGsonResponse: the user's files, newest first, a page at a time.
        server.route("GET", api + "/files", Auth.REQUIRED, request -> {
            List<Store.StoredFile> files = store.filesOf(request.userId);
            int page = request.query.containsKey("page") ? Integer.parseInt(request.query.get("page")) : 1;
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * FILES_PER_PAGE; i >= 0 && i < Math.min(files.size(), page * FILES_PER_PAGE); i++)
                data.add(fileJson(files.get(i), request));
            JsonObject meta = new JsonObject();
            meta.addProperty("last_page", Math.max(1, (files.size() + FILES_PER_PAGE - 1) / FILES_PER_PAGE));
            JsonObject json = new JsonObject();
            json.add("data", data);
            json.add("meta", meta);
            return Response.ok(null, json);
        });

        // FileHistoryGsonResponse.
        server.route("GET", api + "/files/{id}", Auth.REQUIRED, request -> {
            Store.StoredFile file = store.file(request.pathLong("id"));
            if (file == null || file.userId != request.userId)
                return Response.error(404, "This file was not found.");
            JsonObject json = new JsonObject();
            json.add("data", fileJson(file, request));
            return Response.ok(null, json);
        });

        server.route("DELETE", api + "/files/{id}", Auth.REQUIRED, request -> {
            Store.StoredFile file = store.file(request.pathLong("id"));
            if (file == null || file.userId != request.userId)
                return Response.error(404, "This file was not found.");
            store.deleteFile(file.id);
            return Response.ok("The file was deleted.", null);
        });

        // The file itself, at the "path" given in the file's JSON (fetched without a token).
        server.route("GET", "/download/{key}/{name}", Auth.NONE, request -> {
            Store.StoredFile file = store.fileByKey(request.params.get("key"));
            if (file == null)
                return Response.error(404, "This file was not found.");
            return Response.bytes(file.bytes, contentType(file.type), file.fileName);
        });
    }

    private static Response upload(Store store, Request request, String model, String ownerPath) throws Exception {
        long ownerId = request.pathLong("id");
        if (store.record(model, ownerId) == null)
            return Response.error(404, "There is nothing with id " + ownerId + " to add this image to.");
        byte[] image = multipartPart(request, "image");
        if (image == null || image.length == 0)
            return Response.error(422, "The image is missing.");
        Store.StoredImage stored = store.addImage(request.userId, ownerPath + "/" + ownerId, image, request.query.get("uuid"));
        Store.Record owner = store.record(model, ownerId);
        if (owner.data.has("images")) { // the record's image list, as the sync hands it out
            JsonObject data = owner.data.deepCopy();
            data.add("images", PaymentRoutes.images(store, ownerPath, ownerId));
            store.put(model, ownerId, data, owner.userIds, owner.projectUserId);
        }
        JsonObject json = new JsonObject();
        json.add("data", imageJson(stored));
        return Response.ok("The image was saved.", json);
    }

    /** ImageGsonResponse; payment and receive handlers list an object's images with this. */
    static JsonObject imageJson(Store.StoredImage image) {
        JsonObject json = new JsonObject();
        json.addProperty("id", image.id);
        json.addProperty("name", image.name);
        json.addProperty("created_at", image.createdAt);
        return json;
    }

    static JsonObject fileJson(Store.StoredFile file, Request request) {
        JsonObject json = new JsonObject();
        json.addProperty("id", file.id);
        json.addProperty("path", request.serverUrl + "/download/" + file.key + "/"
                + URLEncoder.encode(file.fileName, StandardCharsets.UTF_8).replace("+", "%20"));
        json.addProperty("status", FILE_CREATED);
        json.addProperty("type", file.type);
        json.addProperty("created_at", file.createdAt);
        json.addProperty("expired_at", file.expiredAt);
        json.addProperty("tag", file.tag);
        json.addProperty("filename", file.fileName);
        json.addProperty("size", (long) file.bytes.length);
        return json;
    }

    private static String contentType(String type) {
        if ("pdf".equals(type)) return "application/pdf";
        if ("excel".equals(type)) return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        return "application/octet-stream";
    }

    /** The bytes of the named part of a multipart/form-data body, or null. */
    static byte[] multipartPart(Request request, String name) {
        String contentType = request.headers.getFirst("Content-Type");
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return null;
        byte[] delimiter = ("--" + contentType.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) return null;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            if (headers.contains("name=\"" + name + "\""))
                return Arrays.copyOfRange(body, headersEnd + 4, next - 2); // the part ends with CRLF
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++)
                if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
