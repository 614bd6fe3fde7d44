package com.cybevia;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.cybevia.amain.MainActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the server stand-in (stubs/server) once per test run and helps tests wait for the app's background work. */
public final class TestSupport {
    private static final File OUT = new File(System.getProperty("outdir", "target"), "stubserver.out");

    private TestSupport() {
    }

    public static synchronized void startServer() throws Exception {
        // Set only after READY, so this starts one server per JVM; a value set from outside skips
        // the start too.
        if (System.getProperty("cybevia.server") != null) {
            return;
        }
        int https = freePort();
        int http = freePort();
        // The child runs server.StubServer from the compiled classes under outdir, so it must be
        // built there.
        String classes = new File(System.getProperty("outdir", "target"), "classes").getPath();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process p = new ProcessBuilder(java, "-cp", classes, "server.StubServer", "" + https, "" + http)
                .redirectErrorStream(true).redirectOutput(OUT).start();
        // Ends the child when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        // Gives up after 20 s, or at once if the process has died.
        long end = System.currentTimeMillis() + 20000;
        while (!serverLines().contains("READY")) {
            if (!p.isAlive() || System.currentTimeMillis() > end) {
                throw new IllegalStateException("server stand-in did not start: " + serverLines());
            }
            Thread.sleep(50);
        }
        System.setProperty("cybevia.server", "https://localhost:" + https + "/CPLphp/v2.1/");
        System.setProperty("cybevia.upload", "http://localhost:" + http);
        System.setProperty("cybevia.places", "http://localhost:" + http + "/maps/api/place/autocomplete/json");
    }

    /** POSTs a form body to the stand-in over plain HTTP; path is relative to the server root. */
    public static String post(String path, String form) throws Exception {
        String base = System.getProperty("cybevia.upload");
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws an IOException here for a status of 400 or more.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The user with id a deletes the user with id b from their contacts, on the server. */
    public static void unfriend(String a, String b) throws Exception {
        // Ids go into the form unencoded, so they must hold no & or =.
        post("CPLphp/v2.1/introah/CPL-Friendrequest.php", "tag=deletect&MEID=" + a + "&CTID=" + b);
    }

    public static List<String> serverLines() throws Exception {
        // Empty until the child has created the file.
        return OUT.exists() ? Files.readAllLines(OUT.toPath()) : List.of();
    }

    /** Runs the main looper (advancing its clock a little each turn) until the condition holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // The looper clock moves 100 ms per turn while the real sleep below lets background
            // threads run; the condition is checked only after idling.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 20 s");
            }
            Thread.sleep(50);
        }
    }

    /** Starts an activity as Android does: an activity that finishes in onCreate is neither started nor resumed. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).create();
        if (!c.get().isFinishing()) {
            c.start().postCreate(null).resume().visible();
        }
        return c.get();
    }

    /** A finger's tap on a view at x, y: down, then up. */
    public static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 50 ms after down at the same point, so it reads as a tap, not a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps a map's marker as a finger would: on its icon, just above its point. */
    public static void tapMarker(View mapView, GoogleMap map, Marker marker) {
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        tap(mapView, p.x, p.y - 5);
    }

    /** The map's marker at lat/lng, or null. */
    public static Marker markerAt(GoogleMap map, double lat, double lng) {
        for (Marker m : map.markers) {
            // Matches within 1e-7 degrees, so a position that went through floating-point rounding
            // still matches.
            if (Math.abs(m.position.latitude - lat) < 1e-7 && Math.abs(m.position.longitude - lng) < 1e-7) {
                return m;
            }
        }
        return null;
    }

    /** The main map's marker at lat/lng; fails when there is none. */
    public static Marker marker(MainActivity main, double lat, double lng) {
        Marker m = markerAt(main.googleMap, lat, lng);
        assertNotNull("marker at " + lat + "," + lng, m);
        return m;
    }

    /** Taps the main map's marker at lat/lng as a finger would, once the camera follows me. */
    public static void tap(MainActivity main, double lat, double lng) throws Exception {
        waitFor(() -> main.cameraFollowsMe);
        tapMarker(main.findViewById(R.id.map), main.googleMap, marker(main, lat, lng));
        // Runs what the tap posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int freePort() throws Exception {
        // Port 0 lets the system choose; the socket closes on return so the child can bind the
        // port.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
