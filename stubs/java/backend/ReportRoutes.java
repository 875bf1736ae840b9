// Report routes of the backend stand-in (backend.BackendServer), as model/server/report calls them:
// the exported report files (POST /projectUsers/{id}/reports/<report>, the body of the report's
// *FileGsonRequest), the project backup (POST /projects/{id}/backup: every project user's
// transactions in one Excel file; its file password is required but not applied here) and the monthly budgets
// (/projectUsers/{id}/monthlyBudgets, MonthlyBudgetGsonRequest -> {data: MonthlyBudgetGsonResponse}).
// A report is made from the project user's "Payment"/"Receive" records as the Store holds them
// (PaymentGsonResponse shape), filtered as the request asks, and kept with Store.addFile: a plain
// one-page PDF with the rows, or a minimal XLSX sheet; /files then lists it for download.
package backend;

import static backend.BackendServer.string;
import static backend.ManagerRoutes.longOf;

import backend.BackendServer.Auth;
import backend.BackendServer.Request;
import backend.BackendServer.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class ReportRoutes {

    /** Reports that list transactions one a row; the others sum them by a key. */
    private static final Set<String> LISTS = Set.of("transactionsReview", "valueAdded", "classifiedExpendituresReview",
            "contactReview", "hashtagReview", "monthlyReview");
    private static final String[] SUMS = {"classifiedExpenditures", "monthlyByAccountTitles", "contact", "hashtagSummary",
            "monthly", "monthlyBudget", "monthlyBudgetList"};

    static void register(BackendServer server) {
        Store store = server.store();
        String api = BackendServer.API;
        List<String> reports = new ArrayList<>(LISTS);
        reports.addAll(List.of(SUMS));
        for (String report : reports)
            server.route("POST", api + "/projectUsers/{projectUserId}/reports/" + report, Auth.REQUIRED, request -> {
                long projectUserId = request.pathLong("projectUserId");
                if (!owns(store, request.userId, projectUserId))
                    return Response.error(403, "This project is not yours.");
                List<String> rows = rows(store, request, report, projectUserId);
                return file(store, request, report, rows);
            });

        server.route("POST", api + "/projects/{projectId}/backup", Auth.REQUIRED, request -> {
            // The password is the one the backup file is to be opened with; this stand-in checks
            // that it was given but writes the file without encryption.
            String password = request.string("password");
            if (password == null || password.isEmpty())
                return Response.error(422, "The file password is required.");
            long projectId = request.pathLong("projectId");
            List<Store.Record> projectUsers = store.find(r -> r.model.equals("ProjectUser") && longOf(r.data, "project_id") == projectId);
            if (projectUsers.stream().noneMatch(r -> longOf(r.data, "user_id") == request.userId))
                return Response.error(403, "This project is not yours.");
            List<String> rows = new ArrayList<>();
            for (Store.Record projectUser : projectUsers)
                rows.addAll(transactionRows(transactions(store, projectUser.id, new JsonObject(), "transactionsReview")));
            request.json().addProperty("file_type", "excel");
            return file(store, request, "backup", rows);
        });

        server.route("POST", api + "/projectUsers/{projectUserId}/monthlyBudgets", Auth.REQUIRED,
                request -> saveBudget(store, request, null));
        server.route("PUT", api + "/projectUsers/{projectUserId}/monthlyBudgets/{id}", Auth.REQUIRED,
                request -> saveBudget(store, request, request.pathLong("id")));
        server.route("DELETE", api + "/projectUsers/{projectUserId}/monthlyBudgets/{id}", Auth.REQUIRED, request -> {
            Store.Record budget = store.record("MonthlyBudget", request.pathLong("id"));
            if (!owns(store, request.userId, request.pathLong("projectUserId")) || budget == null
                    || budget.projectUserId != request.pathLong("projectUserId"))
                return Response.error(404, "This budget was not found.");
            store.delete("MonthlyBudget", budget.id);
            return Response.ok("The budget was deleted.", null);
        });
    }

    private static Response saveBudget(Store store, Request request, Long id) {
        long projectUserId = request.pathLong("projectUserId");
        if (!owns(store, request.userId, projectUserId))
            return Response.error(403, "This project is not yours.");
        JsonObject body = request.json();
        long year = longOf(body, "year"), month = longOf(body, "month");
        if (month < 1 || month > 12)
            return Response.error(422, "The month is not valid.");
        for (Store.Record other : store.find(r -> r.model.equals("MonthlyBudget") && r.projectUserId == projectUserId))
            if ((id == null || other.id != id) && longOf(other.data, "year") == year && longOf(other.data, "month") == month)
                return Response.error(422, "This month already has a budget.");
        if (id != null && store.record("MonthlyBudget", id) == null)
            return Response.error(404, "This budget was not found.");
        long budgetId = id != null ? id : store.newId();
        JsonObject data = new JsonObject();
        data.addProperty("id", budgetId);
        data.addProperty("project_user_id", projectUserId);
        data.addProperty("year", year);
        data.addProperty("month", month);
        JsonArray items = new JsonArray();
        for (JsonElement element : body.has("items") ? body.getAsJsonArray("items") : new JsonArray()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", store.newId());
            item.addProperty("budget_id", budgetId);
            item.addProperty("amount", longOf(element.getAsJsonObject(), "amount"));
            item.addProperty("account_title_id", longOf(element.getAsJsonObject(), "account_title_id"));
            items.add(item);
        }
        data.add("items", items);
        store.put("MonthlyBudget", budgetId, data, null, projectUserId);
        JsonObject json = new JsonObject();
        json.add("data", data);
        return Response.ok(id == null ? "The budget was saved." : "The budget was updated.", json);
    }

    static boolean owns(Store store, long userId, long projectUserId) {
        Store.Record projectUser = store.record("ProjectUser", projectUserId);
        return projectUser != null && longOf(projectUser.data, "user_id") == userId;
    }

    /** The project user's payments and receives that pass the request's filter, sorted as asked. */
    private static List<Store.Record> transactions(Store store, long projectUserId, JsonObject body, String report) {
        int accountType = (int) longOf(body, "account_type");
        String from = string(body, "start_date"), to = string(body, "end_date"), search = string(body, "text_search");
        Set<Long> pettyCashes = ids(body, "imprest_ids"), contacts = ids(body, "contact_ids"), hashtags = ids(body, "hashtag_ids");
        Set<Long> titles = new HashSet<>();
        if (body.has("routes") && body.get("routes").isJsonArray())
            for (JsonElement route : body.getAsJsonArray("routes")) titles.add(longOf(route.getAsJsonObject(), "id"));
        String month = longOf(body, "month") > 0 ? String.format("%04d/%02d", longOf(body, "year"), longOf(body, "month")) : null;
        boolean allHashtags = body.has("hashtag_ids_and_flag") && body.get("hashtag_ids_and_flag").getAsBoolean();
        List<Store.Record> found = store.find(r -> (r.model.equals("Payment") || r.model.equals("Receive"))
                && r.projectUserId != null && r.projectUserId == projectUserId);
        found.removeIf(r -> {
            JsonObject d = r.data;
            String date = string(d, "date");
            boolean payment = r.model.equals("Payment");
            Set<Long> own = ids(d, "hashtag_ids");
            Set<Long> ownTitles = new HashSet<>();
            for (JsonElement item : d.has("sub_items") ? d.getAsJsonArray("sub_items") : new JsonArray())
                ownTitles.add(longOf(item.getAsJsonObject(), "account_title_id"));
            return (accountType == 1 && !payment) || (accountType == 2 && payment)
                    || (!payment && (report.startsWith("classified") || report.equals("valueAdded") || report.startsWith("monthlyBy")))
                    || (from != null && date != null && date.compareTo(from) < 0)
                    || (to != null && date != null && date.compareTo(to) > 0)
                    || (month != null && (date == null || !date.startsWith(month)))
                    || (!pettyCashes.isEmpty() && !pettyCashes.contains(longOf(d, "imprest_id")))
                    || (!contacts.isEmpty() && !contacts.contains(longOf(d, "contact_id")))
                    || (!hashtags.isEmpty() && (allHashtags ? !own.containsAll(hashtags) : own.stream().noneMatch(hashtags::contains)))
                    || (!titles.isEmpty() && ownTitles.stream().noneMatch(titles::contains))
                    || (longOf(body, "payment_subject") > 0 && payment && longOf(d, "payment_subject") != longOf(body, "payment_subject"))
                    || (longOf(body, "receive_subject") > 0 && !payment && longOf(d, "receive_subject") != longOf(body, "receive_subject"))
                    || (search != null && !search.isEmpty() && !(String.valueOf(string(d, "description")) + " "
                    + string(d, "invoice_number")).contains(search));
        });
        String field = string(body, "sort_field");
        java.util.Comparator<Store.Record> order = "amount".equals(field)
                ? java.util.Comparator.comparingLong(r -> longOf(r.data, "amount"))
                : java.util.Comparator.comparing(r -> String.valueOf(string(r.data, "date")) + " " + string(r.data, "time"));
        found.sort("desc".equals(string(body, "sort_type")) ? order.reversed() : order);
        return found;
    }

    private static List<String> transactionRows(List<Store.Record> records) {
        List<String> rows = new ArrayList<>();
        long balance = 0;
        for (Store.Record r : records) {
            long amount = longOf(r.data, "amount");
            balance += r.model.equals("Payment") ? -amount : amount;
            rows.add(string(r.data, "date") + " | " + r.model + " | " + amount + " | " + nullToEmpty(string(r.data, "description")));
        }
        rows.add("Balance | " + balance);
        return rows;
    }

    private static List<String> rows(Store store, Request request, String report, long projectUserId) {
        JsonObject body = request.json();
        if (report.equals("valueAdded") || report.equals("classifiedExpendituresReview")) {
            // Each purchase's sub-items on the route: their VAT (the value added, or a value-added
            // route), else their amounts net of it, as the screens sum them.
            boolean byVat = report.equals("valueAdded");
            for (JsonElement route : ManagerRoutes.array(body, "routes"))
                byVat |= longOf(route.getAsJsonObject(), "type") == ManagerRoutes.BY_ADDED_VALUE;
            List<String> rows = new ArrayList<>();
            long total = 0;
            for (Store.Record r : transactions(store, projectUserId, body, report)) {
                long sum = 0;
                for (JsonElement item : r.data.has("sub_items") ? r.data.getAsJsonArray("sub_items") : new JsonArray())
                    if (ManagerRoutes.onRoutes(item.getAsJsonObject(), body))
                        sum += longOf(item.getAsJsonObject(), byVat ? "vat_amount" : "amount");
                if (sum == 0) continue;
                rows.add(string(r.data, "date") + " | " + r.model + " | " + sum + " | " + nullToEmpty(string(r.data, "description")));
                total += sum;
            }
            rows.add("Total | " + total);
            return rows;
        }
        if (LISTS.contains(report))
            return transactionRows(transactions(store, projectUserId, body, report));
        if (report.equals("monthlyBudgetList")) {
            // As the list shows them: each month with a budget or with purchases (less purchase
            // returns), newest first; a month after this one with nothing spent shows its budget alone.
            Map<String, long[]> months = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
            for (Store.Record budget : store.find(r -> r.model.equals("MonthlyBudget") && r.projectUserId == projectUserId)) {
                long[] month = months.computeIfAbsent(String.format("%04d/%02d", longOf(budget.data, "year"), longOf(budget.data, "month")), k -> new long[2]);
                for (JsonElement item : budget.data.getAsJsonArray("items")) month[0] += longOf(item.getAsJsonObject(), "amount");
            }
            for (Store.Record r : transactions(store, projectUserId, new JsonObject(), report))
                if (string(r.data, "date") != null && longOf(r.data, r.model.equals("Payment") ? "payment_subject" : "receive_subject") == 1)
                    months.computeIfAbsent(string(r.data, "date").substring(0, 7), k -> new long[2])[1]
                            += r.model.equals("Payment") ? longOf(r.data, "amount") : -longOf(r.data, "amount");
            List<String> rows = new ArrayList<>();
            String now = CalendarRoutes.now().substring(0, 7);
            months.forEach((month, sum) -> {
                rows.add(month + " budget | " + sum[0]);
                if (sum[1] != 0 || month.compareTo(now) <= 0) rows.addAll(List.of(month + " spent | " + sum[1], month + " deviation | " + (sum[0] - sum[1])));
            });
            return rows;
        }
        Map<String, Long> sums = new LinkedHashMap<>();
        long net = 0; // the hashtag summary's total: the transactions' net, each once, as the other reports'
        if (report.startsWith("monthlyBudget")) {
            long budgetId = longOf(body, "budget_id");
            for (Store.Record budget : store.find(r -> r.model.equals("MonthlyBudget") && r.projectUserId == projectUserId
                    && (budgetId <= 0 || r.id == budgetId))) {
                String month = String.format("%04d/%02d", longOf(budget.data, "year"), longOf(budget.data, "month"));
                long planned = 0;
                for (JsonElement item : budget.data.getAsJsonArray("items")) planned += longOf(item.getAsJsonObject(), "amount");
                sums.put(month + " budget", planned);
                if (body.has("include_cost") && body.get("include_cost").getAsBoolean()) {
                    JsonObject filter = new JsonObject();
                    filter.addProperty("year", longOf(budget.data, "year"));
                    filter.addProperty("month", longOf(budget.data, "month"));
                    filter.addProperty("account_type", 1);
                    long spent = 0;
                    for (Store.Record payment : transactions(store, projectUserId, filter, report))
                        spent += longOf(payment.data, "amount");
                    sums.put(month + " spent", spent);
                }
            }
        } else {
            long vat = 0;
            for (Store.Record r : transactions(store, projectUserId, body, report)) {
                long amount = longOf(r.data, "amount");
                switch (report) {
                    case "contact":
                        add(sums, name(store, "Contact", longOf(r.data, "contact_id")), r.model.equals("Payment") ? -amount : amount);
                        break;
                    case "hashtagSummary": // with a row of those without one (R.string.no_hashtag)
                        net += r.model.equals("Payment") ? -amount : amount;
                        if (ids(r.data, "hashtag_ids").isEmpty()) add(sums, "No hashtag", r.model.equals("Payment") ? -amount : amount);
                        for (long hashtag : ids(r.data, "hashtag_ids"))
                            add(sums, name(store, "Hashtag", hashtag), r.model.equals("Payment") ? -amount : amount);
                        break;
                    case "monthly":
                        add(sums, String.valueOf(string(r.data, "date")).substring(0, 7), r.model.equals("Payment") ? -amount : amount);
                        break;
                    default: // by account title; the VAT paid is one more row
                        for (JsonElement item : r.data.has("sub_items") ? r.data.getAsJsonArray("sub_items") : new JsonArray()) {
                            add(sums, name(store, "AccountTitle", longOf(item.getAsJsonObject(), "account_title_id")),
                                    longOf(item.getAsJsonObject(), "amount"));
                            vat += longOf(item.getAsJsonObject(), "vat_amount");
                        }
                }
            }
            // As the screens: the value-added row when no route was chosen.
            if (vat != 0 && ManagerRoutes.array(body, "routes").size() == 0) add(sums, ManagerRoutes.VALUE_ADDED_NAME, vat);
        }
        List<String> rows = new ArrayList<>();
        long total = 0;
        for (Map.Entry<String, Long> sum : sums.entrySet()) {
            // The hashtag summary shows its amounts unsigned.
            long amount = report.equals("hashtagSummary") ? Math.abs(sum.getValue()) : sum.getValue();
            rows.add(sum.getKey() + " | " + amount);
            total += amount;
        }
        rows.add("Total | " + (report.equals("hashtagSummary") ? net : total));
        return rows;
    }

    private static Response file(Store store, Request request, String report, List<String> rows) throws Exception {
        String fileType = request.string("file_type");
        boolean pdf = fileType == null || fileType.equals("pdf");
        List<String> lines = new ArrayList<>();
        lines.add(report);
        lines.addAll(rows);
        byte[] bytes = pdf ? pdf(lines) : xlsx(lines);
        String name = report + "-" + Store.formatTime(store.tick()).substring(0, 10) + (pdf ? ".pdf" : ".xlsx");
        Store.StoredFile file = store.addFile(request.userId, name, pdf ? "pdf" : "excel", report, bytes);
        JsonObject json = new JsonObject();
        json.add("data", FileRoutes.fileJson(file, request));
        return Response.ok("The file was made; it is in your files.", json);
    }

    /** A one-page PDF that shows the lines as text. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 10 Tf 40 800 Td 14 TL\n");
        for (String line : lines)
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.toString().getBytes(StandardCharsets.UTF_8).length + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.toString().getBytes(StandardCharsets.UTF_8).length);
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.toString().getBytes(StandardCharsets.UTF_8).length;
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A minimal XLSX workbook: one sheet, a row a line, the "|"-separated parts in cells. */
    static byte[] xlsx(List<String> lines) throws Exception {
        StringBuilder sheet = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><worksheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"><sheetData>");
        for (String line : lines) {
            sheet.append("<row>");
            for (String cell : line.split(" \\| "))
                sheet.append("<c t=\"inlineStr\"><is><t>").append(cell.replace("&", "&amp;").replace("<", "&lt;")).append("</t></is></c>");
            sheet.append("</row>");
        }
        sheet.append("</sheetData></worksheet>");
        String rel = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
        String[][] parts = {
                {"[Content_Types].xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\"><Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/><Default Extension=\"xml\" ContentType=\"application/xml\"/><Override PartName=\"/xl/workbook.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml\"/><Override PartName=\"/xl/worksheets/sheet1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml\"/></Types>"},
                {"_rels/.rels", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\"><Relationship Id=\"rId1\" Type=\"" + rel + "/officeDocument\" Target=\"xl/workbook.xml\"/></Relationships>"},
                {"xl/workbook.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><workbook xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" xmlns:r=\"" + rel + "\"><sheets><sheet name=\"Report\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>"},
                {"xl/_rels/workbook.xml.rels", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\"><Relationship Id=\"rId1\" Type=\"" + rel + "/worksheet\" Target=\"worksheets/sheet1.xml\"/></Relationships>"},
                {"xl/worksheets/sheet1.xml", sheet.toString()}};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String[] part : parts) {
                zip.putNextEntry(new ZipEntry(part[0]));
                zip.write(part[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    private static void add(Map<String, Long> sums, String key, long amount) {
        sums.merge(key, amount, Long::sum);
    }

    private static String name(Store store, String model, long id) {
        Store.Record record = store.record(model, id);
        String name = record == null ? null : string(record.data, "name");
        return name != null ? name : id > 0 ? model + " " + id : "-";
    }

    private static Set<Long> ids(JsonObject json, String key) {
        Set<Long> ids = new HashSet<>();
        if (json.has(key) && json.get(key).isJsonArray())
            for (JsonElement id : json.getAsJsonArray(key))
                if (!id.isJsonNull()) ids.add(id.getAsLong());
        return ids;
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
