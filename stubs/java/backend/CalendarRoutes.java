// Calendar routes of the backend stand-in (backend.BackendServer), as model/server/calendar_event
// calls them: reminders (add; per interval: done, undone, end, delete, new title, new repeat),
// tasks and memos (add, edit, delete). Each answers with the object as it now stands (the shapes
// of ReminderGsonResponse, TaskDataGsonResponse, MemoGsonResponse) and keeps it in the Store as a
// "Reminder", "Task" or "Memo" record, so /sync/base hands it to its users. Dates are the app's
// own "yyyy/mm/dd" (solar hijri) strings, with " HH:mm:ss" where a time goes with them.
package backend;

import static backend.BackendServer.string;

import backend.BackendServer.Auth;
import backend.BackendServer.Request;
import backend.BackendServer.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Set;

class CalendarRoutes {

    /** UpdateReminderSubjectTypeEnum: the new title for every occurrence, or from the date on. */
    static final int EDIT_ALL = 1;
    static final int EDIT_FROM_HERE = 2;

    static void register(BackendServer server) {
        Store store = server.store();
        String reminders = BackendServer.API + "/calendar/reminders";
        String interval = reminders + "/{reminderId}/intervals/{intervalId}";

        // ReminderGsonRequest {uuid, interval} -> {data: reminder}.
        server.route("POST", reminders, Auth.REQUIRED, request -> {
            JsonElement sentInterval = request.json().get("interval");
            JsonObject sent = sentInterval != null && sentInterval.isJsonObject() ? sentInterval.getAsJsonObject() : null;
            if (sent == null || isEmpty(string(sent, "title")))
                return Response.error(422, "The reminder's title is required.");
            Store.Record record = saveReminder(store, request.userId, null, sent, Set.of(request.userId));
            return reminderAnswer("The reminder was saved.", record);
        });

        // IntervalStateGsonRequest {date} -> {data: the state}; undone removes the date's state.
        server.route("POST", interval + "/done", Auth.REQUIRED, request -> {
            Store.Record record = ownReminder(store, request);
            JsonObject found = record == null ? null : interval(record, request.pathLong("intervalId"));
            if (found == null) return Response.error(404, "This reminder was not found.");
            String date = request.string("date");
            JsonArray states = found.getAsJsonArray("reminder_states");
            JsonObject state = null;
            for (JsonElement s : states)
                if (date != null && date.equals(string(s.getAsJsonObject(), "date"))) state = s.getAsJsonObject();
            if (state == null) {
                state = new JsonObject();
                state.addProperty("id", store.newId());
                state.addProperty("date", date);
                state.addProperty("done_date", now());
                states.add(state);
                store.put("Reminder", record.id, record.data, record.userIds, null);
            }
            JsonObject answer = new JsonObject();
            answer.add("data", state);
            return Response.ok("Done.", answer);
        });
        server.route("POST", interval + "/undone", Auth.REQUIRED, request -> {
            Store.Record record = ownReminder(store, request);
            JsonObject found = record == null ? null : interval(record, request.pathLong("intervalId"));
            if (found == null) return Response.error(404, "This reminder was not found.");
            String date = request.string("date");
            JsonArray states = found.getAsJsonArray("reminder_states");
            for (int i = states.size() - 1; i >= 0; i--)
                if (date != null && date.equals(string(states.get(i).getAsJsonObject(), "date"))) states.remove(i);
            store.put("Reminder", record.id, record.data, record.userIds, null);
            return Response.ok("Not done.", null);
        });

        // EndIntervalGsonRequest {date}: the interval's last occurrence is on that date.
        server.route("POST", interval + "/endInterval", Auth.REQUIRED, request -> {
            Store.Record record = ownReminder(store, request);
            JsonObject found = record == null ? null : interval(record, request.pathLong("intervalId"));
            if (found == null) return Response.error(404, "This reminder was not found.");
            found.addProperty("end_date", request.string("date") + " " + timeOf(string(found, "start_date")));
            store.put("Reminder", record.id, record.data, record.userIds, null);
            return reminderAnswer("The reminder was stopped.", record);
        });

        // An interval goes; a reminder left with none goes too (then no "data").
        server.route("DELETE", interval + "/deleteInterval", Auth.REQUIRED, request -> {
            Store.Record record = ownReminder(store, request);
            JsonObject found = record == null ? null : interval(record, request.pathLong("intervalId"));
            if (found == null) return Response.error(404, "This reminder was not found.");
            record.data.getAsJsonArray("intervals").remove(found);
            if (record.data.getAsJsonArray("intervals").size() == 0) {
                store.delete("Reminder", record.id);
                return Response.ok("The reminder was deleted.", null);
            }
            store.put("Reminder", record.id, record.data, record.userIds, null);
            return reminderAnswer("The reminder was deleted.", record);
        });

        // UpdateReminderSubjectGsonRequest {title, text, action, date}: for every occurrence, or
        // the interval ends the day before and a copy with the new title starts on the date.
        server.route("POST", interval + "/updateTitle", Auth.REQUIRED, request -> {
            Store.Record record = ownReminder(store, request);
            JsonObject found = record == null ? null : interval(record, request.pathLong("intervalId"));
            if (found == null) return Response.error(404, "This reminder was not found.");
            if (isEmpty(request.string("title")))
                return Response.error(422, "The reminder's title is required.");
            String date = request.string("date");
            JsonObject edited = found;
            if (request.json().get("action").getAsInt() == EDIT_FROM_HERE && date != null
                    && date.compareTo(datePart(string(found, "start_date"))) > 0) {
                edited = found.deepCopy();
                edited.addProperty("id", store.newId());
                edited.addProperty("start_date", date + " " + timeOf(string(found, "start_date")));
                edited.add("reminder_states", new JsonArray());
                for (JsonElement day : edited.getAsJsonArray("days"))
                    day.getAsJsonObject().addProperty("id", store.newId());
                found.addProperty("end_date", dayBefore(date) + " " + timeOf(string(found, "start_date")));
                record.data.getAsJsonArray("intervals").add(edited);
            }
            edited.addProperty("title", request.string("title"));
            edited.addProperty("text", request.string("text"));
            store.put("Reminder", record.id, record.data, record.userIds, null);
            return reminderAnswer("The reminder was saved.", record);
        });

        // UpdateIntervalGsonRequest {uuid, start_date, type, days}: the interval's new repeat.
        server.route("POST", interval + "/updateInterval", Auth.REQUIRED, request -> {
            Store.Record record = ownReminder(store, request);
            JsonObject found = record == null ? null : interval(record, request.pathLong("intervalId"));
            if (found == null) return Response.error(404, "This reminder was not found.");
            JsonObject body = request.json();
            found.addProperty("start_date", string(body, "start_date"));
            found.add("type", body.get("type"));
            found.add("days", days(store, body));
            store.put("Reminder", record.id, record.data, record.userIds, null);
            return reminderAnswer("The reminder was saved.", record);
        });

        // TaskGsonRequest -> TaskDataGsonResponse {data: task, reminder}.
        server.route("POST", BackendServer.API + "/calendar/tasks", Auth.REQUIRED,
                request -> saveTask(store, request, null));
        server.route("PUT", BackendServer.API + "/calendar/tasks/{id}", Auth.REQUIRED, request -> {
            Store.Record task = store.record("Task", request.pathLong("id"));
            if (task == null || !task.userIds.contains(request.userId))
                return Response.error(404, "This task was not found.");
            return saveTask(store, request, task);
        });
        server.route("DELETE", BackendServer.API + "/calendar/tasks/{id}", Auth.REQUIRED, request -> {
            Store.Record task = store.record("Task", request.pathLong("id"));
            if (task == null || task.data.get("creator_user_id").getAsLong() != request.userId)
                return Response.error(404, "This task was not found.");
            for (Store.Record reminder : taskReminders(store, task.id, null))
                store.delete("Reminder", reminder.id);
            store.delete("Task", task.id);
            return Response.ok("The task was deleted.", null);
        });

        // MemoGsonRequest {uuid, date, text} -> {data: memo}.
        server.route("POST", BackendServer.API + "/calendar/memos", Auth.REQUIRED,
                request -> saveMemo(store, request, store.newId()));
        server.route("PUT", BackendServer.API + "/calendar/memos/{id}", Auth.REQUIRED, request -> {
            if (ownMemo(store, request) == null) return Response.error(404, "This memo was not found.");
            return saveMemo(store, request, request.pathLong("id"));
        });
        server.route("DELETE", BackendServer.API + "/calendar/memos/{id}", Auth.REQUIRED, request -> {
            Store.Record memo = ownMemo(store, request);
            if (memo == null) return Response.error(404, "This memo was not found.");
            store.delete("Memo", memo.id);
            return Response.ok("The memo was deleted.", null);
        });
    }

