/*
 * Static helpers shared by the Robolectric tests. They start MainActivity and drain its looper,
 * poll a condition under a 10 s wall-clock limit, send action bundles to the activity and read the
 * app's preference file. They also load the settings JSON fixture and run a loopback HTTP server
 * whose answers depend on how many requests came before.
 */
package com.garralia.sequerweb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.IntFunction;

/** Helpers shared by the tests. */
final class TestSupport {

    /**
     * A private constructor, so the class is never instantiated.
     */
    private TestSupport() {
    }

    /** Runs the main looper, without moving its clock, until done holds (10 s at most). */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // A step of 0 runs only tasks that are already due and never moves the looper clock.
        waitFor(done, 0);
    }

    /** Like idleUntil, but lets the main looper's clock run too, for work posted with a delay. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Each round moves the looper clock 20 ms and sleeps 20 ms of real time, so delayed tasks
        // come due at roughly wall-clock pace.
        waitFor(done, 20);
    }

    private static void waitFor(BooleanSupplier done, long clockStepMillis) throws InterruptedException {
        // The deadline is in wall-clock time. The looper clock is paused, so only real time can
        // end the wait.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            idleFor(clockStepMillis);
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a condition that became true
        // during the last sleep still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * This moves the paused main looper clock forward by millis and runs every task that falls due
     * in that span.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static MainActivity startMain() {
        // setup() brings the activity to resume, and idle() then runs what it posted during
        // startup.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Sends the activity an action bundle, as a page does. */
    static void send(MainActivity activity, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "test");
        bundle.putString("action", action);
        activity.onFragmentInteraction(bundle);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * This opens the same file the app uses, named by pref_file_name.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getString(R.string.pref_file_name), Context.MODE_PRIVATE);
    }

    static String settingsJson() throws IOException {
        // The path is relative to the working directory, and a missing file throws IOException.
        return new String(Files.readAllBytes(Paths.get("stubs", "browseradsdata.json")), StandardCharsets.UTF_8);
    }

    /** A loopback server whose n-th answer (from 1) at path is body.apply(n). */
    static HttpServer serve(String path, IntFunction<String> body, AtomicInteger requests) throws IOException {
        // Port 0 lets the system pick a free port, which url() later reads back from the bound
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(path, exchange -> {
            // The counter is incremented before the body is built, so the first request gets n =
            // 1. The counter is atomic because handlers run on the server's threads while the test
            // reads it.
            byte[] bytes = body.apply(requests.incrementAndGet()).getBytes(StandardCharsets.UTF_8);
            // A body of zero bytes passes 0, which HttpServer treats as chunked encoding, and
            // closing the stream still ends it.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}
