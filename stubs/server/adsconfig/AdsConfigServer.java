/*
 * Stand-in for the ad configuration server named in Get_Ads.init_ads, which can't be had here: an
 * HTTP server on this machine that serves the files under a folder (stubs/config), and the
 * setting ads.config.url that points the app's request at it.
 */
package adsconfig;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdsConfigServer {
    public static final String CONFIG_PATH = "/com.caltavel.videocallappt/adstest.json";

    /** Serves root's files on a free loopback port and points the app's setting at CONFIG_PATH. */
    public static HttpServer start(Path root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            byte[] body = file.startsWith(root) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        System.setProperty("ads.config.url",
                "http://127.0.0.1:" + server.getAddress().getPort() + CONFIG_PATH);
        return server;
    }

    /** The configuration that ships in stubs/config. */
    public static HttpServer start() throws IOException {
        return start(Paths.get("stubs/config").toAbsolutePath());
    }
}
