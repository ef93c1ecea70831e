// Stand-in for the dataset server that the app's ApiService calls, for local runs and tests.
// It serves login, tags, version list, dataset upload and image upload from the data files
// users.json, tags.json and versions.json, and stores uploads under uploadDir.
package com.syrafen.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DatasetServer {

    private final File dataDir;
    private final File uploadDir;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final List<String> tokens = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public DatasetServer(File dataDir, File uploadDir) {
        this.dataDir = dataDir;
        this.uploadDir = uploadDir;
    }

    /** Binds 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public int start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The token header of each request received, in order (null when absent). */
    public List<String> tokens() {
        synchronized (tokens) {
            return new ArrayList<>(tokens);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        tokens.add(ex.getRequestHeaders().getFirst("token"));
        byte[] body = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        JsonObject reply;
        try {
            if (method.equals("POST") && path.equals("/api/app/auth/login")) {
                reply = login(body);
            } else if (method.equals("GET") && path.equals("/api/app/data/tags")) {
                reply = ok(readJson("tags.json"));
            } else if (method.equals("GET") && path.equals("/api/app/data/version/list")) {
                reply = ok(readJson("versions.json"));
            } else if (method.equals("POST") && path.equals("/api/app/data/upload/dataset")) {
                reply = upload(ex, body, "dataset", "dataSetId", "files", true);
            } else if (method.equals("POST") && path.equals("/api/app/data/upload/img")) {
                reply = upload(ex, body, "img", "dataSetVersionId", "file", false);
            } else {
                reply = fail(404, "接口不存在");
            }
        } catch (Exception e) {
            reply = fail(500, "服务器错误：" + e.getMessage());
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject login(byte[] body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        for (JsonElement u : readJson("users.json").getAsJsonArray()) {
            JsonObject user = u.getAsJsonObject();
            if (user.get("account").getAsString().equals(form.get("account"))
                    && user.get("password").getAsString().equals(form.get("password"))) {
                return ok(new JsonPrimitive(UUID.randomUUID().toString().replace("-", "")));
            }
        }
        return fail(401, "账号或密码错误");
    }

    /** Stores the file part under uploadDir/kind/id/filename, after checking the id is a known version. */
    private JsonObject upload(HttpExchange ex, byte[] body, String kind, String idField, String fileField,
                              boolean withTags) throws IOException {
        Map<String, Part> parts = parseMultipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
        Part idPart = parts.get(idField);
        String id = idPart == null ? "" : idPart.text();
        if (!versionIds().contains(id)) {
            return fail(404, "数据集版本不存在");
        }
        Part file = parts.get(fileField);
        if (file == null || file.filename == null || file.filename.isEmpty()) {
            return fail(400, "缺少上传文件");
        }
        File dir = new File(uploadDir, kind + File.separator + id);
        File target = new File(dir, new File(file.filename).getName());
        if (target.exists()) {
            return fail(409, "文件已存在");
        }
        dir.mkdirs();
        Files.write(target.toPath(), file.data);
        if (withTags) {
            Part tags = parts.get("tags");
            Files.writeString(new File(dir, target.getName() + ".tags").toPath(),
                    (tags == null ? "" : tags.text()) + "\n");
        }
        return ok(null);
    }

    private List<String> versionIds() throws IOException {
        List<String> ids = new ArrayList<>();
        for (JsonElement d : readJson("versions.json").getAsJsonArray()) {
            for (JsonElement v : d.getAsJsonObject().getAsJsonArray("versionList")) {
                ids.add(v.getAsJsonObject().get("id").getAsString());
            }
        }
        return ids;
    }

    private JsonElement readJson(String name) throws IOException {
        return JsonParser.parseString(Files.readString(new File(dataDir, name).toPath(), StandardCharsets.UTF_8));
    }

    private static JsonObject ok(JsonElement data) {
        return reply(200, "成功", data, true);
    }

    private static JsonObject fail(int code, String msg) {
        return reply(code, msg, null, false);
    }

    /** The BaseResponse JSON: code, msg, data, success. */
    private static JsonObject reply(int code, String msg, JsonElement data, boolean success) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", data);
        r.addProperty("success", success);
        return r;
    }

    /** One multipart/form-data part: its filename (null for text fields) and raw bytes. */
    private static class Part {
        String filename;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** Splits a multipart/form-data body on its boundary; part bodies are kept as raw bytes. */
    private static Map<String, Part> parseMultipart(String contentType, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) {
            return parts;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] first = Arrays.copyOfRange(delim, 2, delim.length);
        int pos = indexOf(body, first, 0);
        while (pos >= 0) {
            int start = pos + first.length;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break; // closing boundary
            }
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = indexOf(body, delim, start);
            if (headerEnd < 0 || end < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            part.data = Arrays.copyOfRange(body, headerEnd + 4, end);
            String name = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    name = param(line, "name");
                    part.filename = param(line, "filename");
                }
            }
            if (name != null) {
                parts.put(name, part);
            }
            pos = end + 2;
        }
        return parts;
    }

    /** The value of key="..." in a Content-Disposition line, or null. */
    private static String param(String line, String key) {
        for (String p : line.split(";")) {
            String t = p.trim();
            if (t.startsWith(key + "=")) {
                String v = t.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Args: [dataDir] [uploadDir] [port]; serves until killed. */
    public static void main(String[] args) {
        File dataDir = new File(args.length > 0 ? args[0] : "stubs/server-data");
        File uploadDir = new File(args.length > 1 ? args[1] : "target/server-uploads");
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 8080;
        int bound = new DatasetServer(dataDir, uploadDir).start(port);
        System.out.println("http://127.0.0.1:" + bound + "/");
    }
}
