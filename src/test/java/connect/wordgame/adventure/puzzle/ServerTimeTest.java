/*
 * Points the game's time request at a local HttpServer through the "time.url" system property, on
 * a port the OS picks. The handler counts each request in asked, then blocks until the test queues
 * a status in answers, and replies with a fixed unixtime body. TimeUtils.instance is cleared first
 * so a server time from an earlier test does not carry over. The tests start the game only after
 * serve() has run, then check the time received, the retry after a failed answer, and that a
 * connectivity broadcast starts the request again.
 */
package connect.wordgame.adventure.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import connect.wordgame.adventure.puzzle.util.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The time service is a server on this machine that holds each request until the test answers it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class ServerTimeTest {

    /**
     * In seconds; the check multiplies it by 1000 to compare with milliseconds.
     */
    private static final long UNIX_TIME = 1700000000L;
    /**
     * Statuses the handler uses in order; poll takes the head.
     */
    private final BlockingQueue<Integer> answers = new LinkedBlockingQueue<>();
    private final AtomicInteger asked = new AtomicInteger();
    private HttpServer server;

    @Before
    public void serve() throws IOException {
        TimeUtils.instance = null;
        // Port 0 lets the OS pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.incrementAndGet();
            byte[] body = ("{\"unixtime\":" + UNIX_TIME + "}").getBytes();
            try {
                // If the test queues nothing within 5 s, status is null and the reply is 500.
                Integer status = answers.poll(5, TimeUnit.SECONDS);
                // Headers must be sent before the body is written; the length given matches the
                // body.
                exchange.sendResponseHeaders(status == null ? 500 : status, body.length);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Set after start so the chosen port is known, and before any test calls GameHost.start.
        System.setProperty("time.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/unixtime");
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 s, then asserts so that a timeout fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Whether the launcher has a time request out, the flag requestServerTime guards itself with. */
    private static boolean asking(AndroidLauncher launcher) {
        try {
            Field field = AndroidLauncher.class.getDeclaredField("requestServerProcess");
            field.setAccessible(true);
            return field.getBoolean(launcher);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void goodAnswerSetsTheServerTime() throws Exception {
        GameHost.start();
        answers.add(200);
        await(() -> TimeUtils.getInstance().isServerTimeReceived());
        // The server time must lie within 60,000 ms of 1,700,000,000,000.
        assertEquals(UNIX_TIME * 1000, TimeUtils.getInstance().getServerTime(), 60000);
        assertEquals(1, asked.get());
    }

    @Test
    public void failedAnswerIsAskedAgainLater() throws Exception {
        GameHost.start();
        // The first request gets 500 and the retry gets 200.
        answers.add(500);
        answers.add(200);
        await(() -> {
            // Each poll idles the main looper for 1 s, so a retry posted there can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return TimeUtils.getInstance().isServerTimeReceived();
        });
        // Two requests in all: the failed one and the retry.
        assertEquals(2, asked.get());
    }

    @Test
    public void networkBackAsksForTheServerTimeAgain() throws Exception {
        AndroidLauncher launcher = GameHost.start().get();
        answers.add(200);
        // Waits for the first request to finish, so asking is false before the network changes.
        await(() -> !asking(launcher));
        ConnectivityManager cm = launcher.getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager network = shadowOf(cm);
        // Kept so the same network can be restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();

        network.setActiveNetworkInfo(null);
        launcher.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        GameHost.idle();
        assertFalse(PlatformManager.instance.isNetworkAvailable());
        // With no active network, the broadcast starts no request.
        assertFalse(asking(launcher));

        network.setActiveNetworkInfo(online);
        launcher.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        GameHost.idle();
        assertTrue(PlatformManager.instance.isNetworkAvailable());
        // Restoring the network and broadcasting puts a request out; the queued 200 lets it finish
        // as the second request.
        assertTrue(asking(launcher));
        answers.add(200);
        await(() -> asked.get() == 2);
    }
}
