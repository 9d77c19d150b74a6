/*
 * Opens one HTTP listener on a free loopback port, only once, puts its URL in a system property,
 * and mounts handlers by path prefix.
 */
package standin;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the app's servers (the backend and the user centre): one HTTP listener on loopback
 * that each stand-in adds its paths to. Starting it sets the one setting, the system property
 * {@code healthywater.server}, which points the app's hosts at it.
 */
public final class StandInServer {
    public static final String SETTING = "healthywater.server";
    private static StandInServer running;

    private final HttpServer server;

    private StandInServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the listener once and returns it; later calls return the running one. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            running = new StandInServer(server);
            server.start();
            System.setProperty(SETTING, running.url());
        }
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Serves every request whose path starts with the prefix. */
    public void handle(String pathPrefix, HttpHandler handler) {
        server.createContext(pathPrefix, handler);
    }
}
