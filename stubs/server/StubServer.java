// Stand-in for the shop's PHP backend (/admin/mapi2/<area>.php, /mapi2/category.php, /mapi2/index.php)
// and its image and download hosts: HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 for every host name in the app.
// The acts themselves are in Backend; the data comes from seed.json next to this file.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    private static final String SMS_KEY = "stub.sms.";

    /**
     * The stand-in's "phone": the last SMS code sent to each mobile (mobile -> code). A code is
     * removed once it has been used. Held in system properties, so every class loader of the JVM
     * (Robolectric loads this class into its sandbox) sees the same phone.
     */
    public static final Map<String, String> SMS_CODES = new AbstractMap<String, String>() {
        @Override
        public Set<Entry<String, String>> entrySet() {
            Set<Entry<String, String>> set = new LinkedHashSet<>();
            for (String key : System.getProperties().stringPropertyNames()) {
                if (key.startsWith(SMS_KEY)) {
                    set.add(new SimpleEntry<>(key.substring(SMS_KEY.length()), System.getProperty(key)));
                }
            }
            return set;
        }

        @Override
        public String get(Object mobile) {
            return System.getProperty(SMS_KEY + mobile);
        }

        @Override
        public String put(String mobile, String code) {
            return System.setProperty(SMS_KEY + mobile, code);
        }

        @Override
        public String remove(Object mobile) {
            return (String) System.getProperties().remove(SMS_KEY + mobile);
        }
    };

    static final JsonObject SEED = loadSeed();

    /** The seeded merchant account (the first one in seed.json). */
    public static final String MOBILE;
    public static final String PASSWORD;
    public static final String ADMIN_ID;
    public static final String SHOP_NAME;

    static {
        JsonObject m = SEED.getAsJsonArray("merchants").get(0).getAsJsonObject();
        MOBILE = m.get("mobile").getAsString();
        PASSWORD = m.get("password").getAsString();
        ADMIN_ID = m.get("admin_id").getAsString();
        SHOP_NAME = m.get("shop_name").getAsString();
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern PHP = Pattern.compile("/admin/mapi2/(merchants_user|merchants_setting|merchants_join|goods"
            + "|order_manager|client_manager|statistics|income_manager)\\.php|/mapi2/(category|index)\\.php");
    private static Backend backend;

    private StubServer() {
    }

    /**
     * Starts HTTP (port from stub.httpPort, default 80) and HTTPS (stub.httpsPort, default 443,
     * key store from stub.keystore, default target/server.p12, PKCS12, password changeit) on
     * 127.0.0.1, once per JVM.
     */
    public static synchronized void start() {
        if (System.getProperty("stub.server.started") != null) {
            return;
        }
        backend = new Backend(SEED);
        int httpPort = Integer.getInteger("stub.httpPort", 80);
        int httpsPort = Integer.getInteger("stub.httpsPort", 443);
        Exception[] failure = new Exception[1];
        // Started from a daemon thread, so the servers' dispatcher threads are daemons too and
        // do not keep the JVM alive.
        Thread starter = new Thread(() -> {
            HttpServer http = null;
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50);
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/server.p12"))) {
                    keys.load(in, "changeit".toCharArray());
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
                kmf.init(keys, "changeit".toCharArray());
                SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
                ssl.init(kmf.getKeyManagers(), null, null);
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 50);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                for (HttpServer server : new HttpServer[]{http, https}) {
                    server.createContext("/", StubServer::handle);
                    server.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "stub-server");
                        t.setDaemon(true);
                        return t;
                    }));
                    server.start();
                }
            } catch (Exception e) {
                if (http != null) {
                    http.stop(0);
                }
                failure[0] = e;
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (failure[0] != null) {
            throw new IllegalStateException("stub server did not start: " + failure[0], failure[0]);
        }
        System.setProperty("stub.server.started", "http " + httpPort + ", https " + httpsPort);
    }

    /**
     * The platform's side of a shop review: approves the shop (it may then enter the dashboard)
     * or rejects it with a reason. There is no act for this in the app.
     */
    public static void audit(String adminId, boolean pass, String message) {
        synchronized (backend) {
            backend.audit(adminId, pass, message);
        }
    }

    /**
     * The platform's side of publishing a new app version (update type "0" optional, else
     * forced). There is no act for this in the app.
     */
    public static void release(String version, String updateType) {
        synchronized (backend) {
            backend.release(version, updateType);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server: " + System.getProperty("stub.server.started") + ", account " + MOBILE + " / " + PASSWORD);
        Thread.currentThread().join();
    }

    private static JsonObject loadSeed() {
        Path path = Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"));
        try {
            InputStream in = Files.exists(path) ? Files.newInputStream(path) : StubServer.class.getResourceAsStream("seed.json");
            if (in == null) {
                throw new IllegalStateException("seed.json not found at " + path.toAbsolutePath());
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            // Tests' hook for a failing network: a file name listed as stub.fail.<name> answers 500.
            if (System.getProperty("stub.fail." + path.substring(path.lastIndexOf('/') + 1)) != null) {
                send(ex, 500, "text/plain", "failing".getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            if (path.endsWith(".apk")) {
                byte[] apk;
                synchronized (backend) {
                    apk = backend.apk();
                }
                send(ex, 200, "application/vnd.android.package-archive", apk, null);
                return;
            }
            if (!path.endsWith(".php")) {
                byte[] data;
                synchronized (backend) {
                    data = backend.uploads.get(path.substring(path.lastIndexOf('/') + 1));
                }
                String type = data == null || path.endsWith(".png") ? "image/png" : "image/jpeg";
                send(ex, 200, type, data != null ? data : png(path), null);
                return;
            }
            Matcher matcher = PHP.matcher(path);
            if (!matcher.matches()) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            Backend.Req req = new Backend.Req();
            req.area = matcher.group(1) != null ? matcher.group(1) : matcher.group(2);
            req.host = host == null ? "shop.example" : host;
            req.p = new HashMap<>();
            req.files = new ArrayList<>();
            form(ex.getRequestURI().getRawQuery(), req.p);
            byte[] body = readAll(ex.getRequestBody());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
                multipart(body, contentType, req.p, req.files);
            } else {
                form(new String(body, StandardCharsets.UTF_8), req.p);
            }
            req.act = req.p.getOrDefault("act", "");
            req.sid = sessionId(ex.getRequestHeaders().get("Cookie"));
            if (!(ex instanceof HttpsExchange)) {
                // What came over plain HTTP, as stub.plain.<area>/<act>, for the tests.
                System.setProperty("stub.plain." + req.area + "/" + req.act, "1");
            }
            JsonObject result;
            synchronized (backend) {
                req.sid = backend.sessions.containsKey(req.sid) ? req.sid : null;
                result = backend.call(req);
            }
            String cookie = req.setCookie ? "PHPSESSID=" + req.sid + "; path=/" : null;
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8), cookie);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, String cookie) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (cookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", cookie);
        }
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The session id from the Cookie header: PHPSESSID=..., or a bare id. */
    private static String sessionId(List<String> headers) {
        if (headers == null) {
            return null;
        }
        String found = null;
        for (String header : headers) {
            for (String part : header.split(";")) {
                String token = part.trim();
                if (token.startsWith("PHPSESSID=")) {
                    return token.substring("PHPSESSID=".length());
                }
                if (!token.contains("=") && !token.isEmpty()) {
                    found = token;
                }
            }
        }
        return found;
    }

    private static void form(String raw, Map<String, String> params) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                params.put(key, value);
            }
        }
    }

    /** multipart/form-data: fields go into params, parts with a file name into files. */
    private static void multipart(byte[] body, String contentType, Map<String, String> params, List<Backend.Upload> files) {
        Matcher b = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) {
            return;
        }
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int head = indexOf(body, headEnd, start);
            if (head > 0 && head < next) {
                String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (fileName == null && Pattern.compile("(?i)content-type:\\s*(image/|application/octet-stream)").matcher(headers).find()) {
                    fileName = name == null || name.isEmpty() ? "file" : name;
                }
                if (fileName != null) {
                    if (content.length > 0) {
                        files.add(new Backend.Upload(name, fileName, content));
                    }
                } else if (name != null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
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

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A 48x48 PNG in one colour picked from the name, for every image the app asks for. */
    static byte[] png(String name) throws IOException {
        int size = 48;
        int hash = name.hashCode();
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) {
                    z.write(96 + (hash & 127));
                    z.write(96 + ((hash >> 8) & 127));
                    z.write(96 + ((hash >> 16) & 127));
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
