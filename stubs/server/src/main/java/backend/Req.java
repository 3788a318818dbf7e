// Stand-in for the app's back end: one request (host, path, query, form or multipart body, token) and its reply.
package backend;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Req {
    final HttpExchange ex;
    final String method, host, path;
    final Map<String, List<String>> query = new LinkedHashMap<>(), body = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        method = ex.getRequestMethod();
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
        path = ex.getRequestURI().getPath();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);
        byte[] bytes = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) parseMultipart(bytes, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        else if (bytes.length > 0) parseUrlEncoded(new String(bytes, StandardCharsets.UTF_8), body);
    }

    private static void parseUrlEncoded(String s, Map<String, List<String>> params) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    /** Text parts go to params, parts with a file name (or binary content) to files. */
    private void parseMultipart(byte[] all, String boundary) {
        String text = new String(all, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) files.put(name.group(1), bytes);
            else body.computeIfAbsent(name.group(1), x -> new ArrayList<>()).add(new String(bytes, StandardCharsets.UTF_8));
        }
    }

    /** The first value of a body parameter, else of a query parameter, or null. */
    String p(String name) {
        List<String> v = all(name);
        return v.isEmpty() ? null : v.get(0);
    }

    String p(String name, String otherwise) {
        String v = p(name);
        return v == null || v.isEmpty() ? otherwise : v;
    }

    int i(String name, int otherwise) {
        try {
            return Integer.parseInt(p(name));
        } catch (Exception e) {
            return otherwise;
        }
    }

    List<String> all(String name) {
        List<String> v = new ArrayList<>(body.getOrDefault(name, List.of()));
        v.addAll(query.getOrDefault(name, List.of()));
        return v;
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** The session token from the token header, else from the body or query. */
    String token() {
        String t = header("token");
        return t != null && !t.isEmpty() ? t : p("token", "");
    }

    /** The groups of the path when the method and the whole path match, else null. */
    String[] at(String m, String regex) {
        if (m != null && !m.equals(method)) return null;
        Matcher matcher = Pattern.compile(regex).matcher(path);
        if (!matcher.matches()) return null;
        String[] g = new String[matcher.groupCount() + 1];
        for (int i = 0; i <= matcher.groupCount(); i++) g[i] = matcher.group(i);
        return g;
    }

    boolean json(int status, JsonElement body) throws IOException {
        return send(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    boolean send(int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        return true;
    }
}
