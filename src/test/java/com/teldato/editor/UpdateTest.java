package com.teldato.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.qiangxi.checkupdatelibrary.utils.UpGradeTool;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The update check of a starting editor, against a server on this machine at the address
 * the test configuration gives Api.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static final byte[] APP = "new app".getBytes(StandardCharsets.UTF_8);
    /**
     * Only the port and path are used. The server always binds to 127.0.0.1.
     */
    private final URI address = URI.create(Api.CHECK_UPDATE_URL);
    private HttpServer server;
    /**
     * Written by the test thread before the activity starts and read by the server's handler
     * thread at request time, hence volatile.
     */
    private volatile String versionJson;

    @Before
    public void startServer() throws IOException {
        // A backlog of 0 makes HttpServer use the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", address.getPort()), 0);
        server.createContext(address.getPath(), exchange -> reply(exchange, versionJson.getBytes(StandardCharsets.UTF_8)));
        server.createContext("/download/zmongol.apk", exchange -> reply(exchange, APP));
        server.start();
    }

    @After
    public void stopServer() {
        // A zero delay frees the port at once for the next test's server.
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        // Sends a fixed length, and closing the body stream in try-with-resources completes the
        // exchange.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The response has code "200" and isforceupdate true. Its newappurl points at this server's
     * download path on the same port.
     */
    private String version(String name) {
        return "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"appname\":\"Teldato Editor\",\"isforceupdate\":true,"
                + "\"newappsize\":1.5,\"newappupdatedesc\":\"Faster keys\",\"newappversionname\":\"" + name + "\","
                + "\"newappurl\":\"http://127.0.0.1:" + address.getPort() + "/download/zmongol.apk\"}}";
    }

    /**
     * Polls for at most 10 s, about 500 passes of 20 ms. Each pass idles the main looper, so
     * callbacks posted by background threads run before the next check. The assertTrue fails once
     * the deadline passes.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void newerVersionOffersTheDownloadIntoTheCache() throws Exception {
        // The no-dialog test treats "1.5" as the installed version, so "1.6" counts as newer.
        versionJson = version("1.6");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message.contains("1.6") && message.contains("Faster keys"));
        assertEquals("Teldato Editor", shadowOf(dialog).getTitle().toString());
        // The dialog must not be cancelable because isforceupdate is true in the JSON.
        assertTrue(!shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File file = new File(main.getExternalCacheDir(), Api.FILE_NAME);
        // Waits until the file reaches the served length, then compares contents, since the
        // download runs on another thread.
        waitFor(() -> file.length() == APP.length);
        assertArrayEquals(APP, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void installedVersionShowsNoDialog() throws Exception {
        versionJson = version("1.5");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until something is logged under this tag. Only then does it assert that no dialog
        // exists, so the check does not run before the response is handled.
        waitFor(() -> !ShadowLog.getLogsForTag("比较结果").isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void otherCodeShowsServerError() throws Exception {
        // Any code other than "200" is expected to show a toast of "Server Error:" followed by
        // msg.
        versionJson = "{\"code\":\"500\",\"msg\":\"maintenance\",\"data\":\"\"}";
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "Server Error:maintenance".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void compareVersionReadsPartsAsNumbers() {
        // Parts compare as numbers: 10 > 9, although "1.10" sorts before "1.9" as a string.
        // Missing parts act as zero, so "1.5.0" equals "1.5" and "1.5.1" exceeds it.
        assertTrue(UpGradeTool.compareVersion("1.10", "1.9") > 0);
        assertTrue(UpGradeTool.compareVersion("1.5.1", "1.5") > 0);
        assertTrue(UpGradeTool.compareVersion("1.5", "1.5.1") < 0);
        assertEquals(0, UpGradeTool.compareVersion("1.5.0", "1.5"));
    }
}
