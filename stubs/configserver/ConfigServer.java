package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the ad SDK's remote configuration server: a small HTTP server on 127.0.0.1 that
 * serves each "<name>.cfg1" file of a folder at "/<name>.cfg1", answers 404 for any other path and
 * 500 when a file can't be read.
 * Run: java configserver.ConfigServer FOLDER [PORT]
 */
public final class ConfigServer implements AutoCloseable {
    private final HttpServer server;
    private final File folder;

    public ConfigServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    // The base URL to give the configuration fetcher.
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        File file = new File(folder, name);
        int code = 200;
        byte[] body;
        if (!name.endsWith(".cfg1") || name.contains("/") || !file.exists()) {
            code = 404;
            body = "not found".getBytes("UTF-8");
        } else {
            try {
                body = Files.readAllBytes(file.toPath());
            } catch (IOException e) {
                code = 500;
                body = "cannot read".getBytes("UTF-8");
            }
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ConfigServer server = new ConfigServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("serving " + args[0] + " at " + server.baseUrl());
    }
}
