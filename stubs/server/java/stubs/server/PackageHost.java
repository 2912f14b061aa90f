// Stand-in download host of the app's release packages (see AccountEndpoints): a plain socket
// server on 127.0.0.1 answering GET /<name> with the file's bytes, or with the part that a
// "Range: bytes=<from>-[<to>]" header asks for (206 and Content-Range). It writes its own headers:
// Aria, which downloads the packages, looks Content-Length and Content-Range up by that exact
// spelling in the connection's header map, and the JDK HttpServer sends "Content-length".
package stubs.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PackageHost {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private final Map<String, byte[]> files;
    private final ServerSocket socket;

    /** Serves the files by name; the map may change while it runs. */
    public PackageHost(Map<String, byte[]> files) throws IOException {
        this.files = files;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(this::accept);
    }

    /** Base URL with a trailing slash; a file's URL is this and its name. */
    public String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "package-host");
        t.setDaemon(true);
        t.start();
    }

    private void accept() {
        while (true) {
            try {
                Socket s = socket.accept();
                daemon(() -> answer(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void answer(Socket s) {
        try (Socket c = s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] request = in.readLine().split(" ");
            String range = null;
            for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                if (line.regionMatches(true, 0, "Range:", 0, 6)) {
                    range = line.substring(6).trim();
                }
            }
            System.out.println("[package] " + request[0] + " " + request[1] + (range == null ? "" : " " + range));
            byte[] file = files.get(request[1].substring(1));
            OutputStream out = c.getOutputStream();
            if (file == null) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            Matcher m = range == null ? null : RANGE.matcher(range);
            boolean partial = m != null && m.matches();
            int from = partial ? Integer.parseInt(m.group(1)) : 0;
            int to = partial && !m.group(2).isEmpty() ? Math.min(Integer.parseInt(m.group(2)), file.length - 1) : file.length - 1;
            String head = (partial ? "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + from + "-" + to + "/" + file.length + "\r\n" : "HTTP/1.1 200 OK\r\n")
                    + "Content-Type: application/vnd.android.package-archive\r\nAccept-Ranges: bytes\r\nContent-Length: " + (to - from + 1)
                    + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(file, from, to - from + 1);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client hung up, as Aria does after reading a file's length
        }
    }
}
