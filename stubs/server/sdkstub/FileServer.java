package sdkstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.StubHttp;

/**
 * Stand-in for a download host, files.example (not a real server): serves the files of
 * stubs/server/data/sdk/files by path, answering HEAD and GET with a Range header as 206 with
 * Content-Range and Content-Length, and 416 for a range that starts past the end. Bodies go out
 * in 8 KB pieces, each after {@link #pieceDelayMs} (a slow link); the Range of every request and
 * the number of body bytes sent are kept.
 */
public final class FileServer implements HttpHandler {

    public static final String HOST = "files.example";

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private static final FileServer INSTANCE = new FileServer();

    /** Pause before each 8 KB piece of a body. */
    public volatile int pieceDelayMs = 0;

    private final List<String> ranges = new CopyOnWriteArrayList<String>();
    private final AtomicLong sent = new AtomicLong();

    /** Routes files.example (any port) to this stand-in; StubHttp.start serves it. */
    public static FileServer register() {
        StubHttp.register(HOST, "/", INSTANCE);
        return INSTANCE;
    }

    /** The Range headers received so far ("" for none), HEAD ones prefixed with "HEAD ". */
    public List<String> ranges() {
        return ranges;
    }

    /** Body bytes written so far. */
    public long sent() {
        return sent.get();
    }

    public static Path file(String name) {
        return Paths.get("stubs/server/data/sdk/files", name);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Path path = file(exchange.getRequestURI().getPath().substring(1));
        if (!Files.isRegularFile(path)) {
            StubHttp.send(exchange, 404, "text/plain", "no such file");
            return;
        }
        byte[] data = Files.readAllBytes(path);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        String range = exchange.getRequestHeaders().getFirst("Range");
        ranges.add((head ? "HEAD " : "") + (range == null ? "" : range));
        int start = 0;
        int end = data.length - 1;
        int status = 200;
        Matcher m = RANGE.matcher(range == null ? "" : range);
        // A suffix range such as bytes=-500, or a list of several ranges, does not match this
        // pattern, so the whole file goes out with 200, where the HTTP range standard defines them
        // as the last 500 bytes or as several parts.
        if (m.matches()) {
            start = Integer.parseInt(m.group(1));
            if (!m.group(2).isEmpty()) {
                end = Math.min(end, Integer.parseInt(m.group(2)));
            }
            if (start > end) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                StubHttp.send(exchange, 416, "text/plain", "range not satisfiable");
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
        }
        int length = end - start + 1;
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (head) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, length);
        OutputStream out = exchange.getResponseBody();
        try {
            for (int off = start; off <= end; off += 8192) {
                if (pieceDelayMs > 0) {
                    Thread.sleep(pieceDelayMs);
                }
                out.write(data, off, Math.min(8192, end + 1 - off));
                out.flush();
                sent.addAndGet(Math.min(8192, end + 1 - off));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            out.close();
        }
    }
}
