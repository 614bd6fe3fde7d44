/*
 * Robolectric tests that drive the app's settings, profile, photo, messaging, voting and
 * inspiration screens through their real activities. Each test checks the outcome both in the
 * app's default shared preferences and on the test server that TestSupport starts. Before each
 * test, setUp registers a fresh account, feeds the location manager a fix and installs
 * MediaScanner as the media provider. Tests move between screens by clicking views, taking the
 * next started intent from the application shadow with nextStarted, and launching that screen with
 * TestSupport.launch or show. Server state is read back by posting form bodies to the .php paths
 * and parsing the JSON replies.
 */
package com.cybevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.cybevia.amain.CameraorGallery;
import com.cybevia.amain.EditPersonalInfo;
import com.cybevia.amain.MainActivity;
import com.cybevia.amain.Settings;
import com.cybevia.intro.Login;
import com.cybevia.utils.Inspiration;
import com.cybevia.utils.VoteEvol;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 14: settings, name and email, profile picture, photo messages, votes and the inspiration page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Shared by all tests; its only use is the random suffix of each test's email.
     */
    private static final Random RANDOM = new Random();
    /**
     * Relative path that most helpers post to; the action is chosen by the "tag" field of the form
     * body.
     */
    private static final String INDEX = "CPLphp/v2.1/index.php";
    /**
     * Account of the current test, set in setUp and used by logIn and the server lookups.
     */
    private String email;
    private String uid;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // nextInt(1 << 30) yields 0 to 1073741823, so each test registers under a new address that
        // is unlikely to clash with earlier runs.
        email = "set" + RANDOM.nextInt(1 << 30) + "@mail.example";
        // The server's unique id for the account, sent later as MEID and expected in the picker's
        // intent.
        uid = register("Alice", email);
        // Seeds a fix before any screen opens, so screens that ask for a location have one from
        // the start.
        shadowOf(locationManager()).simulateLocation(location());
        // Registers MediaScanner under the media authority, so calls the platform makes to that
        // provider get an answer.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /** J6: side menu avatar -> Settings -> name and email -> save: the server and the app hold the new values. */
    @Test
    public void editNameAndEmail() throws Exception {
        Settings settings = openSettings();
        ListView list = (ListView) settings.findViewById(R.id.settings_list);
        // Four entries; the tests use index 0 for personal info, 1 for the picture, 2 for votes
        // and 3 for inspiration.
        assertEquals(4, list.getAdapter().getCount());
        EditPersonalInfo edit = (EditPersonalInfo) open(settings, 0, EditPersonalInfo.class);
        EditText name = (EditText) edit.findViewById(R.id.editinfo_name);
        EditText mail = (EditText) edit.findViewById(R.id.editinfo_email);
        // The form starts filled with the values given at registration.
        assertEquals("Alice", name.getText().toString());
        assertEquals(email, mail.getText().toString());
        String newMail = "new" + email;
        // The trailing space is deliberate: the assertions below expect it trimmed in the
        // preference, in the field and on the server.
        name.setText("Alicia ");
        mail.setText(newMail);
        edit.findViewById(R.id.editinfo_save).performClick();
        String done = edit.getString(R.string.settings_updateinfo_success);
        // Stored values are read only after the success toast has appeared.
        TestSupport.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Alicia", pref("me_prenom"));
        assertEquals(newMail, pref("loginemail"));
        assertEquals("Alicia", name.getText().toString());
        // The server record is fetched by logging in with the new address, so that login must
        // already work.
        assertEquals("Alicia", serverUser(newMail).getString("name"));

        // Back finishes the edit screen and starts Settings again, as the next started intent
        // shows.
        edit.findViewById(R.id.editinfo_back).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(Settings.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** J6 refused: an email another user holds is not taken; the message shows and nothing changes. */
    @Test
    public void refusedProfileUpdate() throws Exception {
        // Built from this test's email, so it is unique per run as well.
        String taken = "taken" + email;
        // A second account owns the address before the edit tries to take it.
        register("Bob", taken);
        EditPersonalInfo edit = (EditPersonalInfo) open(openSettings(), 0, EditPersonalInfo.class);
        ((EditText) edit.findViewById(R.id.editinfo_name)).setText("Mallory");
        ((EditText) edit.findViewById(R.id.editinfo_email)).setText(taken);
        edit.findViewById(R.id.editinfo_save).performClick();
        // String.valueOf turns a missing toast into "null", so the condition is simply false until
        // a toast shows, rather than throwing.
        TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("We could not update your profile"));
        // Neither the preferences nor the server record change when the update is refused.
        assertEquals("Alice", pref("me_prenom"));
        assertEquals(email, pref("loginemail"));
        assertEquals("Alice", serverUser(email).getString("name"));
    }

    /** J7: Settings -> change picture -> gallery -> the picked photo is uploaded and becomes the avatar. */
    @Test
    public void changeProfilePictureFromGallery() throws Exception {
        // Built through a controller rather than launched, so it can be paused, stopped and later
        // restarted to show the new avatar.
        ActivityController<Settings> settings = Robolectric.buildActivity(Settings.class, openIntent());
        show(settings);
        // A freshly registered account starts with the default avatar URL.
        assertTrue(pref("profilepicurl").contains("defaultavatar"));
        ((ListView) settings.get().findViewById(R.id.settings_list)).performItemClick(null, 1, 1);
        // Dialog item 1 picks the gallery; the camera tests pick item 0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent intent = nextStarted();
        assertEquals(CameraorGallery.class.getName(), intent.getComponent().getClassName());
        assertEquals("dogallery", intent.getStringExtra("todo"));
        assertEquals(uid, intent.getStringExtra("MEID"));
        // Puts Settings into the background, as the picker covering it would.
        settings.pause().stop();
        ActivityController<CameraorGallery> picker = show(Robolectric.buildActivity(CameraorGallery.class, intent));
        // The picker starts its pick request while it is being created; the test takes that
        // request so it can answer it.
        ShadowActivity.IntentForResult pick = shadowOf(picker.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 12 by 9 image has an odd size that lets the avatar be recognised later by its bitmap
        // dimensions.
        byte[] png = png(12, 9);
        File photo = File.createTempFile("gallery", ".png");
        Files.write(photo.toPath(), png);
        shadowOf(picker.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The preference leaves the default once the upload has finished and the new URL is
        // stored.
        TestSupport.waitFor(() -> !pref("profilepicurl").contains("defaultavatar"));
        // The bytes served at the new URL must be exactly the PNG that was picked.
        assertTrue(Arrays.equals(png, fetch(pref("profilepicurl"))));
        assertEquals(pref("profilepicurl"), serverUser(email).getString("picurl"));

        // Closing the picker and restarting Settings makes Settings show the avatar again from
        // current state.
        picker.pause().stop().destroy();
        settings.restart().resume();
        View avatar = settings.get().findViewById(R.id.settings_avatar);
        // Waits until the avatar holds a bitmap 12 wide; the height 9 is checked right after.
        TestSupport.waitFor(() -> drawable(avatar) instanceof BitmapDrawable
                && ((BitmapDrawable) drawable(avatar)).getBitmap().getWidth() == 12);
        assertEquals(9, ((BitmapDrawable) drawable(avatar)).getBitmap().getHeight());
    }

    /** J7 cancelled: backing out of the camera closes the picker; nothing is uploaded and the picture stays. */
    @Test
    public void cancelledPhotoUploadsNothing() throws Exception {
        Settings settings = openSettings();
        ((ListView) settings.findViewById(R.id.settings_list)).performItemClick(null, 1, 1);
        // Item 0 is the camera, so the picker gets "docamera".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent intent = nextStarted();
        assertEquals("docamera", intent.getStringExtra("todo"));
        // fromwhere names the starting screen: "fromsettings" here and "fromfgsm" in the message
        // test.
        assertEquals("fromsettings", intent.getStringExtra("fromwhere"));
        CameraorGallery picker = TestSupport.launch(CameraorGallery.class, intent);
        ShadowActivity.IntentForResult shot = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // Count of profile-picture upload lines in the server log before the cancel.
        long uploads = uploads();
        // A cancelled capture carries no data intent.
        shadowOf(picker).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
        assertTrue(picker.isFinishing());
        // Runs main-looper tasks due in the next two seconds and then pauses half a second, so a
        // late upload would already be logged before the recount.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SystemClock.sleep(500);
        assertEquals(uploads, uploads());
        assertTrue(pref("profilepicurl").contains("defaultavatar"));
    }

    /** J13: compose card -> photo -> camera -> back on the map the card holds the photo -> caption -> send. */
    @Test
    public void sendPhotoMessageWithCaption() throws Exception {
        String friendMail = "friend" + email;
        String friend = register("Bob", friendMail);
        // Each account adds the other's phone, so the two are contacts in both directions.
        addContact(uid, phoneOf(friendMail), "Bob");
        addContact(friend, phoneOf(email), "Alice");
        ActivityController<MainActivity> mc = logIn();
        MainActivity main = mc.get();
        View map = main.findViewById(R.id.map);
        // Taps a quarter of the way in from the map's top-left corner; for a 400 by 800 map that
        // is the point (100, 200).
        TestSupport.tap(map, map.getWidth() / 4, map.getHeight() / 4);
        TestSupport.waitFor(() -> main.findViewById(R.id.RL_fond).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.RL_fond).performClick();
        // The compose controls are looked up only after RL_fond has been clicked.
        TestSupport.waitFor(() -> main.findViewById(R.id.bt_gotomediatype1) != null);
        main.findViewById(R.id.activitymain_chose_destinataire).performClick();
        // The first contact avatar, which is the friend, since only one contact was added.
        main.findViewById(R.id.dashboard_bt_avatar1).performClick();
        ((EditText) main.findViewById(R.id.media0_textmessage)).setText("Look at this");
        main.findViewById(R.id.bt_gotomediatype1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent intent = nextStarted();
        assertEquals("docamera", intent.getStringExtra("todo"));
        assertEquals("fromfgsm", intent.getStringExtra("fromwhere"));
        // The map screen goes to the background while the picker is in front.
        mc.pause().stop();

        ActivityController<CameraorGallery> picker = show(Robolectric.buildActivity(CameraorGallery.class, intent));
        ShadowActivity.IntentForResult shot = shadowOf(picker.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        byte[] png = png(8, 6);
        // The capture request names its output file through EXTRA_OUTPUT; writing the PNG there
        // stands in for what the camera app would save.
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(out.getPath()).toPath(), png);
        // RESULT_OK with a null intent, since the picture is already in the output file.
        shadowOf(picker.get()).receiveResult(shot.intent, Activity.RESULT_OK, null);
        Intent back = nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The picker reopens the map with process "restorefg" so the card it left is rebuilt.
        assertEquals("restorefg", back.getStringExtra("process"));
        assertTrue(picker.get().isFinishing());
        // The old map screen is destroyed and a new one is built from the picker's intent, as the
        // platform would recreate it.
        mc.destroy();

        ActivityController<MainActivity> mc2 = show(Robolectric.buildActivity(MainActivity.class, back));
        MainActivity main2 = mc2.get();
        // Waits for the photo card to exist and be visible on the rebuilt screen.
        TestSupport.waitFor(() -> main2.findViewById(R.id.sendmess_mediatype1) != null
                && main2.findViewById(R.id.sendmess_mediatype1).getVisibility() == View.VISIBLE);
        EditText caption = (EditText) main2.findViewById(R.id.media1_textmessage);
        assertEquals("Look at this", caption.getText().toString());
        caption.setText("Look at this view");
        // Bob has just removed me: the photo goes up, but the message is refused, and the card keeps it
        TestSupport.unfriend(friend, uid);
        main2.findViewById(R.id.tv_send).performClick();
        String failed = main2.getString(R.string.map_activity_nointernet);
        // The refusal is reported with the map_activity_nointernet text, and the caption stays in
        // place.
        TestSupport.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Look at this view", caption.getText().toString());
        // Restores the contacts in both directions so the second send is accepted.
        addContact(uid, phoneOf(friendMail), "Bob");
        addContact(friend, phoneOf(email), "Alice");
        main2.findViewById(R.id.tv_send).performClick();
        String sent = main2.getString(R.string.map_activity_sentsuccess);
        TestSupport.waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));

        // Reads the friend's inbox from the server to check what was stored.
        JSONObject data = new JSONObject(TestSupport.post(INDEX, "tag=getallmessages&MEID=" + friend));
        JSONArray contents = data.getJSONObject("messrefreshdata").getJSONObject("allmessages").getJSONArray("messattributestosave");
        // The last entry of the list is taken as the message just sent.
        JSONObject message = contents.getJSONObject(contents.length() - 1);
        assertEquals("1", message.getString("Mediatype"));
        assertEquals("Look at this view", message.getString("Message"));
        // The stored image URL serves the captured bytes unchanged.
        assertTrue(Arrays.equals(png, fetch(message.getString("Imurl"))));
        // the map redraws its markers when the camera zooms back after the send, and on each location fix
        String here = main2.getString(R.string.mess_snippet_envoyeici);
        // Each poll succeeds if a marker carries the sent-here title; otherwise it advances the
        // main looper 13 seconds and feeds a new fix, the two triggers named above, and returns
        // false to poll again.
        TestSupport.waitFor(() -> {
            if (main2.googleMap.markers.stream().anyMatch(m -> here.equals(m.title))) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
            shadowOf(locationManager()).simulateLocation(location());
            return false;
        });
    }

    /** J32: Settings -> votes: the proposals with their counts; a vote adds one there and on the server. */
    @Test
    public void voteForAFeature() throws Exception {
        // Entry 2 opens the voting screen.
        VoteEvol vote = (VoteEvol) open(openSettings(), 2, VoteEvol.class);
        ListView list = (ListView) vote.findViewById(R.id.listViewEvol);
        // Rows exist only once the list has an adapter and has created child views.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // The server count for the first proposal, read before voting.
        int before = serverVotes(0);
        View row = list.getChildAt(0);
        TextView count = (TextView) row.findViewById(R.id.tv_nbrevotes);
        assertEquals(String.valueOf(before), count.getText().toString());
        // The row's detail text must equal the proposal's detailevol on the server.
        assertEquals(proposal(0, "detailevol"), ((TextView) row.findViewById(R.id.tv_detailevol)).getText().toString());
        row.findViewById(R.id.bt_vote).performClick();
        // The on-screen count goes up first; the server count is then awaited separately.
        TestSupport.waitFor(() -> count.getText().toString().equals(String.valueOf(before + 1)));
        TestSupport.waitFor(() -> serverVotes(0) == before + 1);
        assertEquals(vote.getString(R.string.vote_toastcompteur) + " 3 votes", ShadowToast.getTextOfLatestToast());
    }

    /** J32 limit: after four votes a fifth is refused and not sent; the screen then thanks the user. */
    @Test
    public void noMoreThanFourVotes() throws Exception {
        Settings settings = openSettings();
        VoteEvol vote = (VoteEvol) open(settings, 2, VoteEvol.class);
        ListView list = (ListView) vote.findViewById(R.id.listViewEvol);
        // More than four rows, so a fifth row at index 4 exists to try.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 4);
        for (int i = 0; i < 4; i++) {
            // The server count of this row before its vote.
            int before = serverVotes(i);
            list.getChildAt(i).findViewById(R.id.bt_vote).performClick();
            // Copies i into an effectively final local so the lambda can use it.
            int row = i;
            // Each vote must reach the server before the next click, so all four are counted.
            TestSupport.waitFor(() -> serverVotes(row) == before + 1);
        }
        int last = serverVotes(4);
        list.getChildAt(4).findViewById(R.id.bt_vote).performClick();
        // The refusal toast is checked without waiting, so it must appear during the click itself.
        assertEquals(vote.getString(R.string.vote_toastnomorevotes), ShadowToast.getTextOfLatestToast());
        // Waits half a second before comparing, so a late request would have changed the server
        // count.
        SystemClock.sleep(500);
        assertEquals(last, serverVotes(4));
        // Reopening from the same Settings shows the thank-you text in the feedback view.
        VoteEvol again = (VoteEvol) open(settings, 2, VoteEvol.class);
        assertEquals(again.getString(R.string.vote_feedbackthx),
                ((TextView) again.findViewById(R.id.tv_vote_feedback)).getText().toString());
    }

    /** J33: Settings -> inspiration: the web view loads the blog address the server gives (French locale). */
    @Test
    @Config(qualifiers = "fr")
    public void inspirationOpensTheServersBlog() throws Exception {
        // Runs under the "fr" qualifier, so the toast is compared with the French resource.
        Inspiration page = (Inspiration) open(openSettings(), 3, Inspiration.class);
        assertEquals(page.getString(R.string.inspiration_desc), ShadowToast.getTextOfLatestToast());
        WebView web = (WebView) page.findViewById(R.id.webview);
        // An empty form body to weblinks.php returns the JSON whose "blog" field is the expected
        // address.
        String blog = new JSONObject(TestSupport.post("CPLphp/v2.1/weblinks.php", "")).getString("blog");
        TestSupport.waitFor(() -> blog.equals(shadowOf(web).getLastLoadedUrl()));
        // The page is loaded with JavaScript enabled in the web view's settings.
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    // --- helpers ---

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static LocationManager locationManager() {
        // Location service of the Robolectric application; the tests feed fixes through its
        // shadow.
        return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
    }

    private static Location location() {
        // A GPS fix at fixed coordinates, stamped with the current time at each call.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.8566);
        here.setLongitude(2.3522);
        here.setTime(System.currentTimeMillis());
        return here;
    }

    private static String pref(String key) {
        // Reads the app's default shared preferences; returns null when the key is absent.
        return PreferenceManager.getDefaultSharedPreferences(app()).getString(key, null);
    }

    private static String phoneOf(String mail) {
        // The remainder of hashCode by 10000000 lies between -9999999 and 9999999, so abs never
        // overflows; a remainder of -1234567 gives "+33611234567".
        return "+3361" + Math.abs(mail.hashCode() % 10000000);
    }

    private static String register(String name, String mail) throws Exception {
        // Only the phone goes through Uri.encode, so its leading '+' is not read as a space in the
        // form body; logIn and serverUser use the same password.
        JSONObject reply = new JSONObject(TestSupport.post(INDEX, "tag=register&name=" + name + "&email=" + mail
                + "&password=secret&phone=" + Uri.encode(phoneOf(mail)) + "&locale=FR&regid=x"));
        // Throws JSONException when the reply has no "user" object.
        return reply.getJSONObject("user").getString("unique_id");
    }

    private static void addContact(String owner, String phone, String name) throws Exception {
        // Adds the phone to the owner's contacts on the server.
        TestSupport.post(INDEX, "tag=addct&MEID=" + owner + "&numtel=" + Uri.encode(phone) + "&name=" + name + "&locale=XX");
    }

    private static JSONObject serverUser(String mail) throws Exception {
        // Logs in on the server to read the account record; throws JSONException when the reply
        // has no "user".
        return new JSONObject(TestSupport.post(INDEX, "tag=login&password=secret&email=" + mail)).getJSONObject("user");
    }

    private static long uploads() throws Exception {
        // Counts TestSupport.serverLines() entries that mention the profile-picture script.
        return TestSupport.serverLines().stream().filter(l -> l.contains("CPL-Profilepic.php")).count();
    }

    /** A field of a proposal as the server holds it now. */
    private static String proposal(int row, String key) {
        try {
            // An empty selectedevol asks for the whole list; row indexes the "resultevol" array.
            return new JSONObject(TestSupport.post("CPLphp/v2.1/CPL-Getevol.php", "todo=getevol&selectedevol="))
                    .getJSONArray("resultevol").getJSONObject(row).getString(key);
        } catch (Exception e) {
            // Wraps checked exceptions, so proposal and serverVotes declare none and can be called
            // from the waitFor conditions.
            throw new RuntimeException(e);
        }
    }

    private static int serverVotes(int row) {
        // The server sends the count as a string; a non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(proposal(row, "votes"));
    }

    /** Logs in through the Login screen and returns the map screen it opens. */
    private ActivityController<MainActivity> logIn() throws Exception {
        // Logs in with the account and password that setUp registered.
        Login login = TestSupport.launch(Login.class, new Intent());
        ((EditText) login.findViewById(R.id.loginEmail)).setText(email);
        ((EditText) login.findViewById(R.id.loginPassword)).setText("secret");
        login.findViewById(R.id.btnLogin).performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Builds the map screen from the intent Login started, taken through the full lifecycle by
        // show.
        return show(Robolectric.buildActivity(MainActivity.class, main));
    }

    /** Logs in; the side menu's own avatar opens Settings. */
    private Intent openIntent() throws Exception {
        // The map screen's controller is not kept; only the intent its own-avatar button starts is
        // returned.
        logIn().get().findViewById(R.id.dashboard_bt_avatar_me).performClick();
        Intent intent = nextStarted();
        assertEquals(Settings.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private Settings openSettings() throws Exception {
        return TestSupport.launch(Settings.class, openIntent());
    }

    /** Taps a Settings entry and launches the screen it starts. */
    private static Activity open(Settings settings, int entry, Class<? extends Activity> type) throws Exception {
        ListView list = (ListView) settings.findViewById(R.id.settings_list);
        // Passes the row's child view and its index as both position and id.
        list.performItemClick(list.getChildAt(entry), entry, entry);
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return TestSupport.launch(type, intent);
    }

    private static Intent nextStarted() throws Exception {
        // A one-element array lets the lambda hand the intent back out.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the application shadow's queue, so each
        // call returns the next one; it is null while none is queued.
        TestSupport.waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static <T extends Activity> ActivityController<T> show(ActivityController<T> c) {
        // Drives the activity through create, start, postCreate, resume and visible in that order,
        // the same path for every screen these tests build this way.
        c.create().start().postCreate(null).resume().visible();
        return c;
    }


    private static Drawable drawable(View view) {
        // Throws ClassCastException if the view is not an ImageView.
        return ((ImageView) view).getDrawable();
    }

    private static byte[] png(int width, int height) throws Exception {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // A single red pixel at (1, 1) on a black image; width and height must both be at least 2,
        // or setRGB throws.
        img.setRGB(1, 1, 0xFF0000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] fetch(String url) throws Exception {
        // try-with-resources closes the stream once all bytes are read.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Stands in for the device's media provider, which the platform asks to scan a camera's file:// output (app target below 30). */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * Returning true marks the provider as loaded; the other operations store nothing and
         * return null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
