/*
 * Stand-in for the app's API server, which can't be had here: an OkHttp MockWebServer on this
 * machine that answers a request for path P with the JSON file stubs/server/api/P.json (404 where
 * there is none), and a download path P with the file stubs/server/api/P itself. It listens on the
 * port of the base_url string resource, the address the app requests. Compiled with the test
 * sources; the tests and the start share it.
 */
package apiserver;

import com.common.R;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class ApiServer {

    private static final File API_DIR = new File("stubs/server/api");
    private static MockWebServer server;

    /**
     * Starts the server once for the whole JVM; later calls return the running one.
     */
    public static synchronized MockWebServer start() throws IOException {
        if (server == null) {
            HttpUrl baseUrl = HttpUrl.get(RuntimeEnvironment.getApplication().getString(R.string.base_url));
            MockWebServer mockWebServer = new MockWebServer();
            mockWebServer.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return answer(request.getRequestUrl().encodedPath());
                }
            });
            mockWebServer.start(InetAddress.getByName(baseUrl.host()), baseUrl.port());
            server = mockWebServer;
        }
        return server;
    }

    /** The stand-in's answer for the path; tests that swap the dispatcher fall back to it. */
    public static MockResponse answer(String path) {
        File file = new File(API_DIR, path.substring(1) + ".json");
        File download = new File(API_DIR, path.substring(1));
        try {
            if (!file.isFile() && download.isFile()) {
                return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(download.toPath())));
            }
            if (!file.isFile()) return new MockResponse().setResponseCode(404);
            return new MockResponse()
                    .setHeader("Content-Type", "application/json; charset=utf-8")
                    .setBody(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    /**
     * Waits up to 10 s for the next request to the given path, skipping requests to other paths.
     */
    public static RecordedRequest take(String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            RecordedRequest request = server.takeRequest(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            if (request != null && request.getRequestUrl().encodedPath().equals(path)) return request;
        }
        throw new AssertionError("no request to " + path);
    }
}
