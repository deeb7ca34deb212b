// Stand-in for the app's update server, which isn't available here. A small HTTP server on the
// JDK's com.sun.net.httpserver, on this machine's loopback address only. It answers
// /app/get_version_update with {"list": ...} built from VERSIONS_FILE (a JSON array, newest first),
// encoded for MODE as the client decodes it: 0 plain JSON, 1 Base64 of AES with KEY's first 16
// characters, 3 Base64 of that Base64 text. It prints the port it listens on (PORT 0 picks a free one).
//
//     java stubs/update-server/UpdateServer.java PORT VERSIONS_FILE [MODE KEY]

import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

public class UpdateServer {

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        String versions = Files.readString(Path.of(args[1]));
        int mode = args.length > 2 ? Integer.parseInt(args[2]) : 0;
        String key = args.length > 3 ? args[3] : "";
        byte[] body = encode("{\"list\": " + versions.strip() + "}", mode, key).getBytes(StandardCharsets.UTF_8);

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app/get_version_update", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Update server listening on port " + server.getAddress().getPort() + ", mode " + mode);
    }

    static String encode(String json, int mode, String key) throws Exception {
        if (mode == 0) {
            return json;
        }
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"));
        String aes = Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        if (mode == 1) {
            return aes;
        }
        if (mode == 3) {
            return Base64.getEncoder().encodeToString(aes.getBytes(StandardCharsets.UTF_8));
        }
        throw new IllegalArgumentException("Unsupported mode " + mode);
    }
}
