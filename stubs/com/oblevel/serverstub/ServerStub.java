/*
 * Stand-in for the app's account server, which cannot be had: a small in-memory HTTP server on the JDK's
 * com.sun.net.httpserver. It keeps accounts, hashed passwords, tokens, verification codes (written to its log as
 * an SMS or mail would show them), profiles, uploaded files, daily records, the step ranking with its likes and the
 * version record that the update check and the LeanCloud stand-in (stubs/com/avos/avoscloud) read.
 * Start: main(port), or start(0) in-process on a free local port (url() tells where).
 *
 * Endpoints (JSON over HTTP; base URL = the app's server setting, com.oblevel.common.net.ServerAddress).
 * Request headers from AuthParams / AuthParamsWithoutToken: "Authorization" = getAuth() ("Bearer <token>"; needed
 * where marked [T]), "nonce", "timestamp", "sign" (the stand-in does not check the signature).
 * Own replies are {"code":0,"payload":{...}}; a refusal is {"code":N,"message":"..."} (HTTP 200) with N =
 * 1001 account already registered, 1002 account not found, 1003 wrong password, 1004 wrong verification code,
 * 1005 a field is missing, 1006 not signed in (no or unknown token). Unknown path 404, bad JSON 400.
 *  POST /api/account/code     {phone, country?, type?("reset")} -> {code}; issues a 6-digit code for phone.
 *                             "reset" needs an existing account, otherwise the phone must be new.      (123/145)
 *  POST /api/account/register {account, password, verifyCode?} -> payload {uid, token}; a phone account
 *                             (no '@') needs the code sent to it.                                   (119..122)
 *  POST /api/account/login    LogInBody {type:"email"|"phone", email|phone, password} or {type:"wechat",
 *                             openid, access_token, nickName, avatar, gender} -> payload {token, user}  (24/25)
 *  POST /api/account/password/reset {phone, verifyCode, newPassword, type} -> {code}                  (147/148)
 *  POST /api/account/password/email {email} -> {code}; a new password is mailed (logged)             (149/150)
 *  POST /api/user/update [T]  {personalInfo?, phoneInfo?, sportTarget?}: each given key is merged into the
 *                             stored object -> payload {user}. Serves updateAccount (125), nickname, signature,
 *                             height, weight, region, unitSystem (129..142), targets (127), updateDB (54).
 *  POST /api/user/avatar [T], /api/user/background [T]  raw image bytes -> payload {user} with
 *                             personalInfo.avatar / .background = {path (URL of the file), md5}    (139/143)
 *  GET  /api/user/updatedAt [T] -> {results:[{updatedAt:"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"}]}              (52)
 *  POST /api/device [T]       {model, mac} -> {code}; user.did = mac
 *  POST /api/data/upload [T]  UploadDataInfo {sport?:{date, stepCount, calories, distance, finishStepTarget},
 *                             sleep?:{date, ...}, heartRateSamples?:[{timestamp, rate}], bloodPressureSamples?:
 *                             [{timestamp, heartRate, highPressure, lowPressure}], weightSamples?:[{timestamp,
 *                             weight}]}; stored by date / timestamp (a new one replaces the old) -> payload {date}
 *                             (sport date, else sleep date, else first sample timestamp)             (151)
 *  GET  /api/data/sport|sleep|heartRate|bloodPressure|weight [T] -> payload {list:[records as uploaded, ascending]}
 *  GET  /api/rank?date=D [T]  -> {results:[TodayRankBean {objectId, user:{objectId, username, avatar}, step,
 *                             timeStamp, likes}]}: every user's uploaded steps of day D, most first    (115)
 *  POST /api/rank/like [T]    {objectId} -> {likes:[uid...]} (RankLikesBean); the caller's uid is added
 *  GET  /api/version/latest   -> {build, versionShort, changelog, installUrl} (LastVersion) from the VersionRelease
 *                             record with the highest versionCode; 404 while none is published
 * The user object in replies: {uid, did, personalInfo:{nickname, signature, height, weight, region, unitSystem,
 * birthday, gender, ..., avatar, background}, phoneInfo:{...}, sportTarget:{stepTarget, sleepTarget, weightTarget},
 * sportSummary:{totalSteps, maxDaySteps, totalCalories, totalDistance, totalExerciseDays, startExerciseTime,
 * achievements:[medal names]}} (the summary is computed from the uploaded sport and sleep records).
 * LeanCloud-style, for the AVQuery stand-in and for publishing a version:
 *  POST /1.1/files/{name} raw bytes -> {objectId, name, url};  GET /files/{name} -> the bytes
 *  POST /1.1/classes/{Class} {objectId?, ...} -> {objectId, createdAt};  GET /1.1/classes/{Class}/{objectId} ->
 *  the object, or 404 {code:101, error}. The version record: class VersionRelease {versionCode, versionName,
 *  releaseLog, releaseLogEN, apk:{__type:"File", url}}. A firmware release (com.oblevel.common.net.FirmwareRelease):
 *  class Firmware, objectId = the band family ("K9", "UTE"), {version, image:{__type:"File", url}}.
 */