    private static Response saveMemo(Store store, Request request, long id) {
        if (isEmpty(request.string("text")))
            return Response.error(422, "The memo's text is required.");
        JsonObject memo = new JsonObject();
        memo.addProperty("id", id);
        memo.addProperty("creator_user_id", request.userId);
        memo.addProperty("date", request.string("date"));
        memo.addProperty("text", request.string("text"));
        store.put("Memo", id, memo, Set.of(request.userId), null);
        JsonObject answer = new JsonObject();
        answer.add("data", memo);
        return Response.ok("The memo was saved.", answer);
    }

    private static Store.Record ownMemo(Store store, Request request) {
        Store.Record memo = store.record("Memo", request.pathLong("id"));
        return memo != null && memo.data.get("creator_user_id").getAsLong() == request.userId ? memo : null;
    }

    /** A task of a project the user belongs to, for the user and the related users. */
    private static Response saveTask(Store store, Request request, Store.Record old) {
        JsonObject body = request.json();
        if (isEmpty(string(body, "text")))
            return Response.error(422, "The task's title is required.");
        long projectId = body.get("project_id").getAsLong();
        if (store.find(r -> r.model.equals("ProjectUser") && r.data.get("project_id").getAsLong() == projectId
                && r.data.get("user_id").getAsLong() == request.userId).isEmpty())
            return Response.error(403, "You are not a member of this project.");
        long id = old == null ? store.newId() : old.id;
        long creatorId = old == null ? request.userId : old.data.get("creator_user_id").getAsLong();
        Set<Long> userIds = new HashSet<>();
        userIds.add(creatorId);
        JsonArray taskUsers = new JsonArray();
        for (JsonElement userId : body.getAsJsonArray("related_user_ids")) {
            userIds.add(userId.getAsLong());
            JsonObject taskUser = new JsonObject();
            taskUser.addProperty("id", store.newId());
            taskUser.addProperty("task_id", id);
            taskUser.add("user_id", userId);
            taskUsers.add(taskUser);
        }
        JsonObject task = new JsonObject();
        task.addProperty("id", id);
        task.addProperty("creator_user_id", creatorId);
        task.addProperty("project_id", projectId);
        task.addProperty("text", string(body, "text"));
        task.addProperty("description", string(body, "description"));
        task.addProperty("date", string(body, "date"));
        task.addProperty("is_done", body.has("is_done") && body.get("is_done").getAsBoolean());
        task.add("task_users", taskUsers);
        store.put("Task", id, task, userIds, null);

        // The sender's own reminder of the task: as sent now, or none.
        Store.Record reminder = null;
        for (Store.Record mine : taskReminders(store, id, request.userId))
            store.delete("Reminder", mine.id);
        JsonElement sentReminder = body.get("reminder");
        if (sentReminder != null && sentReminder.isJsonObject() && sentReminder.getAsJsonObject().has("interval")
                && sentReminder.getAsJsonObject().get("interval").isJsonObject())
            reminder = saveReminder(store, request.userId, id, sentReminder.getAsJsonObject().getAsJsonObject("interval"), Set.of(request.userId));
        JsonObject answer = new JsonObject();
        answer.add("data", task);
        if (reminder != null) answer.add("reminder", reminder.data);
        return Response.ok("The task was saved.", answer);
    }

