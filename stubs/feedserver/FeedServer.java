package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

/**
 * Stand-in for the feed's web server: serves the files of one folder on localhost. Every file is
 * sent as application/octet-stream (so that URL.getContent() gives a stream, as on Android); a
 * file whose name ends in .gz is sent as it is, with Content-Encoding gzip.
 */
public final class FeedServer implements HttpHandler {
    private final HttpServer server;
    private final File folder;

    /** Serves folder on localhost at port, or at a free port when port is 0. */
    public FeedServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Serves folder at the port of the given localhost address. */
    public static FeedServer at(String address, File folder) throws IOException {
        return new FeedServer(new URL(address).getPort(), folder);
    }

    public String url(String fileName) {
        return "http://localhost:" + server.getAddress().getPort() + "/" + fileName;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath().substring(1));
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        if (file.getName().endsWith(".gz")) {
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
