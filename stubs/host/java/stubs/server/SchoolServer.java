/*
 * Stand-in for the school's server, which can't be had here: a small working replacement of
 * https://<ipAddress>[:<port>]/service/padService/<action> (utils/ServerUtils, utils/Constans).
 * The JDK's HttpsServer on 127.0.0.1 at a free port, key stubs/host/resources/server.p12
 * (password "changeit", for 127.0.0.1/localhost), data in memory seeded from
 * stubs/host/resources/server-seed.json. Compiled with the tests, not into the app.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SchoolServer {
    public static final String PATH = "/service/padService/";
    public static final String KEYSTORE_PASSWORD = "changeit";
    /** The seeded accounts (server-seed.json): a teacher (type 3) and a type-4 account. */
    public static final String TEACHER_ACCOUNT = "teacher";
    public static final String TEACHER_PASSWORD = "123456";
    public static final String QUDAO_ACCOUNT = "qudao";
    public static final String QUDAO_PASSWORD = "654321";

    /** A lesson as the app recorded it. */
    public static final class Lesson {
        public final int inClassId;
        /** The addCourseStartInfo params. */
        public final JsonObject start;
        /** The addRealTimeHeartInfo params (class record with its students' records), in arrival order. */
        public final List<JsonObject> records = new ArrayList<>();
        /** The addCourseEnd params; null until the lesson is ended. */
        public JsonObject end;

        Lesson(int inClassId, JsonObject start) {
            this.inClassId = inClassId;
            this.start = start;
        }
    }

    private final HttpsServer http;
    private final ExecutorService executor;
    private final SchoolData data;

    private SchoolServer(HttpsServer http, ExecutorService executor, SchoolData data) {
        this.http = http;
        this.executor = executor;
        this.data = data;
    }

    /** Binds 127.0.0.1 at a free port and serves until stop(). */
    public static SchoolServer start() throws Exception {
        char[] password = KEYSTORE_PASSWORD.toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = open("server.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        JsonObject seed;
        try (Reader reader = new InputStreamReader(open("server-seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpsServer http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "school-server");
            t.setDaemon(true);
            return t;
        });
        SchoolServer server = new SchoolServer(http, executor, new SchoolData(seed));
        http.createContext(PATH, server::handle);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Copies of the recorded lessons, oldest first. */
    public List<Lesson> lessons() {
        return data.lessonsCopy();
    }

    /** The current password of a seeded account (updUserPwd changes it), null for an unknown one. */
    public String passwordOf(String account) {
        return data.passwordOf(account);
    }

    private static InputStream open(String name) throws IOException {
        InputStream in = SchoolServer.class.getResourceAsStream("/" + name);
        return in != null ? in : new FileInputStream(new File("stubs/host/resources", name));
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject response;
        try {
            String action = exchange.getRequestURI().getPath().substring(PATH.length());
            boolean post = "POST".equals(exchange.getRequestMethod());
            JsonObject params;
            String token = null;
            if (post) {
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                JsonObject request = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("request");
                params = request.getAsJsonObject("params");
                JsonElement t = request.get("token");
                token = t == null || t.isJsonNull() ? null : t.getAsString();
            } else {
                params = query(exchange.getRequestURI().getRawQuery());
            }
            response = data.handle(action, params == null ? new JsonObject() : params, token, post);
        } catch (SchoolData.Refused e) {
            response = SchoolData.reply("02", e.getMessage(), null);
        } catch (RuntimeException e) {
            response = SchoolData.reply("02", "请求格式错误", null);
        }
        JsonObject envelope = new JsonObject();
        envelope.add("response", response);
        byte[] out = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject query(String rawQuery) throws IOException {
        JsonObject params = new JsonObject();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