    private static java.util.List<Store.Record> taskReminders(Store store, long taskId, Long userId) {
        return store.find(r -> r.model.equals("Reminder") && r.data.has("task_id") && !r.data.get("task_id").isJsonNull()
                && r.data.get("task_id").getAsLong() == taskId
                && (userId == null || r.data.get("creator_user_id").getAsLong() == userId));
    }

    /** A new reminder with the one interval sent (IntervalsGsonRequest). */
    private static Store.Record saveReminder(Store store, long userId, Long taskId, JsonObject sent, Set<Long> userIds) {
        long id = store.newId();
        JsonObject interval = new JsonObject();
        interval.addProperty("id", store.newId());
        interval.add("type", sent.get("type"));
        interval.addProperty("title", string(sent, "title"));
        interval.addProperty("text", string(sent, "text"));
        interval.addProperty("start_date", string(sent, "start_date"));
        interval.add("end_date", null);
        interval.add("days", days(store, sent));
        interval.add("reminder_states", new JsonArray());
        JsonArray intervals = new JsonArray();
        intervals.add(interval);
        JsonObject reminder = new JsonObject();
        reminder.addProperty("id", id);
        reminder.addProperty("creator_user_id", userId);
        reminder.addProperty("task_id", taskId);
        reminder.add("intervals", intervals);
        return store.put("Reminder", id, reminder, userIds, null);
    }

