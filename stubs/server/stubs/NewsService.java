package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Stand-in for the news service's articles call (v1/articles?source=&sortBy=&apiKey=), for the
 * tests and the start: the articles of the asked source in stubs/data/articles.json, in the
 * service's JSON. An unknown source gets a 404 with the service's error shape.
 */
public class NewsService implements HttpHandler {

    /** Starts the service on a free port of 127.0.0.1 and returns the articles call's URL. */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/articles", new NewsService());
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/articles";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = Backend.params(exchange);
        String text = new String(Files.readAllBytes(Backend.DATA.resolve("articles.json")), StandardCharsets.UTF_8);
        JsonArray articles = new JsonParser().parse(text).getAsJsonObject().getAsJsonArray(params.get("source"));
        JsonObject answer = new JsonObject();
        if (articles == null) {
            answer.addProperty("status", "error");
            answer.addProperty("code", "sourceDoesNotExist");
        } else {
            answer.addProperty("status", "ok");
            answer.addProperty("source", params.get("source"));
            answer.addProperty("sortBy", params.get("sortBy"));
            answer.add("articles", articles);
        }
        Backend.send(exchange, articles == null ? 404 : 200, "application/json",
                answer.toString().getBytes(StandardCharsets.UTF_8));
    }
}
