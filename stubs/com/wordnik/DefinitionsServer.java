// Stand-in for Wordnik's word-definitions service: answers GET <base>/word.json/<word>/definitions
// with a JSON array of {partOfSpeech, text}, read from the local WordNet (`wn <word> -over`).
package com.wordnik;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DefinitionsServer {
    private static final Pattern PATH = Pattern.compile(".*/word\\.json/([^/]+)/definitions");
    private static final Pattern OVERVIEW = Pattern.compile("Overview of (\\w+) .*");
    private static final Pattern SENSE = Pattern.compile("\\d+\\. .*? -- \\((.*)\\)");

    public static void main(String[] args) throws IOException {
        System.out.println("http://127.0.0.1:" + start(Integer.parseInt(args[0])).getAddress().getPort() + "/v4");
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", DefinitionsServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        // The query string is never read, so api_key and limit change nothing; Wordnik turns down
        // a request that has no api_key.
        Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
        int status = 404;
        String body = "[]";
        try {
            if (m.matches()) {
                body = new Gson().toJson(definitions(m.group(1)));
                status = 200;
            }
        } catch (Exception e) {
            status = 500;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static List<Map<String, String>> definitions(String word) throws Exception {
        Process wn = new ProcessBuilder("wn", word.toLowerCase(), "-over").redirectErrorStream(true).start();
        List<Map<String, String>> list = new ArrayList<>();
        String partOfSpeech = null;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(wn.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                Matcher o = OVERVIEW.matcher(line), s = SENSE.matcher(line);
                if (o.matches()) {
                    partOfSpeech = o.group(1);
                } else if (s.matches()) {
                    // Entries carry only partOfSpeech and text, unlike Wordnik's fuller objects. A
                    // word that WordNet lacks gives 200 and an empty array, where Wordnik answers
                    // 404.
                    list.add(Map.of("partOfSpeech", partOfSpeech, "text", s.group(1)));
                }
            }
        }
        wn.waitFor();
        return list;
    }
}
