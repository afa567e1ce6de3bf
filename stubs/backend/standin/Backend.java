/*
 * Stand-in for the app's server (not the real one): a small HTTP backend on the jotno.server address
 * (127.0.0.1 unless set), ports 8080
 * (core services), 8182 (admin endpoint) and 4300 (files and web pages). It keeps its data in memory,
 * seeded from stubs/backend/seed.json, stores what the app posts and answers later reads from it.
 * Tests and the start command run it in the same JVM, with -Djotno.server=127.0.0.1.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Backend {

    public static final String CORE = "/sqph-core-services/services/v1.0/";
    public static final String ADMIN = "/adminendpoint/";

    /** One request as the routes see it. */
    public static class Call {
        public String method, path, body;
        public byte[] raw;
        public Map<String, String> query = new LinkedHashMap<>();

        public String q(String name) {
            return query.containsKey(name) ? query.get(name) : "";
        }

        public JSONObject json() throws Exception {
            return new JSONObject(body);
        }
    }

    /** A route answers a call: a String or JSON value is sent as JSON text, a byte[] as it is. */
    public interface Route {
        Object answer(Call call) throws Exception;
    }

    private static final List<Object[]> ROUTES = new ArrayList<>();
    /** The data, seeded from seed.json; routes read and change it under its lock. */
    public static JSONObject data;
    private static List<HttpServer> servers;

    public static void route(String method, int port, String pathPrefix, Route route) {
        ROUTES.add(new Object[]{method, port, pathPrefix, route});
    }

    @SuppressWarnings("unchecked")
    public static synchronized void start() throws Exception {
        Object earlier = System.getProperties().get("standin.servers");
        if (servers != null && servers == earlier) {
            return;
        }
        if (data == null) {
            data = new JSONObject(new String(Files.readAllBytes(new File("stubs/backend/seed.json").toPath()), StandardCharsets.UTF_8));
            CoreApi.register();
            AccountApi.register();
            DocumentsApi.register();
            AppointmentApi.register();
            HraApi.register();
            LifestyleApi.register();
            PaymentGateway.register();
        }
        // Robolectric loads these classes again for each kind of sandbox: the servers of another
        // copy are stopped, so that this copy's data answers.
        if (earlier != null) {
            for (HttpServer server : (List<HttpServer>) earlier) {
                server.stop(0);
            }
        }
        servers = new ArrayList<>();
        for (int port : new int[]{8080, 8182, 4300}) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(System.getProperty("jotno.server", "127.0.0.1"), port), 0);
                server.createContext("/", exchange -> serve(port, exchange));
                server.start();
                servers.add(server);
            } catch (BindException e) {
                throw new IllegalStateException("port " + port + " is taken", e);
            }
        }
        System.getProperties().put("standin.servers", servers);
    }

    private static void serve(int port, HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        // A path starting "//" is read as an authority ("//uploads/a" gives authority "uploads"): put it back.
        String authority = exchange.getRequestURI().getScheme() == null ? exchange.getRequestURI().getRawAuthority() : null;
        call.path = ((authority == null ? "" : "/" + authority) + exchange.getRequestURI().getRawPath()).replaceAll("/{2,}", "/");
        call.path = URLDecoder.decode(call.path, "UTF-8");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            call.query = form(query);
        }
        call.raw = readAll(exchange.getRequestBody());
        call.body = new String(call.raw, StandardCharsets.UTF_8);
        int status = 404;
        byte[] out = "{\"message\":\"Not found\"}".getBytes(StandardCharsets.UTF_8);
        String type = "application/json";
        for (Object[] r : ROUTES) {
            if (r[0].equals(call.method) && (int) r[1] == port && call.path.startsWith((String) r[2])) {
                try {
                    Object answer;
                    synchronized (Backend.class) {
                        answer = ((Route) r[3]).answer(call);
                    }
                    if (answer instanceof byte[]) {
                        out = (byte[]) answer;
                        type = "application/octet-stream";
                    } else {
                        out = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
                        type = String.valueOf(answer).startsWith("<") ? "text/html" : type;
                    }
                    status = 200;
                } catch (Exception e) {
                    status = 500;
                    out = ("{\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
                }
                break;
            }
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The fields of a URL-encoded form or query ("a=1&b=2"). */
    public static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /** The list stored under key, made when missing. */
    public static JSONArray list(String key) {
        if (!data.has(key)) {
            try {
                data.put(key, new JSONArray());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return data.optJSONArray(key);
    }

    /** {"message":"Success","data":value}, or the given message alone when value is null. */
    public static JSONObject reply(String message, Object value) throws Exception {
        JSONObject reply = new JSONObject().put("message", message);
        return value == null ? reply : reply.put("data", value);
    }

    /** The entries of a list whose field equals value. */
    public static JSONArray where(JSONArray list, String field, String value) {
        JSONArray found = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            if (value.equals(list.optJSONObject(i).optString(field))) {
                found.put(list.optJSONObject(i));
            }
        }
        return found;
    }
}
