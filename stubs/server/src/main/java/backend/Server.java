// Stand-in for the app's back end: makes the certificate, trust store and hosts file, then serves every host over HTTPS on 127.0.0.1:443 (or on the loopback address in BACKEND_ADDRESS).
package backend;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Server {
    static final List<String> HOSTS = List.of("app.shopapp.example", "app.shop.example", "app.store.example",
            "social-api.example", "api.example", "product-api.example", "api.instagram.com", "visearch.example");
    static final String PASS = "changeit";

    public static void main(String[] args) throws Exception {
        File data = new File(args.length > 0 ? args[0] : "data.json");
        File dir = new File(args.length > 1 ? args[1] : "target/stub-server");
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        String address = System.getenv().getOrDefault("BACKEND_ADDRESS", "127.0.0.1");
        dir.mkdirs();
        File keystore = makeCertificate(dir);
        String self = InetAddress.getLocalHost().getHostName();
        Files.writeString(new File(dir, "hosts").toPath(),
                "127.0.0.1 localhost " + self + "\n" + address + " " + String.join(" ", HOSTS) + "\n");

        Store store = new Store(data);
        ShopApi shop = new ShopApi(store);
        Map<String, Api> apis = Map.of(
                "app.shopapp.example", shop,
                "app.shop.example", shop,
                "app.store.example", new CheckoutApi(store),
                "social-api.example", new SocialApi(store),
                "api.example", new SocialApi(store),
                "product-api.example", new ProductApi(store),
                "api.instagram.com", new PhotoSharingApi(store),
                "visearch.example", new ImageSearchApi(store, shop));

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore)) {
            ks.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(address, port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", ex -> {
            Req r = new Req(ex);
            try {
                Api api = apis.get(r.host);
                synchronized (store) {
                    if (api == null || !api.handle(r)) r.send(404, "text/plain", ("no route: " + r.method + " " + r.host + r.path).getBytes());
                }
            } catch (Exception e) {
                e.printStackTrace();
                r.send(500, "text/plain", String.valueOf(e).getBytes());
            }
        });
        server.start();
        Files.writeString(new File(dir, "server.pid").toPath(), String.valueOf(ProcessHandle.current().pid()));
        System.out.println("serving " + HOSTS + " on " + address + ":" + port);
    }

    /** A self-signed certificate naming every host, kept in server.p12, and a trust store (truststore.jks) holding it. */
    static File makeCertificate(File dir) throws Exception {
        File keystore = new File(dir, "server.p12");
        File pem = new File(dir, "server.pem");
        File trust = new File(dir, "truststore.jks");
        if (keystore.exists() && trust.exists()) return keystore;
        keystore.delete();
        trust.delete();
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        StringBuilder san = new StringBuilder("SAN=");
        for (String h : HOSTS) san.append(san.length() > 4 ? "," : "").append("dns:").append(h);
        run(keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=app.shopapp.example", "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", keystore.getPath(), "-storepass", PASS, "-keypass", PASS);
        run(keytool, "-exportcert", "-rfc", "-alias", "backend", "-keystore", keystore.getPath(), "-storepass", PASS, "-file", pem.getPath());
        run(keytool, "-importcert", "-noprompt", "-alias", "backend", "-file", pem.getPath(), "-storetype", "JKS",
                "-keystore", trust.getPath(), "-storepass", PASS);
        return keystore;
    }

    static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IllegalStateException(String.join(" ", cmd) + ": " + out);
    }
}
