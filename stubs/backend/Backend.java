/*
 * The stand-in backend (not the real service, which cannot be had here): a small HTTP/1.1 server
 * on 127.0.0.1 that the app reaches through the JVM's standard proxy settings, so the code's host
 * names stay as they are. Plain http calls arrive with an absolute URI, https ones as CONNECT
 * host:443, answered with a certificate made for the run (the JDK's keytool); an https host takes
 * no plain http call (403). Calls are answered by Handlers from the data folder
 * (stubs/backend/data); GET /img/<name> serves a placeholder PNG.
 * JDK only; one request per connection (Connection: close).
 */
package backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public final class Backend {
    /** The https host names the code calls: the run's certificate names each of them. */
    static final String[] TLS_HOSTS = {"api.service.example", "api.beacon-service.example",
            "mb.api.cloud.calralix.com", "api.sample-service.example", "localhost"};

    private final ServerSocket server;
    private final File keyStore;
    private final File trustStore;
    private final String password = "backend";
    private final SSLContext tls;
    private final SSLContext clientTls;
    private final Handlers handlers;

    /** Serves the default data folder (system property backend.data, else stubs/backend/data). */
    public Backend() throws Exception {
        this(0, defaultDataDir());
    }

    /** port 0 = any free port (see getPort). */
    public Backend(int port, File dataDir) throws Exception {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        File dir = Files.createTempDirectory("backend").toFile();
        keyStore = new File(dir, "backend.p12");
        trustStore = new File(dir, "trust.p12");
        dir.deleteOnExit();
        keyStore.deleteOnExit();
        trustStore.deleteOnExit();
        makeKeys();
        tls = context(true);
        clientTls = context(false);
        handlers = new Handlers(new Data(dataDir, "http://127.0.0.1:" + getPort()));
        Thread t = new Thread(this::acceptLoop, "backend-accept");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** PKCS12 store holding only the run's certificate, for javax.net.ssl.trustStore. */
    public String getTrustStore() {
        return trustStore.getAbsolutePath();
    }

    public String getTrustStorePassword() {
        return password;
    }

    /** PKCS12 store with the run's key pair (what the server presents). */
    public String getKeyStore() {
        return keyStore.getAbsolutePath();
    }

    public Handlers getHandlers() {
        return handlers;
    }

    /**
     * Points this JVM at the server: http(s).proxyHost/Port, the trust store settings, and the
     * default HttpsURLConnection socket factory (the trust store properties only count before the
     * JVM's default SSL context is first made).
     */
    public void useAsProxy() {
        String port = String.valueOf(getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("javax.net.ssl.trustStore", getTrustStore());
        System.setProperty("javax.net.ssl.trustStorePassword", password);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        HttpsURLConnection.setDefaultSSLSocketFactory(clientTls.getSocketFactory());
    }

    public void close() throws IOException {
        server.close();
    }

    /** java backend.Backend [port [dataDir]]: serves until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Backend b = new Backend(port, args.length > 1 ? new File(args[1]) : defaultDataDir());
        System.out.println("backend on 127.0.0.1:" + b.getPort());
        System.out.println("trustStore " + b.getTrustStore() + " password " + b.getTrustStorePassword());
        Thread.currentThread().join();
    }

    static File defaultDataDir() {
        String p = System.getProperty("backend.data");
        if (p != null) {
            return new File(p);
        }
        File f = new File("stubs/backend/data");
        return f.isDirectory() ? f : new File("../stubs/backend/data");
    }

    private void makeKeys() throws Exception {
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String h : TLS_HOSTS) {
            san.append(",dns:").append(h);
        }
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "30", "-dname", "CN=" + TLS_HOSTS[0], "-ext", san.toString(),
                "-storetype", "PKCS12", "-keystore", keyStore.getPath(), "-storepass", password,
                "-keypass", password).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool: " + out);
        }
        KeyStore ks = load(keyStore);
        KeyStore ts = KeyStore.getInstance("PKCS12");
        ts.load(null, null);
        ts.setCertificateEntry("backend", ks.getCertificate("backend"));
        try (OutputStream o = new FileOutputStream(trustStore)) {
            ts.store(o, password.toCharArray());
        }
    }

    private KeyStore load(File f) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(f)) {
            ks.load(in, password.toCharArray());
        }
        return ks;
    }

    private SSLContext context(boolean serverSide) throws Exception {
        SSLContext c = SSLContext.getInstance("TLS");
        if (serverSide) {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(load(keyStore), password.toCharArray());
            c.init(kmf.getKeyManagers(), null, null);
        } else {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(load(trustStore));
            c.init(null, tmf.getTrustManagers(), null);
        }
        return c;
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "backend-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket sock) {
        try (Socket s = sock) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String line = readLine(in);
            if (line == null || line.isEmpty()) {
                return;
            }
            String[] rl = line.split(" ");
            Map<String, String> headers = readHeaders(in);
            if (rl[0].equals("CONNECT")) {
                String host = rl[1].substring(0, rl[1].lastIndexOf(':'));
                OutputStream out = s.getOutputStream();
                out.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                try (SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, host, s.getPort(), true)) {
                    ssl.setUseClientMode(false);
                    InputStream sin = new BufferedInputStream(ssl.getInputStream());
                    String l2 = readLine(sin);
                    if (l2 != null && !l2.isEmpty()) {
                        exchange(l2.split(" "), readHeaders(sin), sin, ssl.getOutputStream(), host);
                    }
                }
            } else {
                exchange(rl, headers, in, s.getOutputStream(), null);
            }
        } catch (Exception e) {
            System.err.println("backend: " + e);
        }
    }

    /** One request: rl = method, target (absolute URI or origin form), version. */
    private void exchange(String[] rl, Map<String, String> headers, InputStream in, OutputStream out,
            String tunnelHost) throws IOException {
        String target = rl[1];
        String host = tunnelHost != null ? tunnelHost : headers.getOrDefault("host", "");
        int scheme = target.indexOf("://");
        if (scheme >= 0) {
            int slash = target.indexOf('/', scheme + 3);
            host = target.substring(scheme + 3, slash < 0 ? target.length() : slash);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        if (host.indexOf(':') >= 0) {
            host = host.substring(0, host.indexOf(':'));
        }
        Map<String, String> fields = new LinkedHashMap<>();
        int q = target.indexOf('?');
        if (q >= 0) {
            formDecode(target.substring(q + 1), fields);
            target = target.substring(0, q);
        }
        int length = Integer.parseInt(headers.getOrDefault("content-length", "0").trim());
        byte[] body = in.readNBytes(length);
        if (headers.getOrDefault("content-type", "").startsWith("application/json")) {
            fields.put("json", new String(body, StandardCharsets.UTF_8));
        } else {
            formDecode(new String(body, StandardCharsets.ISO_8859_1), fields);
        }

        if (tunnelHost == null && Arrays.asList(TLS_HOSTS).contains(host)) {
            write(out, 403, "text/plain", "https only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (rl[0].equals("GET") && target.startsWith("/img/")) {
            write(out, 200, "image/png", png(target.substring(5)));
            return;
        }
        Xml reply = handlers.dispatch(new Call(rl[0], host, target, fields));
        write(out, reply.http, "text/xml; charset=UTF-8", reply.text().getBytes(StandardCharsets.UTF_8));
    }

    private static void write(OutputStream out, int code, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                b.write(c);
            }
        }
        return c == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> h = new LinkedHashMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int c = line.indexOf(':');
            if (c > 0) {
                h.put(line.substring(0, c).trim().toLowerCase(Locale.ROOT), line.substring(c + 1).trim());
            }
        }
        return h;
    }

    /** application/x-www-form-urlencoded, UTF-8. */
    static void formDecode(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int e = pair.indexOf('=');
            String k = e < 0 ? pair : pair.substring(0, e);
            String v = e < 0 ? "" : pair.substring(e + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** A 48x48 one-colour PNG, its colour taken from the name. */
    static byte[] png(String name) throws IOException {
        int w = 48;
        int rgb = name.hashCode() & 0xFFFFFF;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < w; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        byte[] ihdr = {0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", ihdr);
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        int n = data.length;
        png.write(new byte[] {(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        png.write(t);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        png.write(new byte[] {(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