package com.oblevel.serverstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

public class ServerStub implements HttpHandler {

    private static final String[] DATA_KINDS = {"sport", "sleep", "heartRate", "bloodPressure", "weight"};

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    private final Map<String, String> accounts = new HashMap<>();      // account -> uid
    private final Map<String, JsonObject> users = new HashMap<>();     // uid -> user object
    private final Map<String, String> passwords = new HashMap<>();     // uid -> SHA-256 of the password
    private final Map<String, Long> updatedAt = new HashMap<>();       // uid -> last change (ms)
    private final Map<String, String> tokens = new HashMap<>();        // token -> uid
    private final Map<String, String> codes = new HashMap<>();         // phone -> verification code
    private final Map<String, Map<String, TreeMap<Long, JsonObject>>> records = new HashMap<>();
    private final Map<String, Set<String>> likes = new HashMap<>();    // rank entry id -> uids
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> objects = new HashMap<>(); // class -> objectId -> object

    private ServerStub(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        http.start();
        log("listening on " + url());
    }

    /** Starts a server on the given local port (0: a free one). */
    public static ServerStub start(int port) throws IOException {
        return new ServerStub(port);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The log lines so far (as printed), where codes and mailed passwords show. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private void log(String line) {
        log.add(line);
        System.out.println("[server] " + line);
    }

    /** A refusal carried as {"code":N,"message":...}. */
    private static class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            byte[] body = readAll(ex.getRequestBody());
            Object reply;
            synchronized (this) {
                reply = route(ex, body);
            }
            if (reply instanceof byte[]) {
                out = (byte[]) reply;
                type = "application/octet-stream";
            } else if (reply == null) {
                status = 404;
                out = json(error(404, "not found"));
            } else {
                out = json((JsonObject) reply);
                if (reply instanceof JsonObject && ((JsonObject) reply).has("error")) {
                    status = 404;
                }
            }
        } catch (Refusal r) {
            JsonObject o = new JsonObject();
            o.addProperty("code", r.code);
            o.addProperty("message", r.getMessage());
            out = json(o);
        } catch (RuntimeException e) { // unparsable JSON, a field of the wrong kind
            status = 400;
            out = json(error(400, String.valueOf(e.getMessage())));
        }
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private Object route(HttpExchange ex, byte[] body) throws Refusal {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        boolean post = "POST".equals(method);
        if (path.startsWith("/files/") && !post) {
            return files.get(path.substring("/files/".length()));
        }
        if (path.startsWith("/1.1/files/") && post) {
            String name = path.substring("/1.1/files/".length());
            JsonObject o = new JsonObject();
            o.addProperty("objectId", newId(12));
            o.addProperty("name", name);
            o.addProperty("url", storeFile(ex, name, body));
            return o;
        }
        if (path.startsWith("/1.1/classes/")) {
            return classObject(path.substring("/1.1/classes/".length()), post, body);
        }
        if (path.equals("/api/version/latest")) {
            return latestVersion();
        }
        if (path.startsWith("/api/account/") && post) {
            JsonObject in = parse(body);
            switch (path) {
                case "/api/account/code":
                    return sendCode(in);
                case "/api/account/register":
                    return register(in);
                case "/api/account/login":
                    return login(in);
                case "/api/account/password/reset":
                    return resetPassword(in);
                case "/api/account/password/email":
                    return mailPassword(in);
                default:
                    return null;
            }
        }
        if (!path.startsWith("/api/")) {
            return null;
        }
        String uid = signedInUser(ex);
        if (post && (path.equals("/api/user/avatar") || path.equals("/api/user/background"))) {
            return uploadPicture(ex, uid, path.substring("/api/user/".length()), body);
        }
        if (post) {
            JsonObject in = parse(body);
            switch (path) {
                case "/api/user/update":
                    return updateUser(uid, in);
                case "/api/device":
                    users.get(uid).addProperty("did", need(in, "mac"));
                    users.get(uid).addProperty("deviceModel", str(in, "model"));
                    touch(uid);
                    return ok(new JsonObject());
                case "/api/data/upload":
                    return upload(uid, in);
                case "/api/rank/like":
                    return like(uid, in);
                default:
                    return null;
            }
        }
        if (path.equals("/api/user/updatedAt")) {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            JsonObject at = new JsonObject();
            at.addProperty("updatedAt", iso.format(new Date(updatedAt.get(uid))));
            return results(Collections.singletonList(at));
        }
        if (path.equals("/api/rank")) {
            return rank(ex, Long.parseLong(need(query(ex), "date")));
        }
        if (path.startsWith("/api/data/")) {
            String kind = path.substring("/api/data/".length());
            if (!records(uid).containsKey(kind)) {
                return null;
            }
            JsonObject payload = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject r : records(uid).get(kind).values()) {
                list.add(r);
            }
            payload.add("list", list);
            return ok(payload);
        }
        return null;
    }

    // ---- accounts ----

    private JsonObject sendCode(JsonObject in) throws Refusal {
        String phone = need(in, "phone");
        boolean exists = accounts.containsKey(phone);
        if ("reset".equals(str(in, "type")) && !exists) {
            throw new Refusal(1002, "account not found");
        }
        if (!"reset".equals(str(in, "type")) && exists) {
            throw new Refusal(1001, "account already registered");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(phone, code);
        String country = str(in, "country");
        log("SMS to " + (country != null ? country + " " : "") + phone + ": your verification code is " + code);
        return ok(new JsonObject());
    }

    private void checkCode(String phone, String code) throws Refusal {
        if (code == null || !code.equals(codes.get(phone))) {
            throw new Refusal(1004, "wrong verification code");
        }
        codes.remove(phone);
    }

    private JsonObject register(JsonObject in) throws Refusal {
        String account = need(in, "account");
        String password = need(in, "password");
        if (accounts.containsKey(account)) {
            throw new Refusal(1001, "account already registered");
        }
        if (!account.contains("@")) {
            checkCode(account, str(in, "verifyCode"));
        }
        String uid = createUser(account);
        passwords.put(uid, hash(password));
        JsonObject payload = new JsonObject();
        payload.addProperty("uid", uid);
        payload.addProperty("token", newToken(uid));
        log("registered " + account + " as " + uid);
        return ok(payload);
    }

    private JsonObject login(JsonObject in) throws Refusal {
        String uid;
        if ("wechat".equals(str(in, "type"))) {
            String account = "wechat:" + need(in, "openid");
            uid = accounts.get(account);
            if (uid == null) {
                uid = createUser(account);
                JsonObject info = users.get(uid).getAsJsonObject("personalInfo");
                info.addProperty("nickname", str(in, "nickName"));
                info.addProperty("gender", str(in, "gender"));
                if (str(in, "avatar") != null) {
                    JsonObject avatar = new JsonObject();
                    avatar.addProperty("path", str(in, "avatar"));
                    info.add("avatar", avatar);
                }
            }
        } else {
            String account = need(in, "email".equals(str(in, "type")) ? "email" : "phone");
            uid = accounts.get(account);
            if (uid == null) {
                throw new Refusal(1002, "account not found");
            }
            if (!hash(need(in, "password")).equals(passwords.get(uid))) {
                throw new Refusal(1003, "wrong password");
            }
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("token", newToken(uid));
        payload.add("user", userReply(uid));
        return ok(payload);
    }

    private JsonObject resetPassword(JsonObject in) throws Refusal {
        String phone = need(in, "phone");
        String uid = accounts.get(phone);
        if (uid == null) {
            throw new Refusal(1002, "account not found");
        }
        String password = need(in, "newPassword");
        checkCode(phone, str(in, "verifyCode"));
        passwords.put(uid, hash(password));
        return ok(new JsonObject());
    }

    private JsonObject mailPassword(JsonObject in) throws Refusal {
        String email = need(in, "email");
        String uid = accounts.get(email);
        if (uid == null) {
            throw new Refusal(1002, "account not found");
        }
        String password = newId(4);
        passwords.put(uid, hash(password));
        log("mail to " + email + ": your new password is " + password);
        return ok(new JsonObject());
    }

    private String createUser(String account) {
        String uid = newId(12);
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("account", account);
        user.add("personalInfo", new JsonObject());
        user.add("phoneInfo", new JsonObject());
        user.add("sportTarget", new JsonObject());
        users.put(uid, user);
        accounts.put(account, uid);
        touch(uid);
        return uid;
    }

    private String newToken(String uid) {
        String token = newId(16);
        tokens.put(token, uid);
        return token;
    }

    private String signedInUser(HttpExchange ex) throws Refusal {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String uid = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        if (uid == null) {
            throw new Refusal(1006, "not signed in");
        }
        return uid;
    }

    // ---- profile ----

    private JsonObject updateUser(String uid, JsonObject in) {
        JsonObject user = users.get(uid);
        for (String part : new String[]{"personalInfo", "phoneInfo", "sportTarget"}) {
            if (in.has(part) && in.get(part).isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : in.getAsJsonObject(part).entrySet()) {
                    user.getAsJsonObject(part).add(e.getKey(), e.getValue());
                }
            }
        }
        touch(uid);
        return userPayload(uid);
    }

    private JsonObject uploadPicture(HttpExchange ex, String uid, String kind, byte[] body) throws Refusal {
        if (body.length == 0) {
            throw new Refusal(1005, "missing file");
        }
        JsonObject picture = new JsonObject();
        picture.addProperty("path", storeFile(ex, uid + "-" + kind + "-" + newId(4), body));
        picture.addProperty("md5", hex(digest("MD5", body)));
        users.get(uid).getAsJsonObject("personalInfo").add(kind, picture);
        touch(uid);
        return userPayload(uid);
    }

    private JsonObject userPayload(String uid) {
        JsonObject payload = new JsonObject();
        payload.add("user", userReply(uid));
        return ok(payload);
    }

    /** The stored user with its sport summary computed from the uploaded sport records. */
    private JsonObject userReply(String uid) {
        JsonObject user = users.get(uid).deepCopy();
        long total = 0, max = 0, start = 0;
        double calories = 0, distance = 0;
        int days = 0;
        for (Map.Entry<Long, JsonObject> e : records(uid).get("sport").entrySet()) {
            long steps = num(e.getValue(), "stepCount");
            total += steps;
            max = Math.max(max, steps);
            calories += dbl(e.getValue(), "calories");
            distance += dbl(e.getValue(), "distance");
            if (steps > 0) {
                days++;
                start = start == 0 ? e.getKey() : start;
            }
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("totalSteps", total);
        summary.addProperty("maxDaySteps", max);
        summary.addProperty("totalCalories", calories);
        summary.addProperty("totalDistance", distance);
        summary.addProperty("totalExerciseDays", days);
        summary.addProperty("startExerciseTime", start);
        summary.add("achievements", medals(uid, max, distance));
        user.add("sportSummary", summary);
        return user;
    }

    /**
     * The medals (the app's medal_name) the records earn, by the rules the medal texts state: 1,000 and 10,000
     * steps in a day, 42 km in total, the sleep goal met, the step goal met seven days in a row (goals from
     * sportTarget, else the app's 10000 steps and 480 minutes). Early Bird asks for the hour walking started,
     * which no record held here tells, so it is never earned.
     */
    private JsonArray medals(String uid, long maxDaySteps, double totalKm) {
        JsonObject target = users.get(uid).getAsJsonObject("sportTarget");
        long stepGoal = num(target, "stepTarget") > 0 ? num(target, "stepTarget") : 10000;
        long sleepGoal = num(target, "sleepTarget") > 0 ? num(target, "sleepTarget") : 480;
        int run = 0, bestRun = 0;
        long previous = 0;
        for (Map.Entry<Long, JsonObject> e : records(uid).get("sport").entrySet()) {
            boolean met = num(e.getValue(), "stepCount") >= stepGoal;
            run = !met ? 0 : e.getKey() - previous <= 25 * 3600 ? run + 1 : 1; // the next day: 23 to 25 h on
            bestRun = Math.max(bestRun, run);
            previous = e.getKey();
        }
        boolean sleptWell = false;
        for (JsonObject sleep : records(uid).get("sleep").values()) {
            sleptWell |= num(sleep, "sleepTotalTime") >= sleepGoal;
        }
        JsonArray earned = new JsonArray();
        boolean[] rules = {maxDaySteps >= 1000, maxDaySteps >= 10000, totalKm >= 42, sleptWell, bestRun >= 7};
        String[] names = {"First Steps", "Ten Thousand", "Marathon", "Sleep Well", "Seven Days"};
        for (int i = 0; i < names.length; i++) {
            if (rules[i]) {
                earned.add(names[i]);
            }
        }
        return earned;
    }

    // ---- data, rank ----

    private Map<String, TreeMap<Long, JsonObject>> records(String uid) {
        Map<String, TreeMap<Long, JsonObject>> mine = records.get(uid);
        if (mine == null) {
            mine = new HashMap<>();
            for (String kind : DATA_KINDS) {
                mine.put(kind, new TreeMap<Long, JsonObject>());
            }
            records.put(uid, mine);
        }
        return mine;
    }

    private JsonObject upload(String uid, JsonObject in) throws Refusal {
        Long date = null;
        for (String kind : new String[]{"sport", "sleep"}) {
            if (in.has(kind) && in.get(kind).isJsonObject()) {
                JsonObject r = in.getAsJsonObject(kind);
                long d = Long.parseLong(need(r, "date"));
                records(uid).get(kind).put(d, r);
                date = date == null ? d : date;
            }
        }
        String[][] samples = {{"heartRateSamples", "heartRate"}, {"bloodPressureSamples", "bloodPressure"},
                {"weightSamples", "weight"}};
        for (String[] s : samples) {
            if (in.has(s[0]) && in.get(s[0]).isJsonArray()) {
                for (JsonElement e : in.getAsJsonArray(s[0])) {
                    long t = Long.parseLong(need(e.getAsJsonObject(), "timestamp"));
                    records(uid).get(s[1]).put(t, e.getAsJsonObject());
                    date = date == null ? t : date;
                }
            }
        }
        if (date == null) {
            throw new Refusal(1005, "nothing to upload");
        }
        touch(uid);
        JsonObject payload = new JsonObject();
        payload.addProperty("date", date);
        return ok(payload);
    }

    private JsonObject rank(HttpExchange ex, long date) {
        List<JsonObject> entries = new ArrayList<>();
        for (String uid : users.keySet()) {
            JsonObject sport = records(uid).get("sport").get(date);
            if (sport == null) {
                continue;
            }
            JsonObject info = users.get(uid).getAsJsonObject("personalInfo");
            JsonObject user = new JsonObject();
            user.addProperty("objectId", uid);
            String nickname = str(info, "nickname");
            user.addProperty("username", nickname != null ? nickname : str(users.get(uid), "account"));
            if (info.has("avatar")) {
                user.addProperty("avatar", str(info.getAsJsonObject("avatar"), "path"));
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("objectId", uid + "-" + date);
            entry.add("user", user);
            entry.addProperty("step", num(sport, "stepCount"));
            entry.addProperty("timeStamp", date);
            entry.add("likes", likesOf(uid + "-" + date));
            entries.add(entry);
        }
        Collections.sort(entries, (a, b) -> Long.compare(b.get("step").getAsLong(), a.get("step").getAsLong()));
        return results(entries);
    }

    private JsonObject like(String uid, JsonObject in) throws Refusal {
        String id = need(in, "objectId");
        int dash = id.lastIndexOf('-');
        if (dash < 0 || !records.containsKey(id.substring(0, dash))
                || !records.get(id.substring(0, dash)).get("sport").containsKey(Long.parseLong(id.substring(dash + 1)))) {
            throw new Refusal(1002, "no such rank entry");
        }
        if (!likes.containsKey(id)) {
            likes.put(id, new LinkedHashSet<String>());
        }
        likes.get(id).add(uid);
        JsonObject o = new JsonObject();
        o.add("likes", likesOf(id));
        return o;
    }

    private JsonArray likesOf(String id) {
        JsonArray a = new JsonArray();
        if (likes.containsKey(id)) {
            for (String uid : likes.get(id)) {
                a.add(uid);
            }
        }
        return a;
    }

    // ---- LeanCloud-style objects, files, version ----

    private JsonObject classObject(String rest, boolean post, byte[] body) {
        String[] parts = rest.split("/");
        Map<String, JsonObject> ofClass = objects.get(parts[0]);
        if (post) {
            JsonObject o = parse(body);
            String id = str(o, "objectId") != null ? str(o, "objectId") : newId(12);
            o.addProperty("objectId", id);
            o.addProperty("createdAt", System.currentTimeMillis());
            if (ofClass == null) {
                ofClass = new HashMap<>();
                objects.put(parts[0], ofClass);
            }
            ofClass.put(id, o);
            log("published " + parts[0] + " " + id);
            JsonObject reply = new JsonObject();
            reply.addProperty("objectId", id);
            reply.add("createdAt", o.get("createdAt"));
            return reply;
        }
        JsonObject o = ofClass != null && parts.length > 1 ? ofClass.get(parts[1]) : null;
        return o != null ? o : error(101, "Object not found.");
    }

    private JsonObject latestVersion() {
        JsonObject latest = null;
        if (objects.containsKey("VersionRelease")) {
            for (JsonObject v : objects.get("VersionRelease").values()) {
                if (latest == null || num(v, "versionCode") > num(latest, "versionCode")) {
                    latest = v;
                }
            }
        }
        if (latest == null) {
            return error(404, "no version published");
        }
        JsonObject o = new JsonObject();
        o.addProperty("build", num(latest, "versionCode"));
        o.addProperty("versionShort", str(latest, "versionName"));
        o.addProperty("changelog", str(latest, "releaseLog"));
        if (latest.has("apk") && latest.get("apk").isJsonObject()) {
            o.addProperty("installUrl", str(latest.getAsJsonObject("apk"), "url"));
        }
        return o;
    }

    private String storeFile(HttpExchange ex, String name, byte[] body) {
        files.put(name, body);
        String host = ex.getRequestHeaders().getFirst("Host");
        return (host != null ? "http://" + host : url()) + "/files/" + name;
    }

    // ---- helpers ----

    private void touch(String uid) {
        updatedAt.put(uid, System.currentTimeMillis());
    }

    private static JsonObject ok(JsonObject payload) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("payload", payload);
        return o;
    }

    private static JsonObject results(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("results", a);
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("error", message);
        return o;
    }

    private static JsonObject parse(byte[] body) {
        JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        if (!e.isJsonObject()) {
            throw new IllegalArgumentException("a JSON object is expected");
        }
        return e.getAsJsonObject();
    }

    private static JsonObject query(HttpExchange ex) {
        JsonObject q = new JsonObject();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    try {
                        q.addProperty(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return q;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static String need(JsonObject o, String key) throws Refusal {
        String v = str(o, key);
        if (v == null || v.isEmpty()) {
            throw new Refusal(1005, "missing " + key);
        }
        return v;
    }

    private static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e instanceof JsonPrimitive ? e.getAsLong() : 0;
    }

    private static double dbl(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e instanceof JsonPrimitive ? e.getAsDouble() : 0;
    }

    private String newId(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    private static String hash(String password) {
        return hex(digest("SHA-256", password.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static byte[] json(JsonObject o) {
        return new Gson().toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
