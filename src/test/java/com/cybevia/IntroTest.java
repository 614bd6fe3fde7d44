/*
 * Robolectric tests that drive the intro, registration, tutorial, login and password-reset screens
 * by typing into fields and clicking views, with server calls going to the test server that setUp
 * starts. Each test checks the screens it leads to, the toasts and error texts, view visibility,
 * the local database and shared preferences. Accounts created on the server stay between tests, so
 * every test builds its emails and phone numbers from digits() rather than fixed values. Screens
 * that answer asynchronously are awaited with waitFor. next() removes an intent from the
 * application's queue of started activities, so each intent can be checked only once.
 */
package com.cybevia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.cybevia.TestSupport.waitFor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.cybevia.amain.MainActivity;
import com.cybevia.intro.Introviewpager;
import com.cybevia.intro.Login;
import com.cybevia.intro.PwdRequest;
import com.cybevia.intro.Registerp1;
import com.cybevia.intro.Registerp2;
import com.cybevia.intro.Tuto;
import com.cybevia.utils.Analytics;
import com.cybevia.utils.DatabaseHelper;
import com.cybevia.utils.TrackerType;
import java.lang.reflect.Field;
import java.util.Random;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Intro, registration, tutorial, login and password reset (issues 8, 9; the gate of issue 2). */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    /**
     * Server endpoint for every direct post in these tests. The tag parameter picks the action:
     * register, login, addct or sendnewmess.
     */
    private static final String INDEX = "CPLphp/v2.1/introah/index.php";
    /**
     * Seeds digits(). It is unseeded, so numbers differ from run to run.
     */
    private final Random random = new Random();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Starts the test server first, because the screens and the direct posts in every test
        // depend on it.
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // app singletons outlive Robolectric's per-test application
        reset(DatabaseHelper.class, "instance");
        // Static marker state in Tuto would otherwise carry from one test's tutorial into the
        // next.
        reset(Tuto.class, "newMessageMarker");
        // The tests type national numbers such as 06… and expect them stored as +336…. The SIM
        // country is set to fr so that code reading it sees France.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("fr");
    }

    @Test
    public void launcherWithEmptyDatabaseOpensIntro() {
        // Uses the launcher intent the system would send, not a hand-made one, so the gate runs as
        // it does on a real first start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity gate = TestSupport.launch(MainActivity.class, launch);
        // With nothing stored, the gate finishes itself and starts exactly one screen, the intro,
        // which next() then pops.
        assertTrue(gate.isFinishing());
        assertOpens(Introviewpager.class, next());
    }

    @Test
    public void introPagesSwipeAndLeadToRegisterAndLogin() throws Exception {
        Introviewpager intro = TestSupport.launch(Introviewpager.class, new Intent(app, Introviewpager.class));
        TextView part1 = intro.findViewById(R.id.intro_tvpart1);
        // The first page's text appears asynchronously, so the test waits before comparing it.
        waitFor(() -> part1.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.textintrop0_part1), part1.getText().toString());
        View pager = intro.findViewById(R.id.viewpagerintro);
        // Direction -1 drags the finger left by a third of the pager width, which moves to the
        // next page. Direction 1 drags right and moves back.
        swipe(pager, -1);
        waitFor(() -> part1.getText().toString().equals(app.getString(R.string.textintrop1_part1)));
        assertEquals(app.getString(R.string.textintrop1_part3), text(intro, R.id.intro_tvpart3));
        swipe(pager, -1);
        waitFor(() -> part1.getText().toString().equals(app.getString(R.string.textintrop2_part1)));
        swipe(pager, 1);
        waitFor(() -> part1.getText().toString().equals(app.getString(R.string.textintrop1_part1)));
        // Showing the pager records a screen hit in the app tracker whose "&cd" value is
        // intro_viewpager.
        assertTrue(((Analytics) app).getTracker(TrackerType.APP_TRACKER).hits.stream()
                .anyMatch(h -> "intro_viewpager".equals(h.get("&cd"))));
        // Both buttons are clicked on the same intro instance. Each click starts one activity, and
        // next() takes them in order.
        click(intro, R.id.intro_bt_register);
        assertOpens(Registerp1.class, next());
        click(intro, R.id.intro_bt_login);
        assertOpens(Login.class, next());
    }

    /** J2 and J30: both steps, the GCM id, the confirmation dialog, the account on the server and in the local DB. */
    @Test
    public void registerCreatesAccountAndOpensTutorial() throws Exception {
        // digits() feeds both the email and the phone, so the two are unique together.
        String digits = digits();
        String email = "reg" + digits + "@mail.example";
        Intent tuto = register("Zoe", email, digits);
        assertOpens(Tuto.class, tuto);
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        assertTrue(db.isAppVersion("8")); // what the launcher's gate admits
        // Logs in directly on the server with the password that register() always types, to prove
        // the account exists there.
        JSONObject login = new JSONObject(TestSupport.post(INDEX, "tag=login&email=" + email + "&password=pw12345"));
        assertEquals(1, login.getInt("success"));
        // The local number 06+digits was stored on the server in international form, +336+digits.
        assertEquals("+336" + digits, login.getJSONObject("user").getString("phone"));
        // The uid in the local database must be the same one the server gives for this account.
        assertEquals(login.getJSONObject("user").getString("unique_id"), db.getUid());
        assertEquals(email, prefs().getString("loginemail", null));
        assertEquals("Zoe", prefs().getString("me_prenom", null));
        assertEquals(8, gcmPrefs().getInt("5", -1)); // versionCode the id was got on
    }

    @Test
    public void registrationRejectsBadInput() throws Exception {
        Registerp1 step1 = TestSupport.launch(Registerp1.class, new Intent(app, Registerp1.class));
        // Step 1 uses the same toast for an empty name and for an email without a dot after the @.
        fill(step1, R.id.registerName, "");
        fill(step1, R.id.registerEmail, "ann@mail.example");
        fill(step1, R.id.registerPassword, "pw12345");
        click(step1, R.id.tv_registerp1_next);
        assertToast(R.string.register_auth_pb);
        // Clears the first toast so the second assertToast checks a new toast, not the one left
        // over.
        ShadowToast.reset();
        fill(step1, R.id.registerName, "Ann");
        fill(step1, R.id.registerEmail, "ann@mail");
        click(step1, R.id.tv_registerp1_next);
        assertToast(R.string.register_auth_pb);
        // Neither rejected attempt may start step 2.
        assertNull(next());

        String taken = digits();
        // An account that already holds the number lets step 2 reach the server and get the "phone
        // already exists" answer.
        seedUser("Taken", "taken" + taken + "@mail.example", "pw", taken);
        // Step 2 is opened directly with the extras step 1 would pass, so the phone checks are
        // tested on their own.
        Intent toStep2 = new Intent(app, Registerp2.class).putExtra("name", "Ann").putExtra("email", "ann" + taken + "@mail.example")
                .putExtra("pwd", "pw12345").putExtra("regid", "sender:1");
        Registerp2 step2 = TestSupport.launch(Registerp2.class, toStep2);
        // The two rejected inputs are a seven-digit number and a ten-digit number that starts with
        // 00. The toast repeats the rejected input after a fixed prefix.
        for (String bad : new String[] {"1234567", "0012345678"}) {
            ShadowToast.reset();
            fill(step2, R.id.et_registerp2_registernumber, bad);
            click(step2, R.id.tv_registerp2_next);
            assertEquals("Phone number is INVALID: " + bad, ShadowToast.getTextOfLatestToast());
        }
        fill(step2, R.id.et_registerp2_registernumber, "06" + taken);
        click(step2, R.id.tv_registerp2_next);
        // Confirming the number in the dialog sends the registration. The server's refusal comes
        // back later, so the error text is awaited.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK1).performClick();
        String exists = app.getString(R.string.register_error_phonealreadyexists);
        waitFor(() -> exists.equals(text(step2, R.id.regphone_error)));
        assertNull(next());
    }

    /** J3: demo marker, welcome message (read, liked, closed), finish onto the map screen. */
    @Test
    public void tutorialShowsWelcomeAndEndsOnMap() throws Exception {
        String digits = digits();
        Intent toTuto = register("Tom", "tuto" + digits + "@mail.example", digits);
        // The simulated fix must exist before Tuto starts, so that lastLocation gets set.
        locateDevice();
        reset(DatabaseHelper.class, "instance"); // as when the process was restarted on the way
        Tuto tuto = TestSupport.launch(Tuto.class, toTuto);
        // lastLocation is filled asynchronously from the simulated GPS fix.
        waitFor(() -> tuto.lastLocation != null);
        View mapView = tuto.findViewById(R.id.map);
        // Tapping the middle of the map drops one demo marker with the sending icon.
        TestSupport.tap(mapView, mapView.getWidth() / 2, mapView.getHeight() / 2);
        assertEquals(1, tuto.map.markers.size());
        assertEquals(R.drawable.mrqricon_sending, tuto.map.markers.get(0).icon.resId);

        // Next replaces the demo marker with the welcome message's marker, drawn as received and
        // unread. It also stores one welcome row in the database.
        click(tuto, R.id.tuto_suivant);
        String welcomeTitle = app.getString(R.string.mkr_title_welcome);
        waitFor(() -> tuto.map.markers.stream().anyMatch(m -> welcomeTitle.equals(m.title)));
        assertEquals(1, tuto.map.markers.size()); // the demo marker went with Next
        assertEquals(R.drawable.mrqricon_receivedunread, tuto.map.markers.get(0).icon.resId);
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        assertEquals(1, db.getWelcomeCount());

        // Tapping the welcome marker opens the message panel and hides tuto_container, as the
        // checks that follow show.
        TestSupport.tapMarker(mapView, tuto.map, tuto.map.markers.get(0));
        waitFor(() -> tuto.findViewById(R.id.tome_mediatype0_messtome) != null
                && tuto.findViewById(R.id.Tuto_FL_container_readmess).getVisibility() == View.VISIBLE);
        // The welcome text is compared after the same HTML conversion, since the string resource
        // holds markup.
        assertEquals(Html.fromHtml(app.getString(R.string.welcome_message)).toString(), text(tuto, R.id.tome_mediatype0_messtome));
        assertEquals(View.GONE, tuto.findViewById(R.id.tuto_container).getVisibility());
        click(tuto, R.id.tome_iv_likeimg);
        // The like is stored under the welcome id w1 as the string "1".
        assertEquals("1", db.getWelcomeLiked("w1"));

        click(tuto, R.id.tome_tv_close);
        // Closing removes the message view and reveals the finish button. The marker's icon then
        // switches to read.
        waitFor(() -> tuto.findViewById(R.id.tome_mediatype0_messtome) == null
                && tuto.findViewById(R.id.tuto_terminer).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tuto.findViewById(R.id.tuto_container).getVisibility());
        assertEquals(R.drawable.mrqricon_receivedread, tuto.map.markers.get(0).icon.resId);

        click(tuto, R.id.tuto_terminer);
        Intent toMain = next();
        assertOpens(MainActivity.class, toMain);
        // The extra and the processtodo preference tell MainActivity that the user came from login
        // or registration.
        assertEquals("fromloginorfromregister", toMain.getStringExtra("process"));
        assertEquals("yes", prefs().getString("processtodo", null));
        assertOnMap(toMain);
    }

    /** J3 with location on but no fix yet: Next puts the welcome message at its fixed place. */
    @Test
    public void tutorialBeforeAnyLocationFixPlacesWelcomeAtItsFixedPlace() {
        Tuto tuto = TestSupport.launch(Tuto.class, new Intent(app, Tuto.class));
        // No location was simulated in this test, so the tutorial starts without a fix.
        assertNull(tuto.lastLocation);
        click(tuto, R.id.tuto_suivant);
        // Without a fix, Next puts the welcome marker at the fixed coordinates given here instead
        // of near the user.
        assertNotNull(TestSupport.markerAt(tuto.map, 40.753657, -73.983607));
    }

    /** J4 and J30: a user with a contact and a message logs in and reaches the map. */
    @Test
    public void loginReachesMapWithContactsAndMessages() throws Exception {
        // Two separate digit strings give two distinct accounts.
        String a = digits(), b = digits(), email = "log" + a + "@mail.example";
        String me = seedUser("Lou", email, "secret9", a), friend = seedUser("Max", "max" + b + "@mail.example", "pw", b);
        // The contact is added in both directions. %2B is the URL-encoded +, so numtel reaches the
        // server as +336….
        TestSupport.post(INDEX, "tag=addct&MEID=" + me + "&numtel=%2B336" + b + "&name=Max&locale=FR");
        TestSupport.post(INDEX, "tag=addct&MEID=" + friend + "&numtel=%2B336" + a + "&name=Lou&locale=FR");
        // A text message from friend to me, which the login should download as one marker.
        TestSupport.post(INDEX, "tag=sendnewmess&fromUid=" + friend + "&toUid=" + me
                + "&lat=48.85&lng=2.35&message=hello&mediatype=0&lienimm=nourl");

        // The location fix is set before Login starts, so it is available once the user reaches
        // the map.
        locateDevice();
        Login login = TestSupport.launch(Login.class, new Intent(app, Login.class));
        fill(login, R.id.loginEmail, email);
        fill(login, R.id.loginPassword, "secret9");
        click(login, R.id.btnLogin);
        // Login answers asynchronously, so the test polls for the started activity.
        Intent toMain = waitNext();
        assertOpens(MainActivity.class, toMain);
        assertEquals("fromloginorfromregister", toMain.getStringExtra("process"));
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        assertEquals(me, db.getUid());
        // After login, the local database holds the one mutual contact and the one received
        // message.
        assertEquals(1, db.getFriendCount());
        assertEquals(1, db.getMarkerCount());
        assertEquals("secret9", prefs().getString("loginpwd", null));
        // Login also fetches and stores a GCM id in the MainActivity preferences.
        assertFalse(gcmPrefs().getString("REG_ID", "").isEmpty());
        assertEquals(8, gcmPrefs().getInt("8", -1)); // versionCode the id was got on
        // The stored login lets the map screen stay open, and its dashboard shows the contact's
        // name.
        MainActivity main = assertOnMap(toMain);
        assertEquals("Max", ((TextView) main.findViewById(R.id.dashboard_tv_pseudo1)).getText().toString());
    }

    @Test
    public void loginRejectsShortInputAndWrongPassword() throws Exception {
        String a = digits(), email = "bad" + a + "@mail.example";
        seedUser("Ben", email, "right1", a);
        Login login = TestSupport.launch(Login.class, new Intent(app, Login.class));
        // "a@b" is rejected before any server call and gives the same toast as bad registration
        // input.
        fill(login, R.id.loginEmail, "a@b");
        fill(login, R.id.loginPassword, "right1");
        click(login, R.id.btnLogin);
        assertToast(R.string.register_auth_pb);
        fill(login, R.id.loginEmail, email);
        fill(login, R.id.loginPassword, "wrong1");
        click(login, R.id.btnLogin);
        String incorrect = app.getString(R.string.login_incorrect);
        // A wrong password is reported by the server, so the error text is awaited.
        waitFor(() -> incorrect.equals(text(login, R.id.login_error)));
        assertNull(next());
        // A failed login must not store the version the launcher's gate admits.
        assertFalse(DatabaseHelper.getInstance(app).isAppVersion("8"));
    }

    /** J5: code by SMS to the phone, then code and email, then log in with the code. */
    @Test
    public void passwordResetLetsUserLogInWithCode() throws Exception {
        String a = digits(), email = "pwd" + a + "@mail.example";
        seedUser("Ida", email, "forgotten", a);
        Login login = TestSupport.launch(Login.class, new Intent(app, Login.class));
        // The forgotten-password link starts PwdRequest, which is launched from the popped intent.
        click(login, R.id.tv_gotomdpoublie);
        PwdRequest reset = TestSupport.launch(PwdRequest.class, next());
        fill(reset, R.id.et_mdp_phonegetcode, "06" + a);
        click(reset, R.id.tv_receiveverificationcode);
        String sent = app.getString(R.string.mdp_sendsmsok);
        // The success text appears in the error field once the server has accepted the number.
        waitFor(() -> sent.equals(text(reset, R.id.mdp_regphone_error)));
        // The code is read from the server's log line for the SMS it sent to the number in +336
        // form.
        String code = smsCode("+336" + a);

        // The accordion opens the section for entering the code and the email.
        click(reset, R.id.mdp_accordeon);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.mdp_linearlayout3).getVisibility());
        fill(reset, R.id.mdp_et_codeverifsaisi, code);
        fill(reset, R.id.mdp_et_validemail, email);
        click(reset, R.id.tv_sendverificationcode);
        // A correct code and email show the success section and hide the entry section.
        waitFor(() -> reset.findViewById(R.id.mdp_linearlayout4).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reset.findViewById(R.id.mdp_linearlayout3).getVisibility());
        click(reset, R.id.mdp_gotoLogin);
        Intent toLogin = next();
        assertOpens(Login.class, toLogin);

        Login again = TestSupport.launch(Login.class, toLogin);
        // The login screen opened from the reset is filled with the email and with the code as the
        // password. Clicking log in with these reaches the map.
        assertEquals(email, text(again, R.id.loginEmail));
        assertEquals(code, text(again, R.id.loginPassword));
        click(again, R.id.btnLogin);
        assertOpens(MainActivity.class, waitNext());
    }

    @Test
    public void passwordResetRejectsBadPhoneUnknownNumberWrongCodeAndFourthTry() throws Exception {
        PwdRequest reset = TestSupport.launch(PwdRequest.class, new Intent(app, PwdRequest.class));
        // A short number and a ten-digit number that starts with 00 are both rejected locally with
        // a toast.
        fill(reset, R.id.et_mdp_phonegetcode, "06123");
        click(reset, R.id.tv_receiveverificationcode);
        assertToast(R.string.mdp_numpasbon);
        ShadowToast.reset();
        fill(reset, R.id.et_mdp_phonegetcode, "0012345678");
        click(reset, R.id.tv_receiveverificationcode);
        assertToast(R.string.mdp_numpasbon);

        String numpasbon = app.getString(R.string.mdp_numpasbon);
        // A well-formed number with no account, so each request reaches the server and fails
        // there.
        fill(reset, R.id.et_mdp_phonegetcode, "06" + digits()); // valid, but nobody's
        for (int i = 0; i < 3; i++) {
            ((TextView) reset.findViewById(R.id.mdp_regphone_error)).setText("");
            click(reset, R.id.tv_receiveverificationcode);
            waitFor(() -> numpasbon.equals(text(reset, R.id.mdp_regphone_error)));
        }
        ShadowToast.reset();
        click(reset, R.id.tv_receiveverificationcode);
        // After three tries for the same number, the fourth is refused with a toast.
        assertToast(R.string.mdp_toomanyrequests);

        String a = digits(), email = "code" + a + "@mail.example";
        seedUser("Eva", email, "pw", a);
        // A new screen for a new number, so the limit above does not apply.
        PwdRequest second = TestSupport.launch(PwdRequest.class, new Intent(app, PwdRequest.class));
        fill(second, R.id.et_mdp_phonegetcode, "06" + a);
        click(second, R.id.tv_receiveverificationcode);
        String sent = app.getString(R.string.mdp_sendsmsok);
        waitFor(() -> sent.equals(text(second, R.id.mdp_regphone_error)));
        String code = smsCode("+336" + a);
        click(second, R.id.mdp_accordeon);
        fill(second, R.id.mdp_et_validemail, email);
        // A three-digit code is rejected locally.
        fill(second, R.id.mdp_et_codeverifsaisi, "123");
        ShadowToast.reset();
        click(second, R.id.tv_sendverificationcode);
        assertToast(R.string.register_auth_pb);
        // The wrong code is a five-digit value that cannot equal the real one. It is 00000 unless
        // the real code is 00000, in which case it is 11111.
        String wrong = code.equals("00000") ? "11111" : "00000";
        fill(second, R.id.mdp_et_codeverifsaisi, wrong);
        click(second, R.id.tv_sendverificationcode);
        String codefaux = app.getString(R.string.mdp_codefaux);
        // The server's refusal appears in the reply field, and the success section stays hidden.
        waitFor(() -> codefaux.equals(text(second, R.id.mdp_retourenvoicode)));
        assertEquals(View.GONE, second.findViewById(R.id.mdp_linearlayout4).getVisibility());
        // The failed code left the account's old password working.
        JSONObject old = new JSONObject(TestSupport.post(INDEX, "tag=login&email=" + email + "&password=pw"));
        assertEquals(1, old.getInt("success"));
    }

    // ---- helpers ----

    /** Registers through Registerp1 and Registerp2 as a user does; returns the intent that follows (the tutorial). */
    private Intent register(String name, String email, String digits) throws Exception {
        Registerp1 step1 = TestSupport.launch(Registerp1.class, new Intent(app, Registerp1.class));
        // Step 1 needs a GCM id before it can pass one to step 2, so the test waits until one is
        // stored.
        waitFor(() -> !gcmPrefs().getString("REG_ID", "").isEmpty());
        fill(step1, R.id.registerName, name);
        fill(step1, R.id.registerEmail, email);
        fill(step1, R.id.registerPassword, "pw12345");
        click(step1, R.id.tv_registerp1_next);
        Intent toStep2 = next();
        assertOpens(Registerp2.class, toStep2);
        // The regid extra that step 1 passes to step 2 starts with the prefix shown here.
        assertTrue(toStep2.getStringExtra("regid").startsWith("YOUR_GCM_SENDER_ID:"));
        Registerp2 step2 = TestSupport.launch(Registerp2.class, toStep2);
        fill(step2, R.id.et_registerp2_registernumber, "06" + digits);
        click(step2, R.id.tv_registerp2_next);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation dialog shows the number converted to +336 form before anything is sent.
        assertEquals("+336" + digits, ((TextView) confirm.findViewById(R.id.tv_register_affichephone)).getText().toString());
        confirm.findViewById(R.id.dialogButtonOK1).performClick();
        // Registration completes asynchronously, so the next screen is awaited.
        return waitNext();
    }

    private String seedUser(String name, String email, String password, String digits) throws Exception {
        // Creates an account directly on the server, bypassing the screens. A success value other
        // than 1 fails the test at once.
        JSONObject r = new JSONObject(TestSupport.post(INDEX, "tag=register&name=" + name + "&email=" + email + "&password=" + password
                + "&phone=%2B336" + digits + "&locale=FR&regid=x"));
        assertEquals(1, r.getInt("success"));
        return r.getJSONObject("user").getString("unique_id");
    }

    /** The launched map screen stays (the gate admits the stored login) and sends nobody back to the intro. */
    private MainActivity assertOnMap(Intent toMain) throws Exception {
        MainActivity main = TestSupport.launch(MainActivity.class, toMain);
        assertFalse(main.isFinishing());
        assertNotNull(main.findViewById(R.id.map));
        // Advances the main looper by three seconds so that delayed tasks run before the started
        // activities are checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // Drains every activity started so far. None may be the intro.
        for (Intent i; (i = next()) != null; ) {
            assertNotEquals(Introviewpager.class.getName(), i.getComponent().getClassName());
        }
        return main;
    }

    /** The device has a location fix, as a phone outdoors has. */
    private void locateDevice() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.8566);
        here.setLongitude(2.3522);
        // A current timestamp keeps the fix recent rather than dated at time zero.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    private String smsCode(String phone) throws Exception {
        // The one-element array lets the lambda store the result. Each pass keeps the last
        // matching line, so the newest SMS to that phone wins.
        String[] last = {null};
        waitFor(() -> {
            try {
                TestSupport.serverLines().stream().filter(l -> l.startsWith("SMS " + phone + " ")).forEach(l -> last[0] = l);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return last[0] != null;
        });
        // The code is the last space-separated token of the line. For a line ending in " 48213",
        // it returns "48213".
        return last[0].substring(last[0].lastIndexOf(' ') + 1);
    }

    private Intent waitNext() throws Exception {
        Intent[] started = {null};
        // Each poll pops one intent. The first non-null one is kept and returned.
        waitFor(() -> (started[0] = next()) != null);
        return started[0];
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private Intent next() {
        // Removes and returns the oldest activity start not yet taken, or null if there is none.
        return shadowOf(app).getNextStartedActivity();
    }

    private android.content.SharedPreferences prefs() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(app);
    }

    private String digits() {
        // For example, nextInt returning 42 gives "10000042". This becomes "0610000042" as typed
        // and "+33610000042" as stored. Random digits make a clash with an account already on the
        // server unlikely but not impossible.
        return String.format("1%07d", random.nextInt(10000000)); // 061… is always a valid French mobile number
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private void assertToast(int id) {
        assertEquals(app.getString(id), ShadowToast.getTextOfLatestToast());
    }

    private android.content.SharedPreferences gcmPrefs() { // the GCM id's file
        // Mode 0 is MODE_PRIVATE.
        return app.getSharedPreferences("MainActivity", 0);
    }

    private static void fill(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void swipe(View pager, int direction) {
        // For a width of 300, from is 150. Direction -1 gives a target of 50, and direction 1
        // gives 250.
        float from = pager.getWidth() / 2f, to = from + direction * pager.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        // Down, move and up at y=100, 50 ms apart, make one drag gesture that the pager reads as a
        // swipe.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 100, 0));
    }

    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        // Setting the value on a null instance works only because the field is static. It clears
        // the singleton so the next access builds a new one for the current application.
        f.set(null, null);
    }
}
