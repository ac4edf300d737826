// Stand-in for the app's backend: a JDK HTTP server on 127.0.0.1 answering the app's calls (all POST,
// envelope {"code","msg","result"}, token in header access_token) and serving uploads, downloads and
// the H5 pages. Start with `mvn -q -f stubs/server/pom.xml compile exec:java` (port from PORT).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class BackendServer {

    private final HttpServer http;
    final Store store;
    private final Api api;

    /** port 0 picks a free port; dataDir null keeps the state in memory only. */
    public BackendServer(int port, File dataDir) throws IOException {
        store = Store.open(dataDir);
        api = new Api(store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /**
     * One in-memory server per JVM (class loaders aside: the mark is a system property), on the loopback port that
     * system property server.url names, or a free one when it is unset; returns server.url, set to its address.
     */
    public static synchronized String shared() throws IOException {
        if (System.getProperty("backend.shared") == null) {
            String url = System.getProperty("server.url");
            int port = url == null ? 0 : Math.max(java.net.URI.create(url).getPort(), 0);
            System.setProperty("server.url", new BackendServer(port, null).baseUrl());
            System.setProperty("backend.shared", "started");
        }
        return System.getProperty("server.url");
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        String port = System.getProperty("PORT", System.getenv("PORT"));
        String dir = System.getProperty("data.dir");
        BackendServer s = new BackendServer(port == null ? 8080 : Integer.parseInt(port), dir == null ? null : new File(dir));
        System.out.println("backend server at " + s.baseUrl() + (dir == null ? "" : " (state in " + dir + ")"));
    }

    /** A failed call: code 111, or 999 for an unknown token. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail("111", msg);
    }

    /** One request: path suffix, body, token, and the message the handler answers with. */
    static class Req {
        String arg = "";
        String msg = "成功";
        String host;
        String token;
        byte[] body;
        String contentType;
        Store.User user;

        Store.User user() {
            if (user == null) {
                throw new Fail("999", "请重新登录");
            }
            return user;
        }

        JSONObject json() {
            Object o = body.length == 0 ? null : JSON.parse(new String(body, StandardCharsets.UTF_8));
            return o instanceof JSONObject ? (JSONObject) o : new JSONObject();
        }

        JSONArray array() {
            Object o = body.length == 0 ? null : JSON.parse(new String(body, StandardCharsets.UTF_8));
            if (!(o instanceof JSONArray)) {
                throw fail("数据格式错误");
            }
            return (JSONArray) o;
        }

        /** Files of a multipart field, each as {filename, contentType, data}. */
        List<Object[]> files(String field) {
            List<Object[]> out = new ArrayList<>();
            int b = contentType == null ? -1 : contentType.indexOf("boundary=");
            if (b < 0) {
                return out;
            }
            byte[] delim = ("--" + contentType.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length + 2;
                int end = indexOf(body, delim, start);
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (end < 0 || headEnd < 0 || headEnd > end) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                if (head.contains("name=\"" + field + "\"")) {
                    byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, end - 2);
                    out.add(new Object[]{between(head, "filename=\"", "\""), between(head, "Content-Type:", "\r\n"), data});
                }
                pos = end;
            }
            return out;
        }
    }

    private static String between(String s, String from, String to) {
        int i = s.indexOf(from);
        if (i < 0) {
            return "";
        }
        int j = s.indexOf(to, i + from.length());
        return s.substring(i + from.length(), j < 0 ? s.length() : j).trim();
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) {
                if (a[i + j] != p[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? baseUrl() : "http://" + host + "/";
            if (path.startsWith("h5/")) {
                String q = ex.getRequestURI().getQuery();
                String token = q != null && q.startsWith("token=") ? q.substring(6) : "";
                String page;
                synchronized (store) {
                    page = Pages.h5(path.substring(3), user(token), store);
                }
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8",
                        (page == null ? "<h3>404</h3>" : page).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("files/")) {
                Store.Upload u;
                synchronized (store) {
                    u = store.files.get(path.substring(6));
                }
                send(ex, u == null ? 404 : 200, u == null ? "text/plain" : u.contentType, u == null ? new byte[0] : u.data);
            } else if (path.startsWith("download/")) {
                byte[] apk = Pages.apk(path.substring(9));
                send(ex, apk == null ? 404 : 200, "application/vnd.android.package-archive", apk == null ? new byte[0] : apk);
            } else {
                Req r = new Req();
                r.host = host;
                r.token = ex.getRequestHeaders().getFirst("access_token");
                r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
                r.body = ex.getRequestBody().readAllBytes();
                send(ex, 200, "application/json; charset=utf-8", call(path, r).toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Store.User user(String token) {
        Integer id = token == null ? null : store.tokens.get(token);
        return id == null ? null : store.users.get(id);
    }

    private JSONObject call(String path, Req r) {
        JSONObject env = new JSONObject(true);
        synchronized (store) {
            try {
                Api.Handler h = api.route(path, r);
                if (h == null) {
                    throw fail("无此接口: " + path);
                }
                boolean hasToken = r.token != null && !r.token.isEmpty();
                r.user = user(r.token);
                if (hasToken && r.user == null && !path.equals(Api.LOGIN)) {
                    throw new Fail("999", "请重新登录");
                }
                Object result = h.run(r);
                store.save();
                env.put("code", "000");
                env.put("msg", r.msg);
                env.put("result", result);
            } catch (Fail f) {
                env.put("code", f.code);
                env.put("msg", f.getMessage());
            } catch (Exception e) {
                env.put("code", "111");
                env.put("msg", "请求错误: " + e.getMessage());
            }
        }
        return env;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
