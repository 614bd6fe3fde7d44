package com.cybevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.cybevia.amain.MainActivity;
import com.cybevia.bg.Bgservice;
import com.cybevia.intro.Login;
import com.cybevia.utils.Analytics;
import com.cybevia.utils.TrackerType;
import com.cybevia.utils.ServerClient;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** J29 (opening the app from a push) and J31 (background service with shake detection). */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    /**
     * The user's position for every scenario. Message offsets below are in degrees, and one degree
     * of latitude is about 111 km.
     */
    private static final double LAT = 48.8606, LNG = 2.3376;
    private Application app;
    private String phoneA, phoneB;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // Set before any screen starts, so the map and the service both read this fixed position.
        setLocation(LAT, LNG);
    }

    // J31: leaving with unread messages (one nearby), unlocking and moving the phone notifies it; the tap opens the map on it.
    @Test
    public void backgroundServiceNotifiesNearbyUnreadMessageWhenThePhoneMoves() throws Exception {
        String[] ids = couple("bgsvc");
        send(ids[1], ids[0], LAT + 0.05, LNG, "too far to read"); // first in the list, 5.5 km away
        // 0.0005 degrees of latitude is about 55 m, so this message counts as nearby.
        String messId = send(ids[1], ids[0], LAT + 0.0005, LNG, "under the pyramid");
        ActivityController<MainActivity> map = login("bgsvc-a");
        Sensor accelerometer = addAccelerometer();
        map.get().findViewById(R.id.dashboard_bt_avatar2).performClick(); // an empty contact slot: another screen of the app
        // Pausing for another screen of the app must not start the service.
        map.pause();
        assertNull("service started for a screen of the app", shadowOf(app).getNextStartedService());
        map.resume();

        // This pause leaves the app with unread messages, so the service must start and record
        // ServiceStatus as "on".
        map.pause();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(Bgservice.class.getName(), started.getComponent().getClassName());
        assertEquals("on", pref("ServiceStatus"));
        // Robolectric does not run a started service by itself, so the test builds it from the
        // captured intent.
        ServiceController<Bgservice> service = Robolectric.buildService(Bgservice.class, started).create().startCommand(0, 1);

        // The unlock comes first; shake() then waits until the detector's sensor listener appears.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        Notification n = shake(accelerometer);
        assertNotNull("no notification after moving the phone", n);
        assertTrue(shadowOf(n).getContentText().toString().startsWith(app.getString(R.string.mess_snippet_newmessici)));
        // processtodo changes to "yes" only when the notification is tapped.
        assertEquals("a process before the tap", "no", pref("processtodo"));
        Intent tap = tap(n);
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("fromnotif", tap.getStringExtra("process"));
        assertEquals(messId, tap.getStringExtra("MessID"));
        assertEquals("yes", pref("processtodo"));

        map.stop().destroy(); // the tap's CLEAR_TOP replaces the paused map screen
        MainActivity opened = open(tap).get();
        // Opening the map from the tap stops the service and records it as "off".
        assertEquals(Bgservice.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("off", pref("ServiceStatus"));
        TestSupport.waitFor(() -> app.getString(R.string.animatecamera_finish_fromnewmesspush).equals(ShadowToast.getTextOfLatestToast()));
        service.destroy();
        // After destroy, the service must leave no accelerometer listener and no unlock receiver
        // behind.
        assertTrue(shadowOf(sensors()).getListeners().isEmpty());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_USER_PRESENT)).isEmpty());
        // With no card open, the camera sits exactly on the message, hence the 1e-6 delta.
        assertCamera(opened, LAT + 0.0005, LNG, 17f, 1e-6);
    }

    // J29: a "like" push shows a notification; its tap opens my message, liked, on the map, and a later refresh stays put.
    // Opening the app from its icon instead shows the usual map.
    @Test
    public void likePushOpensMyLikedMessage() throws Exception {
        String[] ids = couple("bglike");
        String messId = send(ids[0], ids[1], LAT, LNG + 0.01, "liked words");
        ActivityController<MainActivity> map = login("bglike-a");
        map.pause().stop();
        // The like is posted while the map is stopped, so the push reaches an app in the
        // background.
        TestSupport.post("CPLphp/v2.1/index.php", "tag=likemessage&MEID=" + ids[1] + "&MessID=" + messId);

        Notification n = push("B likes your message", "like", messId, ids[1], LAT, LNG + 0.01);
        map.destroy();
        // Opening from the launcher in between shows the usual map, and the notification must
        // still work afterwards.
        MainActivity launched = open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity.class)).get();
        assertNotNull("map drawn without markers", TestSupport.markerAt(launched.googleMap, LAT, LNG + 0.01));

        Intent tap = tap(n);
        MainActivity opened = open(tap).get();
        android.app.Fragment card = opened.getSupportFragmentManager().findFragmentByTag("FGFM");
        assertNotNull("liked message not opened", card);
        assertEquals(messId, card.getArguments().getString("MessId"));
        assertEquals("liked words", ((TextView) card.getView().findViewById(R.id.fromme_tv_mediatype0)).getText().toString());
        assertTrue(((TextView) card.getView().findViewById(R.id.fromme_tv_likestatus)).getText().toString().endsWith(app.getString(R.string.fg_messfromme_liked)));
        // The delta is looser because the open card shifts the camera; see assertCamera.
        assertCamera(opened, LAT, LNG + 0.01, 17f, 0.005);
        assertEquals("no", pref("processtodo"));

        opened.findViewById(R.id.fromme_tv_close).performClick();
        // Once the card is closed, the camera follows the user again, so the refresh centres on
        // LAT, LNG and not on the message.
        TestSupport.waitFor(() -> opened.cameraFollowsMe);
        opened.findViewById(R.id.iv_refreshhh).performClick();
        TestSupport.waitFor(() -> app.getString(R.string.map_refreshed).equals(ShadowToast.getTextOfLatestToast()));
        assertCamera(opened, LAT, LNG, 17f, 1e-6);
    }

    // J29: a "newmessage" push refreshes from the server and zooms to the new message; leaving with nothing unread starts no service.
    @Test
    public void newMessagePushRefreshesAndZoomsToIt() throws Exception {
        String[] ids = couple("bgnew");
        ActivityController<MainActivity> map = login("bgnew-a");
        map.pause().stop();
        // Nothing is unread when leaving, so no service starts.
        assertNull(shadowOf(app).getNextStartedService());
        String messId = send(ids[1], ids[0], LAT - 0.02, LNG, "fresh one");

        Intent tap = tap(push("New message", "newmessage", messId, ids[0], LAT - 0.02, LNG));
        map.destroy();
        MainActivity opened = open(tap).get();
        TestSupport.waitFor(() -> app.getString(R.string.animatecamera_finish_fromnewmesspush).equals(ShadowToast.getTextOfLatestToast()));
        assertCamera(opened, LAT - 0.02, LNG, 17f, 1e-6);
        TestSupport.waitFor(() -> opened.googleMap.markers.stream().anyMatch(m -> Math.abs(m.position.latitude - (LAT - 0.02)) < 1e-6));
    }

    // J29: "acceptedfrq" opens the menu with its hint; "simplepush" counts the click under its tracker tag.
    @Test
    public void otherPushKindsShowTheMenuOrCountTheClick() throws Exception {
        couple("bgother");
        ActivityController<MainActivity> map = login("bgother-a");
        map.pause().stop().destroy();
        ActivityController<MainActivity> opened = open(tap(push("Accepted", "acceptedfrq", "", "", LAT, LNG)));
        TestSupport.waitFor(() -> app.getString(R.string.map_process_menuandcta).equals(ShadowToast.getTextOfLatestToast()));

        opened.pause().stop();
        Intent tap = tap(push("News", "simplepush", "", "", LAT, LNG));
        opened.destroy();
        List<Map<String, String>> hits = ((Analytics) app).getTracker(TrackerType.APP_TRACKER).hits;
        open(tap);
        // &ec and &el are the analytics event category and label keys.
        assertTrue(hits.stream().anyMatch(h -> "Notification-Click".equals(h.get("&ec")) && "tag-simplepush".equals(h.get("&el"))));
    }

    // --- helpers ---

    /** Plays the push service: delivers a GCM message to the app; returns the notification it shows. */
    private Notification push(String text, String kind, String messId, String toUid, double lat, double lng) throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cleared first, so get(0) below is the notification for this push and not an older one.
        nm.cancelAll();
        // The c2dm RECEIVE action, with the package as category, reaches the app's GCM receiver.
        // The extras carry the kind, message id, target, position and tracker tag.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()).putExtra("message", text)
                .putExtra("differenciateurpush", kind).putExtra("MessID", messId).putExtra("ToUid", toUid)
                .putExtra("latipush", String.valueOf(lat)).putExtra("lngipush", String.valueOf(lng)).putExtra("trackertag", "tag-" + kind));
        TestSupport.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(text, shadowOf(n).getContentText().toString());
        return n;
    }

    /** Taps a notification; returns the intent of the activity it starts. */
    private Intent tap(Notification n) throws Exception {
        // Sends the notification's PendingIntent as a tap would.
        n.contentIntent.send();
        return nextStarted();
    }

    /** Waits for the next activity the app starts; returns its intent. */
    private Intent nextStarted() throws Exception {
        AtomicReference<Intent> next = new AtomicReference<>();
        // getNextStartedActivity removes the intent it returns, so the first non-null result is
        // kept in next and not lost on a later poll.
        TestSupport.waitFor(() -> next.get() != null || next.compareAndSet(null, shadowOf(app).getNextStartedActivity()) && next.get() != null);
        return next.get();
    }

    /** Registers two users with mutual contacts; returns their ids (A, B). Passwords are "secret". */
    private String[] couple(String tag) throws Exception {
        // Both numbers share the last 8 digits of the nanosecond clock, so each run uses fresh
        // phones. For example, n = 123456789 gives +33623456789 and +33723456789.
        long n = System.nanoTime() % 1000000000L;
        phoneA = "+336" + String.format("%08d", n % 100000000L);
        phoneB = "+337" + String.format("%08d", n % 100000000L);
        String a = register(tag + "-a", phoneA), b = register(tag + "-b", phoneB);
        TestSupport.post("CPLphp/v2.1/index.php", "tag=addct&MEID=" + a + "&numtel=" + enc(phoneB) + "&name=B");
        TestSupport.post("CPLphp/v2.1/index.php", "tag=addct&MEID=" + b + "&numtel=" + enc(phoneA) + "&name=A");
        return new String[] {a, b};
    }

    private String register(String name, String phone) throws Exception {
        // The email is the name plus the phone without "+". login() rebuilds it from phoneA, so it
        // fits only user A and must come after couple().
        String reply = TestSupport.post("CPLphp/v2.1/index.php", "tag=register&name=" + name + "&email=" + name + phone.substring(1)
                + "@mail.test&password=secret&phone=" + enc(phone) + "&locale=FR&regid=x");
        return new JSONObject(reply).getJSONObject("user").getString("unique_id");
    }

    private static String send(String from, String to, double lat, double lng, String text) throws Exception {
        String reply = TestSupport.post("CPLphp/v2.1/index.php", "tag=sendnewmess&fromUid=" + from + "&toUid=" + to + "&lat=" + lat
                + "&lng=" + lng + "&message=" + enc(text) + "&mediatype=0&lienimm=nourl");
        return new JSONObject(reply).getJSONObject("data").getString("id");
    }

    private static String enc(String s) throws Exception {
        return java.net.URLEncoder.encode(s, "UTF-8");
    }

    /** Logs in through the Login screen and brings up the map screen it opens. */
    private ActivityController<MainActivity> login(String name) throws Exception {
        Login login = TestSupport.launch(Login.class, new Intent(app, Login.class));
        ((EditText) login.findViewById(R.id.loginEmail)).setText(name + phoneA.substring(1) + "@mail.test");
        ((EditText) login.findViewById(R.id.loginPassword)).setText("secret");
        ((Button) login.findViewById(R.id.btnLogin)).performClick();
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** What Android does when a notification is tapped: it starts the activity its intent names. */
    private ActivityController<MainActivity> open(Intent tap) throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, tap).create();
        // Runs the lifecycle through postCreate to visible, so the activity's views and map are
        // set up.
        c.start().postCreate(null).resume().visible();
        TestSupport.waitFor(() -> true);
        return c;
    }

    /** The camera is at lat/lng (within delta degrees: an open card scrolls the map to keep its place above the card). */
    private static void assertCamera(MainActivity a, double lat, double lng, float zoom, double delta) {
        assertEquals(lat, a.googleMap.camera.target.latitude, delta);
        assertEquals(lng, a.googleMap.camera.target.longitude, delta);
        // The zoom is compared exactly.
        assertEquals(zoom, a.googleMap.camera.zoom, 0f);
    }

    private void setLocation(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    private SensorManager sensors() {
        return (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    }

    private Sensor addAccelerometer() {
        Sensor s = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors()).addSensor(s);
        return s;
    }

    /**
     * Waits (real time: the detector runs on a java.util.Timer and its own clock) until the detector listens, then moves the
     * phone every 1.1 s (the detector wants 5 such moves within 3-7 s) for up to 10 s; returns the notification posted, or null.
     */
    private Notification shake(Sensor s) throws Exception {
        TestSupport.waitFor(() -> !shadowOf(sensors()).getListeners().isEmpty());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // At most 9 events, 1.1 s apart, which is about 10 s in all. Values alternate between 6
        // and 0 on every axis, so each step is a movement.
        for (int i = 0; i < 9 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
            float v = i % 2 == 0 ? 6f : 0f;
            long sent = System.currentTimeMillis();
            shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(s).setValues(new float[] {v, v, v}).build());
            // The sleep is measured from when the event was sent, so time spent sending does not
            // stretch the interval.
            Thread.sleep(Math.max(0, sent + 1100 - System.currentTimeMillis()));
        }
        return shadowOf(nm).getAllNotifications().isEmpty() ? null : shadowOf(nm).getAllNotifications().get(0);
    }

    private String pref(String key) {
        // Reads through the app's own ServerClient, so the keys are the ones the app stores.
        return new ServerClient(app).getPreference(key);
    }
}
