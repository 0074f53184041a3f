// Stand-in for the servers the app and its maker's libraries call: one loopback HTTP server for the app's API, its web pages and the sign-in (passport) service.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Start with {@link #start(int)} (0 picks a free port) and point the app at {@link #baseUrl()}
 * through its server setting (prefs BF_DATE server_type / server_url). Paths:
 * /client/android?method=NAME (the app's API), /api/passport/..., /api/safecenter/..., /x/...
 * (the maker's sign-in, account, fingerprint, config and report calls), /img/ID (uploaded images),
 * /bilibili.app.resource.v1.Module/List (gRPC list of the seed's resource packs), /mod/POOL/NAME (a pack's file),
 * /bilibili.app.playurl.v1.PlayURL/PlayConf and PlayConfEdit (the player's cloud settings),
 * /config/ENV/... and /ab/ENV/... (the maker's remote config and A/B flags: one-entry zips, see ApiServer.remoteConfig;
 * every answer names their version in APP-CONFIG-VERSION and APP-AB-VERSION),
 * anything else a web page: the app's own copy under src/main/assets (property localserver.pages)
 * where it has one, else a plain page.
 */
public final class LocalServer {

    private final HttpServer server;
    public final ApiServer api;
    public final PassportServer passport;
    private ServerSocket tunnels;

    private LocalServer(HttpServer server, ApiServer api, PassportServer passport) {
        this.server = server;
        this.api = api;
        this.passport = passport;
    }

    public static LocalServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        PassportServer passport = new PassportServer();
        ApiServer api = new ApiServer(passport);
        LocalServer local = new LocalServer(http, api, passport);
        http.createContext("/", exchange -> local.handle(exchange));
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return local;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** What the app's server setting (server_url) takes: scheme, loopback host and port. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        try {
            if (tunnels != null) tunnels.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * What the JVM's proxy setting (https.proxyHost=127.0.0.1, https.proxyPort) takes for the https calls that no
     * server setting reaches (the older event reports to report.example): a CONNECT proxy whose tunnels end here, in
     * TLS with report_certificate.pem (report.example, on the sign-in key).
     */
    public synchronized int tunnelPort() throws Exception {
        if (tunnels == null) {
            tunnels = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            SSLSocketFactory tls = tls(true).getSocketFactory();
            server.getExecutor().execute(() -> {
                try {
                    while (true) {
                        Socket client = tunnels.accept();
                        server.getExecutor().execute(() -> tunnel(client, tls));
                    }
                } catch (IOException closed) {
                }
            });
        }
        return tunnels.getLocalPort();
    }

    /** The tunnels' TLS: this server's side (key and certificate), or a caller's trust in that certificate alone. */
    public SSLContext tls(boolean serverSide) throws Exception {
        Certificate cert;
        try (InputStream in = LocalServer.class.getResourceAsStream("report_certificate.pem")) {
            cert = CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        KeyStore keys = KeyStore.getInstance(KeyStore.getDefaultType());
        keys.load(null);
        char[] password = "tls".toCharArray();
        SSLContext context = SSLContext.getInstance("TLS");
        if (serverSide) {
            keys.setKeyEntry("tls", passport.privateKey, password, new Certificate[]{cert});
            KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            km.init(keys, password);
            context.init(km.getKeyManagers(), null, null);
        } else {
            keys.setCertificateEntry("tls", cert);
            TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tm.init(keys);
            context.init(null, tm.getTrustManagers(), null);
        }
        return context;
    }

    /** One tunnel: its CONNECT answered, then TLS, whose requests go on to this server and its answers back. */
    private void tunnel(Socket client, SSLSocketFactory tls) {
        try (Socket c = client; Socket to = new Socket(InetAddress.getLoopbackAddress(), port())) {
            InputStream in = c.getInputStream();
            // Only the CONNECT request's end is looked for: the loop stops at the blank line, that
            // is, four CR or LF bytes in a row. Its target host is never read, so unlike a real
            // CONNECT proxy, every tunnel ends at this server.
            for (int n = 0, b; n < 4 && (b = in.read()) >= 0; ) n = b == '\r' || b == '\n' ? n + 1 : 0;
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            // Each tunnel shows the same certificate, report_certificate.pem, whatever host the
            // client asked for. A client that does not trust that certificate, as tls(false) sets
            // up, fails the handshake.
            SSLSocket s = (SSLSocket) tls.createSocket(c, null, c.getPort(), true);
            s.setUseClientMode(false);
            server.getExecutor().execute(() -> {
                try {
                    to.getInputStream().transferTo(s.getOutputStream());
                } catch (IOException closed) {
                }
            });
            s.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException closed) {
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = Request.read(exchange);
            String path = exchange.getRequestURI().getPath();
            Reply reply;
            if (path.startsWith("/client/android")) {
                reply = api.handle(request);
            } else if (path.equals("/bilibili.app.resource.v1.Module/List")) {
                reply = api.modList(request);
            } else if (path.equals("/bilibili.app.playurl.v1.PlayURL/PlayConf")) {
                reply = api.playConf();
            } else if (path.equals("/bilibili.app.playurl.v1.PlayURL/PlayConfEdit")) {
                reply = api.playConfEdit(request);
            } else if (path.startsWith("/mod/")) {
                reply = api.modFile(path.substring(5));
            } else if (path.startsWith("/img/")) {
                reply = api.image(path.substring(5));
            } else if (path.startsWith("/config/") || path.startsWith("/ab/")) {
                reply = api.remoteConfig(path, request);
            } else if (passport.serves(path)) {
                reply = passport.handle(path, request);
            } else {
                reply = api.page(path, request);
            }
            byte[] body = reply.body.getBytes(StandardCharsets.UTF_8);
            if (reply.bytes != null) body = reply.bytes;
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            // as the maker's servers do: the newest remote config and A/B versions, which the app's ConfigManager fetches
            exchange.getResponseHeaders().set("APP-CONFIG-VERSION", String.valueOf(ApiServer.REMOTE_VERSION));
            exchange.getResponseHeaders().set("APP-AB-VERSION", String.valueOf(ApiServer.REMOTE_VERSION));
            // grpc-status is sent as an ordinary response header, before the body. A gRPC server
            // sends it in the trailers that follow the message, except in a response that has no
            // message.
            if (reply.contentType.startsWith("application/grpc")) exchange.getResponseHeaders().set("grpc-status", "0");
            exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** An answer: status, content type and text (or bytes for images). */
    static final class Reply {
        final int status;
        final String contentType;
        final String body;
        byte[] bytes;

        Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** A request's parameters from its query and its body (form, JSON or multipart), and its headers. */
    static final class Request {
        final String method;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        String json;
        byte[] raw;

        Request(String method) {
            this.method = method;
        }

        static Request read(HttpExchange exchange) throws IOException {
            Request r = new Request(exchange.getRequestMethod());
            for (String h : exchange.getRequestHeaders().keySet()) {
                r.headers.put(h.toLowerCase(), exchange.getRequestHeaders().getFirst(h));
            }
            parsePairs(exchange.getRequestURI().getRawQuery(), r.query);
            byte[] body = readAll(exchange.getRequestBody());
            if ("gzip".equals(r.headers.get("content-encoding"))) body = readAll(new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(body)));
            r.raw = body;
            String type = String.valueOf(r.headers.get("content-type"));
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type, r);
            } else if (text.trim().startsWith("{")) {
                r.json = text;
            } else if (!text.isEmpty()) {
                parsePairs(text, r.form);
            }
            return r;
        }

        static void parsePairs(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(decode(k), decode(v));
            }
        }

        /** Percent-decoding only: OkHttp leaves '+' as it is in queries and encodes it in forms. */
        static String decode(String s) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < b.length; i++) {
                if (b[i] == '%' && i + 2 < b.length) {
                    try {
                        out.write(Integer.parseInt(new String(b, i + 1, 2, StandardCharsets.US_ASCII), 16));
                        i += 2;
                        continue;
                    } catch (NumberFormatException ignored) {
                    }
                }
                out.write(b[i]);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }

        static void parseMultipart(byte[] body, String type, Request r) {
            int at = type.indexOf("boundary=");
            if (at < 0) return;
            String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
            String latin = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : latin.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    r.files.put(name.group(1), bytes);
                } else {
                    r.form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** The README's start: `java -cp target/classes localserver.LocalServer [port]`. */
    public static void main(String[] args) throws Exception {
        LocalServer local = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("local servers at " + local.baseUrl());
        Thread.currentThread().join();
    }
}
