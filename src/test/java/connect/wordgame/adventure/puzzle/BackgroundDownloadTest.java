/*
 * Serves a local HTTP server as the CDN on a free port and points the cdn.baseUrl property at it.
 * Through the Android doodle helper's download, it checks that a background image lands in the
 * version100 folder of local storage. It also checks that a response cut short leaves no file with
 * that name behind. The download runs off the test thread, so results are polled with waitUntil.
 */
package connect.wordgame.adventure.puzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** On Android, the next background is fetched from the CDN into local storage. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class BackgroundDownloadTest {
    /**
     * Fixed response body that the saved file is compared against byte for byte.
     */
    static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
    HttpServer cdn;
    File dir;

    @Before
    public void start() throws Exception {
        Robolectric.buildActivity(AndroidLauncher.class).setup();
        dir = new File(Gdx.files.getLocalStoragePath(), "version100");
        // Port 0 lets the system pick a free port, which is read back when building the base URL.
        cdn = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cdn.start();
        // The base URL ends in /Zenword/, so downloading version100/77.png requests
        // /Zenword/version100/77.png, the context each test registers.
        System.setProperty("cdn.baseUrl", "http://127.0.0.1:" + cdn.getAddress().getPort() + "/Zenword/");
    }

    @After
    public void stop() {
        cdn.stop(0);
        System.clearProperty("cdn.baseUrl");
    }

    static void waitUntil(BooleanSupplier cond) throws InterruptedException {
        // Polls up to 100 times at 100 ms intervals, about ten seconds, then asserts the condition
        // once more so a timeout fails the test.
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(cond.getAsBoolean());
    }

    /**
     * Prefix matching also counts any file whose name only begins with the target name.
     */
    boolean anyFile(String prefix) {
        String[] names = dir.list();
        if (names != null) for (String n : names) if (n.startsWith(prefix)) return true;
        return false;
    }

    @Test
    public void nextBackgroundLandsInLocalStorage() throws Exception {
        cdn.createContext("/Zenword/version100/77.png", ex -> {
            ex.sendResponseHeaders(200, IMAGE.length);
            ex.getResponseBody().write(IMAGE);
            ex.close();
        });
        PlatformManager.instance.zenWordGame.doodleHelper.download("version100/77.png", null);
        waitUntil(() -> Gdx.files.local("version100/77.png").exists());
        assertArrayEquals(IMAGE, Gdx.files.local("version100/77.png").readBytes());
    }

    @Test
    public void brokenDownloadLeavesNoPartialFile() throws Exception {
        CountDownLatch partWritten = new CountDownLatch(1);
        cdn.createContext("/Zenword/version100/78.png", ex -> {
            // Announces 1000 bytes but sends only the payload, so the body is incomplete when the
            // exchange closes.
            ex.sendResponseHeaders(200, 1000);
            ex.getResponseBody().write(IMAGE);
            ex.getResponseBody().flush();
            try {
                // Keeps the connection open until some file for 78.png appears, which proves part
                // of it was written. If the wait times out, the assertion error is swallowed and
                // the latch is never released, so the await below fails.
                waitUntil(() -> anyFile("78.png"));
                partWritten.countDown();
            } catch (Throwable e) {
            }
            ex.close();
        });
        PlatformManager.instance.zenWordGame.doodleHelper.download("version100/78.png", null);
        assertTrue(partWritten.await(15, TimeUnit.SECONDS));
        // After the broken close, every file starting with 78.png must be gone.
        waitUntil(() -> !anyFile("78.png"));
    }
}
