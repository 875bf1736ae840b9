// In-memory state of the backend stand-in (backend.BackendServer): users, their tokens and
// verification codes, the synced records (what each user's sync answers from), uploaded images
// and exported files. Route handlers read and change it; nothing is kept on disk.
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class Store {

    /** Tokens live this long unless expired earlier (see expireToken). */
    public static final long TOKEN_LIFETIME_MILLIS = 30L * 24 * 3600 * 1000;
    private static final long CODE_LIFETIME_MILLIS = 10 * 60 * 1000;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

    /** Whether a new user's first verification makes them a default project (off unless set). */
    public boolean newUserProject;
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;
    private long lastTime;

    public static class User {
        public long id;
        public String phoneNumber;
        public String password;
        public String name;
        public String family;
        public String email;
        public int state; // 0 inactive (not verified yet), 1 active
        public long wallet;
    }

    private static class Token {
        final long userId;
        long expiresAt;

        Token(long userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    private static class Code {
        final String code;
        final long expiresAt;

        Code(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    /** A synced object: what a sync record ({record_model, type, data}) is made from. */
    public static class Record {
        public final String model;
        public final long id;
        public String type; // create, update, delete
        public JsonObject data;
        public long time;
        /** Base records: the users whose base sync carries it. */
        public Set<Long> userIds;
        /** Detail records: the project user whose detail sync carries it. */
        public Long projectUserId;

        Record(String model, long id) {
            this.model = model;
            this.id = id;
        }

        public JsonObject toSyncJson() {
            JsonObject json = new JsonObject();
            json.addProperty("record_model", model);
            json.addProperty("type", type);
            json.add("data", data);
            return json;
        }
    }

    public static class StoredImage {
        public long id;
        public long userId;
        public String owner; // e.g. "payments/12"
        public String name;
        public byte[] bytes;
        public String createdAt;
    }

    public static class StoredFile {
        public long id;
        public long userId;
        public String key;
        public String fileName;
        public String type; // pdf, excel
        public String tag;
        public byte[] bytes;
        public String createdAt;
        public String expiredAt;
    }

    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> resetTokens = new HashMap<>();
    private final Map<String, Record> records = new LinkedHashMap<>();
    private final Map<String, List<Record>> syncSessions = new HashMap<>();
    private final Map<Long, StoredImage> images = new LinkedHashMap<>();
    private final Map<String, Long> imageUploads = new HashMap<>();
    private final Map<Long, StoredFile> files = new LinkedHashMap<>();
    private final List<JsonObject> devices = new ArrayList<>();

    public synchronized long newId() {
        return nextId++;
    }

    /** Now, strictly increasing, so two changes never share a sync time. */
    public synchronized long tick() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    /** A sync time (Western, UTC, to the millisecond), as parseTime reads it back. */
    public static String formatTime(long millis) {
        return TIME.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneOffset.UTC));
    }

    /** A time the stand-in stamps (created_at, expired_at) as the app writes its own: solar, local time. */
    public static String stamp(long millis) {
        return CalendarRoutes.solar(LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()));
    }

    /** -1 for a missing or unreadable time (a first sync). */
    public static long parseTime(String text) {
        try {
            return LocalDateTime.parse(text, TIME).toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (Exception e) {
            return -1;
        }
    }

    private String randomToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    // ---- users, tokens, codes

    public synchronized User userByPhone(String phoneNumber) {
        for (User user : users.values())
            if (user.phoneNumber.equals(phoneNumber)) return user;
        return null;
    }

    public synchronized User user(long id) {
        return users.get(id);
    }

    public synchronized User addUser(String phoneNumber, String password) {
        User user = new User();
        user.id = newId();
        user.phoneNumber = phoneNumber;
        user.password = password;
        users.put(user.id, user);
        return user;
    }

    public synchronized String issueToken(long userId) {
        String token = randomToken();
        tokens.put(token, new Token(userId, System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS));
        return token;
    }

    /** The user a valid, unexpired token belongs to, else null. */
    public synchronized Long userIdForToken(String token) {
        Token found = token == null ? null : tokens.get(token);
        if (found == null || found.expiresAt <= System.currentTimeMillis()) return null;
        return found.userId;
    }

    /** Makes a token expire now (what happens to every token after TOKEN_LIFETIME_MILLIS). */
    public synchronized void expireToken(String token) {
        Token found = tokens.get(token);
        if (found != null) found.expiresAt = System.currentTimeMillis();
    }

    public synchronized void revokeTokens(long userId) {
        tokens.values().removeIf(token -> token.userId == userId);
    }

    /** Makes a one-time code for the phone number and "sends" it: the SMS gateway is this log. */
    public synchronized String sendCode(String phoneNumber, String purpose) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(purpose + ":" + phoneNumber, new Code(code, System.currentTimeMillis() + CODE_LIFETIME_MILLIS));
        BackendServer.log("[sms] to " + phoneNumber + ": " + purpose + " code " + code);
        return code;
    }

    /** True (and the code is used up) when it is the last code sent for that purpose and still valid. */
    public synchronized boolean checkCode(String phoneNumber, String purpose, String code) {
        Code sent = codes.get(purpose + ":" + phoneNumber);
        if (sent == null || code == null || sent.expiresAt <= System.currentTimeMillis() || !sent.code.equals(code.trim()))
            return false;
        codes.remove(purpose + ":" + phoneNumber);
        return true;
    }

    /** The newest unused code sent to the phone number (what its SMS shows), else null. */
    public synchronized String lastCode(String phoneNumber) {
        Code last = null;
        for (Map.Entry<String, Code> entry : codes.entrySet())
            if (entry.getKey().endsWith(":" + phoneNumber) && (last == null || entry.getValue().expiresAt > last.expiresAt))
                last = entry.getValue();
        return last == null ? null : last.code;
    }

    public synchronized String issueResetToken(String phoneNumber) {
        String token = randomToken();
        resetTokens.put(token, phoneNumber);
        return token;
    }

    /** Uses up the reset token; true when it was issued for this phone number. */
    public synchronized boolean useResetToken(String token, String phoneNumber) {
        return token != null && phoneNumber != null && phoneNumber.equals(resetTokens.remove(token));
    }

    /**
     * Keeps a device as sent (device_info, and the push token when given), one entry per serial;
     * userId is null for a device not signed in.
     */
    public synchronized void saveDevice(Long userId, JsonObject deviceInfo, String firebaseToken) {
        JsonObject device = deviceInfo == null ? new JsonObject() : deviceInfo.deepCopy();
        if (userId != null) device.addProperty("user_id", userId);
        if (firebaseToken != null) device.addProperty("firebase_token", firebaseToken);
        for (JsonObject old : new ArrayList<>(devices))
            if (old.has("serial") && old.get("serial").equals(device.get("serial"))) {
                if (!device.has("firebase_token") && old.has("firebase_token"))
                    device.add("firebase_token", old.get("firebase_token"));
                devices.remove(old);
            }
        devices.add(device);
    }

    public synchronized List<JsonObject> devices() {
        return new ArrayList<>(devices);
    }

    public synchronized JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("name", user.name);
        json.addProperty("family", user.family);
        json.addProperty("phone_number", user.phoneNumber);
        json.addProperty("email", user.email);
        json.addProperty("state", user.state);
        json.addProperty("wallet", user.wallet);
        return json;
    }

    /** The user's own answer (register, verify, login, reset password, sync): with the links of UserRoutes' pages. */
    public synchronized JsonObject ownUserJson(User user, String serverUrl) {
        JsonObject json = userJson(user);
        json.addProperty("step_by_step", serverUrl + "/help/step-by-step");
        json.addProperty("reference_link", serverUrl + "/invite/" + user.id);
        return json;
    }

    /** Puts the user's current profile into the records, so the next base sync carries it. */
    public synchronized void userChanged(User user) {
        put("User", user.id, userJson(user), Set.of(user.id), null);
    }

    // ---- synced records

    /** Creates or updates a record; it gets a new sync time. */
    public synchronized Record put(String model, long id, JsonObject data, Set<Long> userIds, Long projectUserId) {
        Record record = records.get(model + ":" + id);
        if (record == null) {
            record = new Record(model, id);
            record.type = "create";
            records.put(model + ":" + id, record);
        } else {
            record.type = "update";
        }
        record.data = data;
        record.userIds = userIds;
        record.projectUserId = projectUserId;
        record.time = tick();
        return record;
    }

    /** Marks a record deleted; syncs after this carry the deletion. */
    public synchronized void delete(String model, long id) {
        Record record = records.get(model + ":" + id);
        if (record != null) {
            record.type = "delete";
            record.time = tick();
        }
    }

    public synchronized Record record(String model, long id) {
        Record record = records.get(model + ":" + id);
        return record == null || "delete".equals(record.type) ? null : record;
    }

    /** Live records (not deleted) that match. */
    public synchronized List<Record> find(Predicate<Record> filter) {
        List<Record> found = new ArrayList<>();
        for (Record record : records.values())
            if (!"delete".equals(record.type) && filter.test(record)) found.add(record);
        return found;
    }

    /**
     * The records that changed after the given sync time, oldest first. A first sync (no time)
     * gets only the live ones.
     */
    public synchronized List<Record> changedSince(long since, Predicate<Record> scope) {
        List<Record> changed = new ArrayList<>();
        for (Record record : records.values())
            if (scope.test(record) && record.time > since && (since >= 0 || !"delete".equals(record.type)))
                changed.add(record);
        changed.sort(Comparator.comparingLong(r -> r.time));
        return changed;
    }

    public synchronized void saveSyncSession(String uuid, List<Record> snapshot) {
        syncSessions.put(uuid, snapshot);
    }

    public synchronized List<Record> syncSession(String uuid) {
        return syncSessions.get(uuid);
    }

    public synchronized void endSyncSession(String uuid) {
        syncSessions.remove(uuid);
    }

    // ---- bank SMS patterns (SmsRoutes)

    public static final String BANK_PATTERN = "BankPattern";

    /**
     * Adds or changes a bank's SMS pattern, as PatternBankGsonResponse reads it: {id, bank: {id,
     * name, image}, numbers, transaction_types: [{Type, Amount: {Regex}, AccountNumber, Date,
     * Time, Template}], keywords: [{type, word}]}. The app gets it with its next /bankPatterns.
     */
    public synchronized Record putBankPattern(JsonObject pattern) {
        return put(BANK_PATTERN, pattern.get("id").getAsLong(), pattern, null, null);
    }

    private final Map<Long, byte[]> bankIcons = new HashMap<>();

    /** A bank's icon (PNG); the patterns of the bank then name it as the bank's "image". */
    public synchronized void putBankIcon(long bankId, byte[] png) {
        bankIcons.put(bankId, png);
    }

    public synchronized byte[] bankIcon(long bankId) {
        return bankIcons.get(bankId);
    }

    // ---- images and files

    /** Stores an uploaded image; the same upload uuid sent again gives the same image. */
    public synchronized StoredImage addImage(long userId, String owner, byte[] bytes, String uploadUuid) {
        if (uploadUuid != null && imageUploads.containsKey(uploadUuid))
            return images.get(imageUploads.get(uploadUuid));
        StoredImage image = new StoredImage();
        image.id = newId();
        image.userId = userId;
        image.owner = owner;
        image.name = "image_" + image.id + "_" + randomToken().substring(0, 8) + ".jpeg";
        image.bytes = bytes;
        image.createdAt = stamp(tick());
        images.put(image.id, image);
        if (uploadUuid != null) imageUploads.put(uploadUuid, image.id);
        return image;
    }

    public synchronized StoredImage image(long id) {
        return images.get(id);
    }

    public synchronized List<StoredImage> imagesOf(String owner) {
        List<StoredImage> found = new ArrayList<>();
        for (StoredImage image : images.values())
            if (image.owner.equals(owner)) found.add(image);
        return found;
    }

    public synchronized long imageCountOf(long userId) {
        return images.values().stream().filter(image -> image.userId == userId).count();
    }

    public synchronized void deleteImage(long id) {
        images.remove(id);
    }

    /** Keeps an exported file for the user; export routes call this. */
    public synchronized StoredFile addFile(long userId, String fileName, String type, String tag, byte[] bytes) {
        StoredFile file = new StoredFile();
        file.id = newId();
        file.userId = userId;
        file.key = randomToken();
        file.fileName = fileName;
        file.type = type;
        file.tag = tag;
        file.bytes = bytes;
        long now = tick();
        file.createdAt = stamp(now);
        file.expiredAt = stamp(now + 7L * 24 * 3600 * 1000);
        files.put(file.id, file);
        return file;
    }

    public synchronized StoredFile file(long id) {
        return files.get(id);
    }

    public synchronized StoredFile fileByKey(String key) {
        for (StoredFile file : files.values())
            if (file.key.equals(key)) return file;
        return null;
    }

    /** The user's files, newest first. */
    public synchronized List<StoredFile> filesOf(long userId) {
        List<StoredFile> found = new ArrayList<>();
        for (StoredFile file : files.values())
            if (file.userId == userId) found.add(0, file);
        return found;
    }

    public synchronized void deleteFile(long id) {
        files.remove(id);
    }
}
