/*
 * Stand-in for the remote settings server at appdata.example, which cannot be reached here: a
 * small HTTP server on this machine's loopback that answers the splash screen's POST to
 * /app/browseradsdata.json with stubs/browseradsdata.json. The app is pointed at it with the
 * system property sequerweb.settings.url (see Splash_Activity); without it the real URL stays.
 */
package example.appdata;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class SettingsServer {

    public static final String PATH = "/app/browseradsdata.json";

    private final HttpServer server;

    private SettingsServer(int port, Path json) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, exchange -> {
            byte[] body = Files.readAllBytes(json);
            int status = "POST".equals(exchange.getRequestMethod()) ? 200 : 405;
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
            if (status == 200) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** The stand-in with the JSON file that ships beside it. */
    public static SettingsServer start() throws IOException {
        return new SettingsServer(0, Paths.get("stubs", "browseradsdata.json"));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }
}
