package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's PHP backend, for the tests and the start: the scripts that the app calls
 * (books, user notes, notifications and the account API), answered from the data files in
 * stubs/data, and the document files in stubs/data/files. Accounts live in memory, seeded from
 * users.json. In the data, "{base}" stands for this server's base URL.
 */
public class Backend implements HttpHandler {

    static final Path DATA = Paths.get("stubs/data");

    /** Length of a category's short list, asked for without the "All" flag. */
    static final int SHORT = 3;

    private static final String[] CATEGORIES = {"Popular", "Recommended", "Seller", "Eng", "Gate", "Bank", "Upsc", "Serv"};

    private final String base;

    private final JsonArray users;

    Backend(String base) throws IOException {
        this.base = base;
        this.users = read("users.json").getAsJsonArray();
    }

    /** Starts the backend on a free port of 127.0.0.1 and returns its base URL. */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", new Backend(base));
        server.start();
        return base;
    }

    JsonElement read(String name) throws IOException {
        String text = new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8);
        return new JsonParser().parse(text.replace("{base}", base));
    }

    /** Query keys (bare flags too) and form fields, decoded. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return params;
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = params(exchange);
        JsonElement answer;
        int code = 200;
        synchronized (users) {
            switch (path) {
                case "/Ebook/EbooksUpdate.php":
                    answer = books(params);
                    break;
                case "/Notes/NotesUpdates.php":
                    answer = notes(params.get("user"));
                    break;
                case "/Main/Notifications.php":
                    answer = read("notifications.json");
                    break;
                case "/Account/UserLogin.php":
                    answer = login(params.get("mobile"), params.get("password"));
                    break;
                case "/Account/CreateUser.php":
                    answer = createUser(params);
                    code = answer.getAsJsonObject().get("error").getAsBoolean() ? 422 : 201;
                    break;
                case "/Account/UpdateUser.php":
                    answer = updateUser(params);
                    break;
                case "/Account/UpdatePassword.php":
                    answer = changePassword(params);
                    break;
                default:
                    sendFile(exchange, path);
                    return;
            }
        }
        send(exchange, code, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Every book; with a category flag that category, its first SHORT books unless "All" is set. */
    private JsonArray books(Map<String, String> params) throws IOException {
        JsonArray all = read("books.json").getAsJsonArray();
        for (String category : CATEGORIES) {
            if (params.containsKey(category)) {
                JsonArray picked = new JsonArray();
                for (JsonElement book : all) {
                    if (book.getAsJsonObject().getAsJsonArray("cats").contains(new JsonPrimitive(category))
                            && (params.containsKey("All") || picked.size() < SHORT)) {
                        picked.add(book);
                    }
                }
                return picked;
            }
        }
        return all;
    }

    /** The notes uploaded by the user with this mobile or e-mail. */
    private JsonArray notes(String user) throws IOException {
        JsonArray picked = new JsonArray();
        for (JsonElement note : read("notes.json").getAsJsonArray()) {
            String owner = note.getAsJsonObject().get("user").getAsString();
            JsonObject account = find("mobile", owner);
            if (owner.equals(user) || (account != null && user != null && user.equals(string(account, "email")))) {
                picked.add(note);
            }
        }
        return picked;
    }

    private JsonObject login(String mobile, String password) {
        JsonObject account = find("mobile", mobile);
        if (account == null || !string(account, "password").equals(password)) {
            return answer(true, "Invalid mobile or password", null);
        }
        return answer(false, "Login Successful", account);
    }

    private JsonObject createUser(Map<String, String> params) {
        if (find("mobile", params.get("mobile")) != null) {
            return answer(true, "Mobile Already exist", null);
        }
        int id = 0;
        for (JsonElement user : users) {
            id = Math.max(id, user.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject account = new JsonObject();
        account.addProperty("id", id + 1);
        for (String key : new String[]{"name", "email", "mobile", "edu", "profile", "password"}) {
            account.addProperty(key, params.get(key));
        }
        users.add(account);
        return answer(false, "User Created Successfully", account);
    }

    private JsonObject updateUser(Map<String, String> params) {
        JsonObject account = find("id", params.get("id"));
        if (account == null) {
            return answer(true, "User not found", null);
        }
        for (String key : new String[]{"name", "email", "mobile", "edu", "profile"}) {
            account.addProperty(key, params.get(key));
        }
        return answer(false, "Profile Updated Successfully", account);
    }

    private JsonObject changePassword(Map<String, String> params) {
        JsonObject account = find("id", params.get("id"));
        if (account == null) {
            return answer(true, "User not found", null);
        }
        account.addProperty("password", params.get("password"));
        return answer(false, "Password Changed Successfully", null);
    }

    private JsonObject find(String key, String value) {
        for (JsonElement user : users) {
            if (string(user.getAsJsonObject(), key).equals(value)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The API's answer; the user goes out without the password. */
    private static JsonObject answer(boolean error, String message, JsonObject account) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        answer.addProperty("message", message);
        if (account != null) {
            JsonObject user = account.deepCopy();
            user.remove("password");
            answer.add("user", user);
        }
        return answer;
    }

    /** GET of a document or cover under stubs/data/files; 404 for anything else. */
    private void sendFile(HttpExchange exchange, String path) throws IOException {
        Path file = DATA.resolve(path.substring(1));
        if (!path.startsWith("/files/") || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, path.endsWith(".pdf") ? "application/pdf" : "image/png", Files.readAllBytes(file));
    }
}
