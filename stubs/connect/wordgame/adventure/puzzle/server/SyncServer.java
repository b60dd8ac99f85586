// Stand-in for the cloud-save backend of aws/ServerUtils: an HTTP server on this machine that keeps
// each id's data in memory. data_deleteAndUpdate stores it; data_get answers it, or "no data".
package connect.wordgame.adventure.puzzle.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SyncServer {
    public final Map<Object, Object> saved = new ConcurrentHashMap<>();
    public final HttpServer http;

    public SyncServer(int port) throws IOException {
        Gson gson = new Gson();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            Map<?, ?> request = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), Map.class);
            Map<String, Object> answer = new HashMap<>();
            Object id = request.get("curId");
            if ("data_deleteAndUpdate".equals(request.get("method"))) {
                saved.put(id, request.get("data"));
                answer.put("status", "success");
            } else if (saved.containsKey(id)) {
                answer.put("status", "success");
                answer.put("data", saved.get(id));
            } else {
                answer.put("status", "no data");
            }
            byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
    }

    // Usage: SyncServer <port>; point the game at it with -Dsync.url=http://127.0.0.1:<port>/default/data
    public static void main(String[] args) throws IOException {
        new SyncServer(Integer.parseInt(args[0]));
    }
}
