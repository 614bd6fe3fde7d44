/*
 * Exercises the message cards that open from map markers, against the server that
 * TestSupport.startServer starts. Tests create users, friendships and messages with form posts,
 * log in with a simulated fix, tap markers, then check card views, toasts, dialogs, the server's
 * copy of each message through field(), and rows in DatabaseHelper. The instance field here
 * remembers the last position given to fix, so redrawUntil can keep sending that same position
 * until the markers change. login always ends with a call to fix, so here is set before any test
 * calls redrawUntil.
 */
package com.cybevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static com.cybevia.TestSupport.marker;
import static com.cybevia.TestSupport.markerAt;
import static com.cybevia.TestSupport.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.TextView;
import com.cybevia.amain.MainActivity;
import com.cybevia.amain.MessageMarkerItem;
import com.cybevia.intro.Login;
import com.cybevia.utils.DatabaseHelper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Message cards opened from the map: read, like and delete a received message, my sent message, the welcome message. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * Endpoint for every server call here; the deletion test swaps its file name to reach a second
     * script in the same directory.
     */
    private static final String INDEX = "CPLphp/v2.1/index.php";
    private static final double LAT = 48.8566, LNG = 2.3522; // where the reader stands
    /**
     * user() increments it before use, and the phone takes it modulo 10,000,000 as seven
     * zero-padded digits.
     */
    private static long seq = System.nanoTime() % 10000000;
    private Application app;
    /**
     * Latitude and longitude of the last fix, reused by redrawUntil.
     */
    private double[] here;

    /**
     * The server's unique_id, plus the email and phone used to log in and to add contacts.
     */
    private static final class User {
        String id, email, phone;
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    // J15: a received message opens within 200 m (else "too far"); the sender sees it read

    @Test
    public void readNearbyMessageAndFarOneIsTooFar() throws Exception {
        User sender = user("Sam"), me = user("Rita");
        friends(sender, me);
        // send returns the server's message id, which field() later looks up.
        String near = send(sender, me, LAT + 0.0004, LNG, "0", "Meet me at the fountain", "");
        String far = send(sender, me, LAT + 0.02, LNG + 0.02, "0", "Far away", "");
        MainActivity main = login(me, LAT, LNG);

        // Unread and about 2.7 km away (0.02 degrees of latitude is about 2.2 km, and 0.02 of
        // longitude at this latitude about 1.5 km): the too-far toast shows, no card opens, and
        // the server status stays "0".
        tap(main, LAT + 0.02, LNG + 0.02);
        assertEquals(str(R.string.map_activity_toofar), ShadowToast.getTextOfLatestToast());
        assertNull(main.findViewById(R.id.tome_tv_close));
        assertEquals("0", field(sender, far, "MessStatus"));

        // About 44 m away: the card opens with the sender and an unfilled heart, and the server
        // status becomes "1".
        tap(main, LAT + 0.0004, LNG);
        waitText(main, R.id.tome_mediatype0_messtome, "Meet me at the fountain");
        assertEquals(str(R.string.fg_messtome_from) + " Sam", text(main, R.id.tome_desc_destinataire));
        assertTrue(visible(main, R.id.tome_iv_likeimg));
        assertEquals(R.drawable.ic_pinkheart_stroke, background(main, R.id.tome_iv_likeimg));
        assertEquals("1", field(sender, near, "MessStatus"));

        closeCard(main, R.id.tome_tv_close);
        // once read, distance no longer matters: far away it still opens
        fix(main, LAT + 0.05, LNG);
        // redrawUntil keeps resending the fix until the marker takes the read icon.
        redrawUntil(main, () -> marker(main, LAT + 0.0004, LNG).icon.resId == R.drawable.mrqricon_receivedread);
        tap(main, LAT + 0.0004, LNG);
        waitText(main, R.id.tome_mediatype0_messtome, "Meet me at the fountain");
    }

    @Test
    public void receivedPhotoAndPenseeShowTheirContent() throws Exception {
        User sender = user("Paul"), me = user("Nina");
        friends(sender, me);
        // The image link is built from the cybevia.upload system property.
        String pic = System.getProperty("cybevia.upload") + "/uploads/defaultavatar.png";
        send(sender, me, LAT + 0.0012, LNG, "1", "Look at this view", pic);
        // Type "2" with empty text and image is a pensée.
        send(sender, me, LAT - 0.0012, LNG, "2", "", "");
        MainActivity main = login(me, LAT, LNG);

        tap(main, LAT + 0.0012, LNG);
        waitText(main, R.id.tome_mediatype1_messtome, "Look at this view");
        assertTrue(visible(main, R.id.tome_recumediatype1));
        click(main, R.id.tome_iv_imgrecu); // hides the caption
        // endAlpha reads the alpha the caption's animation ends at: 0 after the first click, 1
        // after the second.
        assertEquals(0f, endAlpha(main.findViewById(R.id.tome_mediatype1_messtome)), 0.01);
        click(main, R.id.tome_iv_imgrecu); // and shows it again
        assertEquals(1f, endAlpha(main.findViewById(R.id.tome_mediatype1_messtome)), 0.01);
        closeCard(main, R.id.tome_tv_close);

        tap(main, LAT - 0.0012, LNG);
        // The pensée card names the sender before the fixed text.
        waitText(main, R.id.tome_tv_penseerecue, "Paul " + str(R.string.pensee_recue));
        assertTrue(visible(main, R.id.tome_container_mediatype2));
        // the 35 dots fade, then the three thinking dots appear
        TestSupport.waitFor(() -> visible(main, R.id.include_ll3dots));
    }

    // J16

    @Test
    public void likeFillsHeartAndSenderSeesIt() throws Exception {
        User sender = user("Leo"), me = user("Mia");
        friends(sender, me);
        String id = send(sender, me, LAT + 0.0004, LNG, "0", "Do you like it?", "");
        MainActivity main = login(me, LAT, LNG);
        tap(main, LAT + 0.0004, LNG);
        TestSupport.waitFor(() -> visible(main, R.id.tome_iv_likeimg));
        // After the like, the waits check the server's Liked field, the filled heart, and then
        // element 4 of the stored content list.
        click(main, R.id.tome_iv_likeimg);
        TestSupport.waitFor(() -> "1".equals(field(sender, id, "Liked"))
                && background(main, R.id.tome_iv_likeimg) == R.drawable.ic_pinkheart_fill);
        TestSupport.waitFor(() -> "1".equals(DatabaseHelper.getInstance(app).getContentByMessId(id).get(4)));

        // The sender logs in on the same device about 1.1 km north. Their sent card shows the
        // like, the read status and a yellow heart.
        MainActivity senderMain = login(sender, LAT + 0.01, LNG);
        tap(senderMain, LAT + 0.0004, LNG);
        TestSupport.waitFor(() -> senderMain.findViewById(R.id.fromme_tv_likestatus) != null);
        assertEquals("Mia " + str(R.string.fg_messfromme_liked), text(senderMain, R.id.fromme_tv_likestatus));
        assertEquals(str(R.string.fg_getmessfromme_status1), text(senderMain, R.id.fromme_tv_messstatus));
        assertEquals(R.drawable.ic_yellowheart_fill, background(senderMain, R.id.fromme_iv_likeimg));
    }

    // J17

    @Test
    public void deleteReceivedMessageAsksThenRemovesIt() throws Exception {
        User sender = user("Omar"), gone = user("Ugo"), me = user("Ines");
        friends(sender, me);
        friends(gone, me);
        String id = send(sender, me, LAT + 0.0012, LNG, "0", "Delete me", "");
        send(gone, me, LAT - 0.0012, LNG, "0", "From an old friend", "");
        // A second script removes gone from my contacts after gone's message was sent.
        TestSupport.post(INDEX.replace("index.php", "CPL-Friendrequest.php"), "tag=deletect&MEID=" + gone.id + "&CTID=" + me.id);
        MainActivity main = login(me, LAT, LNG);

        // the sender is no longer a contact: the message can't be deleted
        tap(main, LAT - 0.0012, LNG);
        waitText(main, R.id.tome_mediatype0_messtome, "From an old friend");
        // The more-options view reveals the delete container.
        click(main, R.id.tome_moreoptions);
        click(main, R.id.tome_deletecontainer);
        assertEquals(str(R.string.del_no_messnotredbyfriend), ShadowToast.getTextOfLatestToast());
        closeCard(main, R.id.tome_tv_close);

        tap(main, LAT + 0.0012, LNG);
        waitText(main, R.id.tome_mediatype0_messtome, "Delete me");
        click(main, R.id.tome_moreoptions);
        assertTrue(visible(main, R.id.tome_deletecontainer));
        click(main, R.id.tome_deletecontainer);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(str(R.string.del_ad_text), ((TextView) ask.findViewById(R.id.tv_alertdialog_consigne)).getText() + "");
        ask.findViewById(R.id.dialogButtonOK2).performClick(); // "no" keeps it
        assertFalse(ask.isShowing());
        // After "no", the message is still on the server with status "1".
        assertEquals("1", field(sender, id, "MessStatus"));

        click(main, R.id.tome_deletecontainer);
        // OK deletes it. The card closes, redraws remove the marker, the server no longer lists
        // the message, and the local content row is empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK1).performClick();
        waitClosed(main, R.id.tome_tv_close);
        redrawUntil(main, () -> markerAt(main.googleMap, LAT + 0.0012, LNG) == null);
        assertNull(field(sender, id, "MessStatus"));
        assertTrue(DatabaseHelper.getInstance(app).getContentByMessId(id).isEmpty());
    }

    // J18; a like given after my last sync reaches me on refresh

    @Test
    public void sentMessageShowsRecipientContentReadAndLike() throws Exception {
        User me = user("Hugo"), friend = user("Lena");
        friends(me, friend);
        String pic = System.getProperty("cybevia.upload") + "/uploads/defaultavatar.png";
        // Three messages, one of each type, placed north, south and east of LAT.
        String id = send(me, friend, LAT + 0.0012, LNG, "0", "See you here", "");
        send(me, friend, LAT - 0.0012, LNG, "1", "Our bench", pic);
        send(me, friend, LAT, LNG + 0.0018, "2", "", "");
        MainActivity main = login(me, LAT, LNG);

        tap(main, LAT + 0.0012, LNG);
        assertEquals(str(R.string.fg_messsentto) + " Lena", text(main, R.id.fromme_desc_destinataire));
        assertEquals("See you here", text(main, R.id.fromme_tv_mediatype0));
        // The recipient has neither read nor liked the first message yet.
        assertEquals(str(R.string.fg_getmessfromme_status0), text(main, R.id.fromme_tv_messstatus));
        assertEquals("Lena " + str(R.string.fg_messfromme_notliked), text(main, R.id.fromme_tv_likestatus));
        closeCard(main, R.id.fromme_tv_close);

        // Lena reads and likes it on her phone; a refresh brings both to me
        TestSupport.post(INDEX, "tag=readmessage&MEID=" + friend.id + "&MessID=" + id);
        TestSupport.post(INDEX, "tag=likemessage&MEID=" + friend.id + "&MessID=" + id);
        // The refresh fetches both changes; the redraws then switch the marker to the sent-read
        // icon.
        click(main, R.id.iv_refreshhh);
        redrawUntil(main, () -> marker(main, LAT + 0.0012, LNG).icon.resId == R.drawable.mrqricon_sentread);
        tap(main, LAT + 0.0012, LNG);
        assertEquals(str(R.string.fg_getmessfromme_status1), text(main, R.id.fromme_tv_messstatus));
        assertEquals("Lena " + str(R.string.fg_messfromme_liked), text(main, R.id.fromme_tv_likestatus));
        closeCard(main, R.id.fromme_tv_close);

        tap(main, LAT - 0.0012, LNG);
        assertTrue(visible(main, R.id.fromme_container_mediatype1));
        assertEquals("Our bench", text(main, R.id.fromme_mediatype1_messfromme));
        // Clicking the sent image hides its caption, as on the received card.
        click(main, R.id.fromme_iv_imgenvoi);
        assertEquals(0f, endAlpha(main.findViewById(R.id.fromme_mediatype1_messfromme)), 0.01);
        closeCard(main, R.id.fromme_tv_close);

        // The pensée card names the recipient between two fixed texts.
        tap(main, LAT, LNG + 0.0018);
        assertTrue(visible(main, R.id.fromme_container_mediatype2));
        assertEquals(str(R.string.pensee_recap) + " Lena " + str(R.string.pensee_ici),
                text(main, R.id.fromme_tv_penseeenvoyee));
        TestSupport.waitFor(() -> visible(main, R.id.include_ll3dots));
        closeCard(main, R.id.fromme_tv_close);
    }

    // J19

    @Test
    public void deleteSentMessageOnlyWhileUnread() throws Exception {
        User me = user("Ada"), friend = user("Bob");
        friends(me, friend);
        String unread = send(me, friend, LAT + 0.0012, LNG, "0", "Not seen yet", "");
        String read = send(me, friend, LAT - 0.0012, LNG, "0", "Already seen", "");
        // Marked read on the server before login, so this message arrives already read.
        TestSupport.post(INDEX, "tag=readmessage&MEID=" + friend.id + "&MessID=" + read);
        MainActivity main = login(me, LAT, LNG);

        // A sent message that has been read can't be deleted and gets the same refusal toast as
        // the received case.
        tap(main, LAT - 0.0012, LNG);
        click(main, R.id.fromme_moreoptions);
        click(main, R.id.fromme_deletecontainer);
        assertEquals(str(R.string.del_no_messnotredbyfriend), ShadowToast.getTextOfLatestToast());
        closeCard(main, R.id.fromme_tv_close);

        tap(main, LAT + 0.0012, LNG);
        click(main, R.id.fromme_moreoptions);
        click(main, R.id.fromme_deletecontainer);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(str(R.string.del_ad_text), ((TextView) ask.findViewById(R.id.tv_alertdialog_consigne)).getText() + "");
        ask.findViewById(R.id.dialogButtonOK1).performClick();
        waitClosed(main, R.id.fromme_tv_close);
        redrawUntil(main, () -> markerAt(main.googleMap, LAT + 0.0012, LNG) == null);
        // Only the unread message is gone from the server; the read one keeps status "1" and its
        // marker.
        assertNull(field(friend, unread, "MessStatus"));
        assertEquals("1", field(friend, read, "MessStatus"));
        assertNotNull(markerAt(main.googleMap, LAT - 0.0012, LNG));
    }

    // J20

    @Test
    public void welcomeMessageOpensLikesAndDeletes() throws Exception {
        User me = user("Zoe");
        MainActivity main = login(me, LAT, LNG);
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        LatLng at = ((MessageMarkerItem) db.getAllWelcomes().get(0)).position; // placed near me after the login
        double lat = at.latitude, lng = at.longitude;

        tap(main, lat, lng);
        assertTrue(visible(main, R.id.tome_recumediatype1));
        assertEquals(str(R.string.fg_messtome_from) + " " + str(R.string.welcome_from),
                text(main, R.id.tome_desc_destinataire));
        TestSupport.waitFor(() -> visible(main, R.id.tome_mediatype1_messtome));
        assertEquals(str(R.string.welcome_message2), text(main, R.id.tome_mediatype1_messtome));
        assertEquals(R.drawable.ic_pinkheart_stroke, background(main, R.id.tome_iv_likeimg));
        click(main, R.id.tome_iv_likeimg);
        // The welcome like is stored locally under "w2", not on the server.
        assertEquals("1", db.getWelcomeLiked("w2"));
        closeCard(main, R.id.tome_tv_close);
        // After the card closes, redraws switch the welcome marker to the read icon.
        redrawUntil(main, () -> marker(main, lat, lng).icon.resId == R.drawable.mrqricon_receivedread);

        tap(main, lat, lng);
        assertEquals(R.drawable.ic_pinkheart_fill, background(main, R.id.tome_iv_likeimg));
        click(main, R.id.tome_moreoptions);
        click(main, R.id.tome_deletecontainer);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK1).performClick();
        waitClosed(main, R.id.tome_tv_close);
        // Deleting the welcome message empties the local welcome store; then redraws remove its
        // marker.
        assertEquals(0, db.getWelcomeCount());
        redrawUntil(main, () -> markerAt(main.googleMap, lat, lng) == null);
    }

    /**
     * Registers a user with the fixed password and a "+3361" phone built from seq; the name is
     * sent but not kept.
     */
    private static User user(String name) throws Exception {
        User u = new User();
        long n = ++seq;
        u.email = name.toLowerCase() + n + "@example.com";
        u.phone = "+3361" + String.format("%07d", n % 10000000);
        u.id = json("tag=register&name=" + name + "&email=" + u.email + "&password=secret1&phone=" + enc(u.phone)
                + "&locale=FR&regid=x").getJSONObject("user").getString("unique_id");
        return u;
    }

    /**
     * Posts a form to INDEX and parses the reply as one JSON object.
     */
    private static JSONObject json(String form) throws Exception {
        return new JSONObject(TestSupport.post(INDEX, form));
    }

    /**
     * One addct request each way makes the two users friends.
     */
    private static void friends(User a, User b) throws Exception {
        TestSupport.post(INDEX, "tag=addct&MEID=" + a.id + "&numtel=" + enc(b.phone) + "&locale=XX");
        TestSupport.post(INDEX, "tag=addct&MEID=" + b.id + "&numtel=" + enc(a.phone) + "&locale=XX");
    }

    /**
     * Returns the new message's id from data.id. img is URL-encoded as lienimm, and the empty
     * string means no image.
     */
    private static String send(User from, User to, double lat, double lng, String type, String text, String img) throws Exception {
        return json("tag=sendnewmess&fromUid=" + from.id + "&toUid=" + to.id + "&lat=" + lat + "&lng=" + lng
                + "&message=" + enc(text) + "&mediatype=" + type + "&lienimm=" + enc(img)).getJSONObject("data").getString("id");
    }

    /** A field of the message as the server gives it to the user (marker or content), null once it is gone. */
    private static String field(User u, String messId, String key) {
        // Searches the marker list first, then the content list, and returns the key's value from
        // the first entry with that MessId that has the key. A key missing from the marker entry
        // is therefore still found in the content entry. Returns null when no entry has it. Any
        // failure is rethrown as an AssertionError, so the method declares no checked exception.
        try {
            JSONObject all = json("tag=getallmessages&MEID=" + u.id).getJSONObject("messrefreshdata").getJSONObject("allmessages");
            for (String list : new String[] {"mapattributes", "messattributestosave"}) {
                JSONArray a = all.getJSONArray(list);
                for (int i = 0; i < a.length(); i++) {
                    JSONObject m = a.getJSONObject(i);
                    if (m.getString("MessId").equals(messId) && m.has(key)) {
                        return m.getString(key);
                    }
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the Login screen standing at lat/lng, and returns the map screen once its markers are drawn. */
    private MainActivity login(User u, double lat, double lng) throws Exception {
        // Unlike the map tests, this login takes the first started intent and asserts that it
        // targets MainActivity.
        shadowOf(lm()).simulateLocation(location(lat, lng));
        Login login = TestSupport.launch(Login.class, new Intent(app, Login.class));
        ((EditText) login.findViewById(R.id.loginEmail)).setText(u.email);
        ((EditText) login.findViewById(R.id.loginPassword)).setText("secret1");
        login.findViewById(R.id.btnLogin).performClick();
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = TestSupport.launch(MainActivity.class, next[0]);
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        TestSupport.waitFor(() -> db.getWelcomeCount() > 0); // placed once the camera reaches me
        // One more fix makes the map draw its markers.
        fix(main, lat, lng);
        // The expected count is the stored messages plus the welcome messages.
        TestSupport.waitFor(() -> main.googleMap.markers.size() == db.getMarkerCount() + db.getWelcomeCount());
        return main;
    }

    /** The phone's next location fix (fixes come at most every 12 s); the map redraws its markers on each. */
    private void fix(MainActivity main, double lat, double lng) {
        // Remembered so redrawUntil can resend the same position.
        here = new double[] {lat, lng};
        // 13 s passes the 12 s interval, so the simulated location that follows is delivered as
        // the next fix.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(13));
        shadowOf(lm()).simulateLocation(location(lat, lng));
        // Runs the handlers the new fix triggers.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Each poll sends another fix at the remembered position and then checks the condition. here
     * must already be set, which login does through fix.
     */
    private void redrawUntil(MainActivity main, BooleanSupplier condition) throws Exception {
        TestSupport.waitFor(() -> {
            fix(main, here[0], here[1]);
            return condition.getAsBoolean();
        });
    }

    private LocationManager lm() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    private static Location location(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    /**
     * Clicks close, then waits until the card is fully closed.
     */
    private static void closeCard(MainActivity main, int closeId) throws Exception {
        click(main, closeId);
        waitClosed(main, closeId);
    }

    private static void waitClosed(MainActivity main, int closeId) throws Exception {
        // Closed means the close view has left the tree and the camera follows the user again.
        TestSupport.waitFor(() -> main.findViewById(closeId) == null && main.cameraFollowsMe);
    }

    /**
     * The view must exist: findViewById is dereferenced directly.
     */
    private static boolean visible(MainActivity main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
    }

    private static void waitText(MainActivity main, int id, String expected) throws Exception {
        TestSupport.waitFor(() -> text(main, id).equals(expected));
    }

    private String str(int id) {
        return app.getString(id);
    }

    private static String text(MainActivity main, int id) {
        View v = main.findViewById(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /**
     * The drawable resource the view's background was created from, read through its Robolectric
     * shadow.
     */
    private static int background(MainActivity main, int id) {
        return shadowOf(main.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** The alpha the view's animation leaves it at. */
    private static float endAlpha(View v) {
        // An animation that has not started has a negative start time; setting it to 0 makes the
        // end time computable.
        Animation a = v.getAnimation();
        if (a.getStartTime() < 0) {
            a.setStartTime(0);
        }
        Transformation t = new Transformation();
        // Samples 1 ms past start plus offset plus duration. Example: start 0, offset 0 and
        // duration 300 sample at 301, which gives the final alpha.
        a.getTransformation(a.getStartTime() + a.getStartOffset() + a.getDuration() + 1, t);
        return t.getAlpha();
    }

    /**
     * Form-encodes phone numbers, texts and image links for the request bodies.
     */
    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
