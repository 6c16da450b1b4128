/*
 * Stand-in for the time servers that SpHelper.getStandardTime asks, which these machines do not
 * reach. It listens on 127.0.0.1 and answers each request with HTTP/1.0 200 OK and a Date header
 * of the current time. start() points the JVM's http.proxyPort at it, so the code keeps its URLs;
 * after close() requests through that proxy are refused.
 */
package timeserver;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class TimeResponder implements Closeable {

    private final ServerSocket server;

    private TimeResponder() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "time-responder");
        thread.setDaemon(true);
        thread.start();
    }

    public static TimeResponder start() throws IOException {
        TimeResponder responder = new TimeResponder();
        System.setProperty("http.proxyPort", String.valueOf(responder.server.getLocalPort()));
        return responder;
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                String line;
                while ((line = in.readLine()) != null && !line.isEmpty()) {
                    // the request is answered the same whatever it asks
                }
                String date = DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC));
                socket.getOutputStream().write(("HTTP/1.0 200 OK\r\nDate: " + date
                        + "\r\nContent-Length: 0\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            } catch (IOException e) {
                // the server was closed, or the client went away
            }
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