    /** The weekdays sent as numbers, as IntervalDayOfWeeksResponse rows. */
    private static JsonArray days(Store store, JsonObject sent) {
        JsonArray days = new JsonArray();
        if (sent.has("days"))
            for (JsonElement day : sent.getAsJsonArray("days")) {
                JsonObject row = new JsonObject();
                row.addProperty("id", store.newId());
                row.add("day", day);
                days.add(row);
            }
        return days;
    }

    private static Store.Record ownReminder(Store store, Request request) {
        Store.Record record = store.record("Reminder", request.pathLong("reminderId"));
        return record != null && record.userIds.contains(request.userId) ? record : null;
    }

    private static JsonObject interval(Store.Record reminder, long intervalId) {
        for (JsonElement interval : reminder.data.getAsJsonArray("intervals"))
            if (interval.getAsJsonObject().get("id").getAsLong() == intervalId) return interval.getAsJsonObject();
        return null;
    }

    private static Response reminderAnswer(String message, Store.Record record) {
        JsonObject answer = new JsonObject();
        answer.add("data", record.data);
        return Response.ok(message, answer);
    }

    private static String datePart(String dateTime) {
        return dateTime == null ? "" : dateTime.split(" ")[0];
    }

    private static String timeOf(String dateTime) {
        String[] parts = dateTime == null ? new String[0] : dateTime.split(" ");
        return parts.length > 1 ? parts[1] : "00:00:00";
    }

    /**
     * The day before a "yyyy/mm/dd" solar hijri date: months 1-6 have 31 days, 7-11 have 30, and
     * the 12th 29 or 30 (30 is taken: as an end date it bounds the year either way).
     */
    static String dayBefore(String date) {
        String[] parts = date.split("/");
        int year = Integer.parseInt(parts[0]), month = Integer.parseInt(parts[1]), day = Integer.parseInt(parts[2]);
        if (day > 1) day--;
        else if (month > 1) {
            month--;
            day = month <= 6 ? 31 : 30;
        } else {
            year--;
            month = 12;
            day = 30;
        }
        return String.format("%d/%02d/%02d", year, month, day);
    }

    static String now() {
        return solar(LocalDateTime.now());
    }

    /** The time as the app writes dates: solar hijri "yyyy/mm/dd HH:mm:ss" (from the Gregorian day count). */
    static String solar(LocalDateTime now) {
        int gy = now.getYear(), gm = now.getMonthValue();
        int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + now.getDayOfMonth() + daysBeforeMonth[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        long jm = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30;
        long jd = days < 186 ? 1 + days % 31 : 1 + (days - 186) % 30;
        return String.format("%d/%02d/%02d ", jy, jm, jd) + DateTimeFormatter.ofPattern("HH:mm:ss").format(now);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
