/*
 * Stand-in server for the two servers the app talks to, neither of which can be had here: the
 * vendor backend (GET shopifyapi/<name>?mid=.. answers <name>.json, for the mid in mid.txt) and
 * the store's Storefront GraphQL API (POST api/graphql). The GraphQL side parses the query text
 * and resolves it against store.json: node(id), collectionByHandle / productByHandle(handle) and
 * shop fields; a list in the data under a selection with "edges" is a connection, cut by first,
 * after, query, sortKey TITLE and reverse. It also serves the images in img/.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    public static final int PORT = 8089;
    private final HttpServer server;
    private final File data;
    private JsonObject store;

    private StubServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves the files of the given folder (stubs/data, or a test's copy of it). */
    public static StubServer start(File data) throws IOException {
        return new StubServer(data);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        try {
            if (path.equals("/api/graphql") && exchange.getRequestMethod().equals("POST")) {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                // Requests are answered without checking any access token header, unlike the
                // Storefront API, which rejects a request that lacks a valid storefront access
                // token.
                send(exchange, 200, "application/json", graphql(text).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/shopifyapi/") && query != null
                    && query.equals("mid=" + read("mid.txt").trim()) && file(path.substring(12) + ".json").isFile()) {
                send(exchange, 200, "application/json", Files.readAllBytes(file(path.substring(12) + ".json").toPath()));
            } else if (path.startsWith("/img/") && file(path.substring(1)).isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(file(path.substring(1)).toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("message", String.valueOf(e.getMessage()));
            JsonArray errors = new JsonArray();
            errors.add(error);
            JsonObject body = new JsonObject();
            body.add("errors", errors);
            send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private File file(String name) {
        return new File(data, name);
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- GraphQL: parse the selection, resolve it against store.json ----

    JsonObject graphql(String text) throws IOException {
        store = JsonParser.parseString(read("store.json")).getAsJsonObject();
        Parser parser = new Parser(text);
        List<Field> root = parser.selection();
        JsonObject body = new JsonObject();
        body.add("data", resolve(store, root));
        return body;
    }

    static class Field {
        String name;
        String fragmentOn;
        Map<String, String> args = new LinkedHashMap<>();
        List<Field> selection;
    }

    /** Reads {a,b(x:1,y:"s"){c},... on T{d}} into fields. */
    static class Parser {
        final String text;
        int at;

        Parser(String text) {
            this.text = text;
        }

        List<Field> selection() {
            List<Field> fields = new ArrayList<>();
            // The text must open directly with a brace, so a named operation, variables, aliases
            // or comments give a syntax error here, unlike the Storefront API, which accepts them.
            expect('{');
            while (text.charAt(at) != '}') {
                Field field = new Field();
                if (text.startsWith("... on ", at)) {
                    at += 7;
                    field.fragmentOn = name();
                    field.selection = selection();
                } else {
                    field.name = name();
                    if (text.charAt(at) == '(') {
                        at++;
                        while (text.charAt(at) != ')') {
                            String arg = name();
                            expect(':');
                            field.args.put(arg, value());
                            if (text.charAt(at) == ',') {
                                at++;
                            }
                        }
                        at++;
                    }
                    if (text.charAt(at) == '{') {
                        field.selection = selection();
                    }
                }
                fields.add(field);
                if (text.charAt(at) == ',') {
                    at++;
                }
            }
            at++;
            return fields;
        }

        String name() {
            int start = at;
            while (Character.isLetterOrDigit(text.charAt(at)) || text.charAt(at) == '_') {
                at++;
            }
            if (start == at) {
                throw new IllegalArgumentException("Syntax error at " + at + ": " + text);
            }
            return text.substring(start, at);
        }

        String value() {
            if (text.charAt(at) != '"') {
                return name();
            }
            StringBuilder value = new StringBuilder();
            for (at++; text.charAt(at) != '"'; at++) {
                char c = text.charAt(at);
                if (c == '\\') {
                    c = text.charAt(++at);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(text.substring(at + 1, at + 5), 16);
                        at += 4;
                    } else {
                        c = c == 'n' ? '\n' : c == 'r' ? '\r' : c;
                    }
                }
                value.append(c);
            }
            at++;
            return value.toString();
        }

        void expect(char c) {
            if (text.charAt(at++) != c) {
                throw new IllegalArgumentException("Expected " + c + " at " + (at - 1) + ": " + text);
            }
        }
    }

    private JsonElement resolve(JsonElement value, List<Field> selection) {
        if (value == null || value.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (value.isJsonPrimitive()) {
            return resolve(node(value.getAsString()), selection);
        }
        if (value.isJsonArray()) {
            JsonArray list = new JsonArray();
            for (JsonElement item : value.getAsJsonArray()) {
                list.add(selection == null ? item : resolve(item, selection));
            }
            return list;
        }
        JsonObject object = value.getAsJsonObject();
        JsonObject result = new JsonObject();
        for (Field field : selection) {
            if (field.fragmentOn != null) {
                if (object.has("__typename") && object.get("__typename").getAsString().equals(field.fragmentOn)) {
                    for (Map.Entry<String, JsonElement> e : resolve(object, field.selection).getAsJsonObject().entrySet()) {
                        result.add(e.getKey(), e.getValue());
                    }
                }
                continue;
            }
            result.add(field.name, field(object, field));
        }
        return result;
    }

    private JsonElement field(JsonObject object, Field field) {
        switch (field.name) {
            case "node":
                if (field.args.containsKey("id")) {
                    return resolve(node(field.args.get("id")), field.selection);
                }
                break;
            case "collectionByHandle":
                return resolve(byHandle("Collection", field.args.get("handle")), field.selection);
            case "productByHandle":
                return resolve(byHandle("Product", field.args.get("handle")), field.selection);
            case "customer":
                // Always null whatever token is passed, unlike the Storefront API, which returns
                // the customer for a valid customerAccessToken.
                return JsonNull.INSTANCE;
            case "transformedSrc":
                // Gives the stored src unchanged and ignores any size or crop arguments, unlike
                // the Storefront API, which returns a transformed image URL.
                return object.get("src");
            default:
                break;
        }
        JsonElement value = object.get(field.name);
        if (value != null && value.isJsonArray() && field.selection != null
                && field.selection.stream().anyMatch(f -> "edges".equals(f.name) || "pageInfo".equals(f.name))) {
            return connection(value.getAsJsonArray(), field);
        }
        if (field.selection == null) {
            return value == null ? JsonNull.INSTANCE : value;
        }
        return resolve(value, field.selection);
    }

    /** A list as a connection: filtered by query, sorted by TITLE, reversed, then after and first. */
    private JsonObject connection(JsonArray all, Field field) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : all) {
            JsonObject object = item.isJsonPrimitive() ? node(item.getAsString()) : item.getAsJsonObject();
            String query = field.args.get("query");
            // The query only matches as a case-insensitive substring of the title, unlike the
            // Storefront search syntax, which also matches terms in other fields.
            if (query == null || title(object).toLowerCase().contains(query.toLowerCase())) {
                items.add(object);
            }
        }
        // Only TITLE sorts, and any other sortKey such as PRICE keeps the order of store.json,
        // unlike the Storefront API, which sorts by it.
        if ("TITLE".equals(field.args.get("sortKey"))) {
            items.sort((a, b) -> title(a).compareTo(title(b)));
        }
        if ("true".equals(field.args.get("reverse"))) {
            java.util.Collections.reverse(items);
        }
        int start = field.args.containsKey("after") ? Integer.parseInt(field.args.get("after")) + 1 : 0;
        int end = field.args.containsKey("first") ? Math.min(items.size(), start + Integer.parseInt(field.args.get("first"))) : items.size();
        JsonObject result = new JsonObject();
        for (Field part : field.selection) {
            if (part.name.equals("pageInfo")) {
                JsonObject pageInfo = new JsonObject();
                // Only hasNextPage is set, so hasPreviousPage, startCursor or endCursor resolve to
                // null, unlike the Storefront API, which fills them.
                pageInfo.addProperty("hasNextPage", end < items.size());
                result.add("pageInfo", resolve(pageInfo, part.selection));
            } else if (part.name.equals("edges")) {
                JsonArray edges = new JsonArray();
                for (int i = start; i < end; i++) {
                    JsonObject edge = new JsonObject();
                    // The cursor is the item's index in the filtered list, such as "3", and after
                    // resumes at index 4, unlike the Storefront API, whose cursors are opaque
                    // strings.
                    edge.add("cursor", new JsonPrimitive(String.valueOf(i)));
                    edge.add("node", items.get(i));
                    edges.add(resolve(edge, part.selection));
                }
                result.add("edges", edges);
            }
        }
        return result;
    }

    private static String title(JsonObject object) {
        return object.has("title") ? object.get("title").getAsString() : "";
    }

    private JsonObject node(String id) {
        JsonElement node = store.getAsJsonObject("nodes").get(id);
        return node == null ? null : node.getAsJsonObject();
    }

    private JsonObject byHandle(String type, String handle) {
        for (Map.Entry<String, JsonElement> e : store.getAsJsonObject("nodes").entrySet()) {
            JsonObject node = e.getValue().getAsJsonObject();
            if (node.get("__typename").getAsString().equals(type) && node.get("handle").getAsString().equals(handle)) {
                return node;
            }
        }
        return null;
    }
}
