// Stand-in for the servers the app names: the carrier's consent service (/consent), the QR check
// (checkUser, any other path), its portal (/wf.do) and the app's backend (/devices/add). It is the app's
// HTTP proxy target and takes any host. Accounts come from stubs/server/accounts.txt.
// Run: java stubs/server/CampusServer.java [port]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CampusServer {

    static final SecretKeySpec AES_KEY = new SecretKeySpec("AES_KEY_16_BYTES".getBytes(StandardCharsets.UTF_8), "AES");

    final Map<String, String[]> accounts = new HashMap<>(); // phone -> {account, password}
    final Map<String, String> keys = new ConcurrentHashMap<>(); // portal key -> clientip
    final Map<String, String> online = new ConcurrentHashMap<>(); // account -> clientip
    final Set<String> devices = ConcurrentHashMap.newKeySet(); // phone/type reported so far
    final SecureRandom random = new SecureRandom();

    public static HttpServer start(int port) throws IOException {
        CampusServer stub = new CampusServer();
        for (String line : Files.readAllLines(Paths.get("stubs/server/accounts.txt"))) {
            String[] f = line.trim().split("\\s+");
            if (f.length == 3) {
                stub.accounts.put(f[0], new String[]{f[1], f[2]});
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                stub.handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, e.toString());
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("CampusServer on 127.0.0.1:" + port);
    }

    void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        String raw = "GET".equals(ex.getRequestMethod()) ? ex.getRequestURI().getRawQuery()
                : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> p = new HashMap<>();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String phone = p.get("userName");
        if (path.equals("/consent")) {
            if (!verified(p)) {
                send(ex, 403, "data does not verify");
            } else if (!accounts.containsKey(phone)) {
                send(ex, 404, "unknown phone");
            } else {
                String[] a = accounts.get(phone);
                Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                c.init(Cipher.ENCRYPT_MODE, AES_KEY);
                String data = Base64.getEncoder().encodeToString(c.doFinal((a[0] + "$" + a[1]).getBytes(StandardCharsets.UTF_8)));
                send(ex, 200, "{\"entryptData\":\"" + data + "\"}");
            }
        } else if (path.equals("/wf.do")) {
            send(ex, 200, portal(p));
        } else if (path.equals("/devices/add")) {
            send(ex, 200, "{\"first\":" + devices.add(p.get("phone") + "/" + p.get("type")) + "}");
        } else if ("checkUser".equals(p.get("type"))) {
            String code = !verified(p) ? "1" : accounts.containsKey(phone) ? "0" : "2";
            send(ex, 200, "{\"checkMessage\":\"" + code + "\"}");
        } else {
            send(ex, 404, "no such page");
        }
    }

    String portal(Map<String, String> p) {
        String ip = p.get("clientip");
        switch (String.valueOf(p.get("code"))) {
            case "1":
                String key = Long.toHexString(random.nextLong()) + (ip != null && ip.startsWith("100.64.") ? "" : "nat01");
                keys.put(key, String.valueOf(ip));
                return "{\"key\":\"" + key + "\"}";
            case "2":
                String user = p.get("userName");
                boolean known = accounts.values().stream().anyMatch(a -> a[0].equals(user) && a[1].equals(p.get("password")));
                if (!known || !String.valueOf(ip).equals(keys.remove(String.valueOf(p.get("key"))))) {
                    return "{\"result\":\"1\",\"msg\":\"账号或密码错误\"}";
                }
                online.put(user, ip);
                return "{\"result\":\"0\"}";
            case "3":
                online.remove(String.valueOf(p.get("userName")));
                return "{\"result\":\"0\"}";
            default:
                return "{\"result\":\"1\",\"msg\":\"unknown code\"}";
        }
    }

    // entryptData must decrypt to userName$sim$sessionid
    boolean verified(Map<String, String> p) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, AES_KEY);
            String plain = new String(c.doFinal(Base64.getMimeDecoder().decode(p.get("entryptData"))), StandardCharsets.UTF_8);
            return plain.equals(p.get("userName") + "$" + p.get("sim") + "$" + p.get("sessionid"));
        } catch (Exception e) {
            return false;
        }
    }

    static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
