// Stand-in for the hymns API server (/hymns_api/public/api/...), which can't be had here: a small
// working replacement on this machine, its users and hymns read from stubs/hymns-api/data.tsv.
// The payment behind fire_donation is not rebuilt: requests are recorded and acknowledged.
package hymnsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HymnsApiServer {
    public static final Path DATA = Paths.get("stubs", "hymns-api", "data.tsv");
    private static final String API = "/hymns_api/public/api/";

    private final Map<String, JSONObject> usersByPhone = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> hymnsById = new LinkedHashMap<>();
    private final Map<Integer, Long> hymnChangedAt = new HashMap<>();
    private final List<Map<String, String>> donations = new ArrayList<>();
    private final HttpServer server;

    public HymnsApiServer(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f[0].equals("user")) {
                addUser(f[2], f[3], f[4], f[5]);
            } else if (f[0].equals("hymn")) {
                putHymn(Integer.parseInt(f[1]), f[5], f[6].replace("\\n", "\n"), f[4], f[3],
                        Integer.parseInt(f[2]));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(API, this::handle);
    }

    /** Serves on 127.0.0.1 at the given port: java hymnsapi.HymnsApiServer [port]. */
    public static void main(String[] args) throws IOException {
        new HymnsApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, DATA).start();
    }

    public HymnsApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void putHymn(int id, String title, String text, String key, String language, int number) {
        hymnsById.put(id, hymn(id, title, text, key, language, number, 0));
        hymnChangedAt.put(id, System.currentTimeMillis());
    }

    public synchronized void deleteHymn(int id) throws JSONException {
        hymnsById.get(id).put("deleted", 1);
        hymnChangedAt.put(id, System.currentTimeMillis());
    }

    public synchronized boolean hasUser(String phone) {
        return usersByPhone.containsKey(phone);
    }

    public synchronized List<Map<String, String>> donations() {
        return new ArrayList<>(donations);
    }

    private static JSONObject hymn(int id, String title, String text, String key, String language, int number, int deleted) {
        try {
            return new JSONObject().put("id", id).put("title", title).put("text", text).put("key", key)
                    .put("language", language).put("number", number).put("deleted", deleted);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private JSONObject addUser(String phone, String pin, String fullname, String country) {
        try {
            JSONObject user = new JSONObject().put("id", usersByPhone.size() + 1).put("phone", phone)
                    .put("pin", pin).put("fullname", fullname).put("country", country);
            usersByPhone.put(phone, user);
            return user;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String action = exchange.getRequestURI().getPath().substring(API.length());
        int code = 200;
        JSONObject reply;
        try {
            synchronized (this) {
                switch (action) {
                    case "mobile_login": reply = login(form); break;
                    case "mobile_register": reply = register(form); break;
                    case "fetch_hymns": reply = fetchHymns(form); break;
                    case "fire_donation": reply = donate(form); break;
                    default: code = 404; reply = error("No such action: " + action);
                }
            }
        } catch (JSONException e) {
            code = 500;
            reply = error(e.getMessage());
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("status", 501).put("error", message);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private JSONObject knownUser(String phone, String pin) throws JSONException {
        JSONObject user = usersByPhone.get(phone);
        return user != null && user.getString("pin").equals(pin) ? user : null;
    }

    private JSONObject login(Map<String, String> form) throws JSONException {
        JSONObject user = knownUser(form.get("phone"), form.get("unique_id"));
        if (user == null) {
            return error("Wrong phone number or pin");
        }
        return new JSONObject().put("status", 200).put("id", user.getInt("id"))
                .put("phone", user.getString("phone")).put("country", user.getString("country"))
                .put("fullname", user.getString("fullname"));
    }

    private JSONObject register(Map<String, String> form) throws JSONException {
        String phone = form.get("phone");
        if (phone == null || phone.isEmpty() || usersByPhone.containsKey(phone)) {
            return error("The phone number " + phone + " is already registered");
        }
        JSONObject user = addUser(phone, form.get("unique_id"), form.get("fullname"), form.get("country"));
        return new JSONObject().put("status", 200).put("id", user.getInt("id"));
    }

    private JSONObject fetchHymns(Map<String, String> form) throws JSONException {
        if (knownUser(form.get("phone_number"), form.get("pin")) == null) {
            return error("Unknown user");
        }
        long since;
        try {
            since = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US)
                    .parse(form.get("last_sync")).getTime();
        } catch (ParseException | NullPointerException e) {
            since = 0;
        }
        JSONArray data = new JSONArray();
        for (Map.Entry<Integer, JSONObject> hymn : hymnsById.entrySet()) {
            // last_sync holds whole seconds: a change in that same second is sent again.
            if (hymnChangedAt.get(hymn.getKey()) >= since) {
                data.put(hymn.getValue());
            }
        }
        return new JSONObject().put("status", 200).put("data", data);
    }

    private JSONObject donate(Map<String, String> form) throws JSONException {
        donations.add(form);
        return new JSONObject().put("status", 200).put("message", "Donation request received");
    }
}
