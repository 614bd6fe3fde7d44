/*
 * Drives the map screen end to end under Robolectric against the server that
 * TestSupport.startServer starts. Each test registers fresh users and seeds friendships and
 * messages through form posts, logs in through the Login screen with a simulated location fix,
 * then acts on MainActivity's views and checks main.googleMap's markers and camera, toasts,
 * dialogs and started intents. State shared across tests lives in the static seq counter, the
 * DatabaseHelper singleton and MainActivity.currentMarker, which setUp clears. Location and
 * connectivity are switched through shadows of the system LocationManager and ConnectivityManager,
 * and the main looper is idled forward so the activity receives its next fix.
 */
package com.cybevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.cybevia.TestSupport.marker;
import static com.cybevia.TestSupport.markerAt;
import static com.cybevia.TestSupport.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import com.cybevia.amain.MainActivity;
import com.cybevia.amain.MessageMarkerItem;
import com.cybevia.contactmgmt.ContactMgmt;
import com.cybevia.intro.Login;
import com.cybevia.utils.DatabaseHelper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The map screen: messages on the map, refresh, my location, place search, dropping a message or a pensée, side menu, exit. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * Endpoint passed to TestSupport.post by every server call in this class: registration,
     * contact requests, sending and the message list all use the same path with a different tag.
     */
    private static final String INDEX = "CPLphp/v2.1/index.php";
    /**
     * Serves both as the fix that login simulates and as the origin that meters() measures from,
     * so the expected snippet distances are relative to this point.
     */
    private static final double LAT = 40.7580, LNG = -73.9855; // where the user stands
    /**
     * Suffix source for generated emails and phones; user() increments it before each use.
     * Example: if nanoTime % 10000000 is 1234567, seq starts at 6234567 and the first user gets
     * 6234568.
     */
    private static long seq = System.nanoTime() % 10000000 + 5000000;
    /**
     * Reassigned in setUp before each test; used for strings, system services and the shadow that
     * records started activities.
     */
    private Application app;

    /**
     * Kept after registration so later posts can name the user: id holds the server's unique_id,
     * email logs in together with the fixed password, and phone and name address friend requests.
     */
    private static final class User {
        String id, name, email, phone;
    }

    @Before
    public void setUp() throws Exception {
        // Started before anything else, because every helper below posts to it.
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        MainActivity.currentMarker = null; // a static: a new process starts without a draft marker
    }

    // ---- J8: stored messages and the welcome message with their icons and snippets, camera on me

    @Test
    public void mapShowsMessagesWithIconsAndDistancesAndCentresOnMe() throws Exception {
        // Two fresh users are made friends, then one message is received and one is sent, about
        // 220 m north and 330 m south of LAT.
        User friend = user("Hugo"), me = user("Lea");
        friends(friend, me);
        send(friend, me, LAT + 0.002, LNG, "0", "Coffee here");
        send(me, friend, LAT - 0.003, LNG, "0", "Seen this?");
        MainActivity main = login(me, LAT, LNG);

        Marker received = marker(main, LAT + 0.002, LNG);
        assertEquals(R.drawable.mrqricon_receivedunread, received.icon.resId);
        // A received unread message's title is the snippet resource, a space, the distance from
        // meters(), then " m ".
        assertEquals(app.getString(R.string.mess_snippet_newmessici) + " " + meters(LAT + 0.002, LNG) + " m ", received.title);
        Marker sent = marker(main, LAT - 0.003, LNG);
        // A sent message carries its own icon, and its title is the snippet alone, with no
        // distance.
        assertEquals(R.drawable.mrqricon_sentunread, sent.icon.resId);
        assertEquals(app.getString(R.string.mess_snippet_envoyeici), sent.title);
        // the welcome photo message, placed near me after the login
        MessageMarkerItem w = (MessageMarkerItem) DatabaseHelper.getInstance(app).getAllWelcomes().get(0);
        assertEquals("fromLisaM1", w.sender);
        Marker welcome = marker(main, w.position.latitude, w.position.longitude);
        assertEquals(R.drawable.mrqricon_receivedunread, welcome.icon.resId);
        // Three markers in all: the received one, the sent one and the welcome message; the camera
        // sits on the simulated fix.
        assertEquals(3, main.googleMap.markers.size());
        assertEquals(LAT, main.googleMap.camera.target.latitude, 1e-6);
        assertEquals(LNG, main.googleMap.camera.target.longitude, 1e-6);
    }

    // ---- J21 (+ J8 without a location): first run with location off, the friend-request badge

    @Test
    public void firstRunWithoutLocationPlacesWelcomeThatOpensAsWelcome() throws Exception {
        User me = user("Zoe"), asker = user("Max");
        // A single pending request is what makes the badge read "1".
        request(asker, me);
        send(asker, me, 40.7645, -73.9737, "0", "Hello Zoe");
        // Both providers are off before login, so loginAndOpen is used directly instead of
        // login(), which waits for fixes.
        locationOff();
        MainActivity main = loginAndOpen(me);
        // Two markers are expected: the asker's message and the welcome message.
        TestSupport.waitFor(() -> main.googleMap.markers.size() == 2);

        TextView badge = (TextView) main.findViewById(R.id.notif_frq);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        // With no fix, the welcome marker is expected at this fixed coordinate instead of near the
        // user.
        Marker welcome = marker(main, 40.754504, -73.973737);
        assertEquals(app.getString(R.string.mkr_welcome2), welcome.title);
        // no location: the camera goes to the first message, whose snippet can tell no distance
        assertEquals(40.7645, main.googleMap.camera.target.latitude, 1e-9);
        // Zoom 13 in this case, against 17 after the my-location button and 15 for the refusal
        // fallback in the next test.
        assertEquals(13f, main.googleMap.camera.zoom, 0.01);
        assertEquals(app.getString(R.string.pointeur_nogps), marker(main, 40.7645, -73.9737).title);
        // The welcome card is recognised by its fragment tag: FGWM must be present and FGTM
        // absent.
        tap(main, welcome.position.latitude, welcome.position.longitude);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("FGWM"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("FGTM"));
    }

    // ---- J9: refresh from the server; offline it says so

    @Test
    public void refreshFetchesNewMessagesAndRequestsAndOfflineSaysSo() throws Exception {
        User friend = user("Ines"), me = user("Theo"), asker = user("Omar");
        friends(friend, me);
        MainActivity main = login(me, LAT, LNG);
        // Nothing is at the new point yet, so the marker found after the click can only come from
        // the refresh.
        assertNull(markerAt(main.googleMap, LAT + 0.001, LNG + 0.001));
        // Both the message and the request are created after login, so only the refresh can
        // deliver them.
        send(friend, me, LAT + 0.001, LNG + 0.001, "0", "New one");
        request(asker, me);

        main.findViewById(R.id.iv_refreshhh).performClick();
        TestSupport.waitFor(() -> markerAt(main.googleMap, LAT + 0.001, LNG + 0.001) != null);
        assertEquals(R.drawable.mrqricon_receivedunread, marker(main, LAT + 0.001, LNG + 0.001).icon.resId);
        TextView badge = (TextView) main.findViewById(R.id.notif_frq);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        // A successful refresh also shows the refreshed toast.
        assertEquals(app.getString(R.string.map_refreshed), ShadowToast.getTextOfLatestToast());

        // offline() clears the active network. The toast count taken before the click lets waitFor
        // notice a new toast even if its text matches an older one.
        offline();
        int before = ShadowToast.shownToastCount();
        main.findViewById(R.id.iv_refreshhh).performClick();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > before);
        assertEquals(app.getString(R.string.map_activity_nointernet), ShadowToast.getTextOfLatestToast());
    }

    // ---- J10: my-location button recentres, or offers to turn location on

    @Test
    public void myLocationRecentresOrOffersToTurnLocationOn() throws Exception {
        User me = user("Ugo");
        MainActivity main = login(me, LAT, LNG);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12)); // the next fix comes after the interval
        // A fix 0.01 degrees away from the login point; the button must move the camera there at
        // zoom 17.
        shadowOf(lm()).simulateLocation(location(LAT + 0.01, LNG + 0.01));
        main.findViewById(R.id.iv_mylocation).performClick();
        TestSupport.waitFor(() -> Math.abs(main.googleMap.camera.target.latitude - (LAT + 0.01)) < 1e-6);
        assertEquals(LNG + 0.01, main.googleMap.camera.target.longitude, 1e-6);
        assertEquals(17f, main.googleMap.camera.zoom, 0.01);

        // With both providers off, the button opens the no-GPS dialog instead of moving the
        // camera.
        locationOff();
        main.findViewById(R.id.iv_mylocation).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog gps = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_nogps_corps), ((TextView) gps.findViewById(R.id.tv_alertdialog_consigne)).getText().toString());
        // The first button starts the system location settings screen and dismisses the dialog.
        gps.findViewById(R.id.dialogButtonOK1).performClick();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(gps.isShowing());
        // refused: the camera falls back to the welcome message (no other message stored)
        main.findViewById(R.id.iv_mylocation).performClick();
        // Waits for a dialog other than gps, because getLatestDialog keeps returning the dismissed
        // one until a new dialog shows.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != gps && ShadowDialog.getLatestDialog().isShowing());
        // The second button refuses, and the camera then falls back to the welcome message at zoom
        // 15.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK2).performClick();
        LatLng w = ((MessageMarkerItem) DatabaseHelper.getInstance(app).getAllWelcomes().get(0)).position;
        assertEquals(w.latitude, main.googleMap.camera.target.latitude, 1e-9);
        assertEquals(15f, main.googleMap.camera.zoom, 0.01);
    }

    // ---- J11: place suggestions while typing, Go moves the map there with the bubble

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void searchListsPlacesAndGoMovesTheMapThereWithTheBubble() throws Exception {
        User me = user("Ava");
        MainActivity main = login(me, LAT, LNG);
        // The search icon reveals the search bar that holds the autocomplete field.
        main.findViewById(R.id.iv_search).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.searchbar).getVisibility());
        AutoCompleteTextView search = (AutoCompleteTextView) main.findViewById(R.id.autoCompleteTextView1);
        search.setText("Tour Eiffel");
        // Waits only until the adapter holds at least one suggestion, then checks the text of the
        // first.
        TestSupport.waitFor(() -> search.getAdapter().getCount() > 0);
        assertEquals("Tour Eiffel, Avenue Anatole France, Paris, France", search.getAdapter().getItem(0));

        // Go looks the text up; DeviceGeocoder answers 48.8584, 2.2945, so the draft marker with
        // the sending icon lands there, the camera zooms to 16 and the RL_fond bubble shows.
        main.findViewById(R.id.btn_show).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.RL_fond).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.mrqricon_sending, marker(main, 48.8584, 2.2945).icon.resId);
        assertEquals(16f, main.googleMap.camera.zoom, 0.01);
        // a search that finds nothing takes the draft marker away with its bubble
        search.setText("Nowhere");
        main.findViewById(R.id.btn_show).performClick();
        TestSupport.waitFor(() -> TestSupport.markerAt(main.googleMap, 48.8584, 2.2945) == null);
        assertEquals(View.GONE, main.findViewById(R.id.RL_fond).getVisibility());
        // The pensée button is visible again once the draft is gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_pensee).getVisibility());
        // Searches again so that a draft and its bubble exist before the compose card is opened.
        search.setText("Tour Eiffel");
        main.findViewById(R.id.btn_show).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.RL_fond).getVisibility() == View.VISIBLE);
        // the bubble opens the compose card for that place
        main.findViewById(R.id.RL_fond).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.tv_send) != null);

        search.setText("Tou");
        // Resetting the toast record makes a count of zero prove that the short text produced no
        // toast.
        ShadowToast.reset();
        main.findViewById(R.id.btn_show).performClick(); // too short: nothing
        assertEquals(0, ShadowToast.shownToastCount());
        // A text long enough to search, so the offline state alone decides the toast.
        search.setText("Gare de Lyon");
        offline();
        main.findViewById(R.id.btn_show).performClick();
        assertEquals(app.getString(R.string.map_activity_nointernet), ShadowToast.getTextOfLatestToast());
    }

    // ---- J12: tap the map, open the bubble, pick a contact in the side menu, send a text

    @Test
    public void dropTextMessageForContactPutsSentMarker() throws Exception {
        User friend = user("Noah"), me = user("Mia");
        friends(friend, me);
        MainActivity main = login(me, LAT, LNG);
        // An offset that matches no existing marker, so the tap lands on bare map.
        double lat = LAT - 0.0005, lng = LNG + 0.0007;

        tapMap(main, lat, lng);
        TestSupport.waitFor(() -> main.findViewById(R.id.RL_fond).getVisibility() == View.VISIBLE);
        // The draft is the last marker added.
        Marker draft = main.googleMap.markers.get(main.googleMap.markers.size() - 1);
        assertEquals(R.drawable.mrqricon_sending, draft.icon.resId);
        assertEquals(app.getString(R.string.mkr_snippet_newmessage), draft.title);
        main.findViewById(R.id.RL_fond).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.tv_send) != null);
        View send = main.findViewById(R.id.tv_send);

        // Sending with no recipient chosen gives the empty-recipient toast.
        send.performClick();
        assertEquals(app.getString(R.string.map_activity_emptydestinataire), ShadowToast.getTextOfLatestToast());
        // Opening the side menu and picking the first avatar closes the menu and fills the
        // recipient line with that contact's name.
        main.findViewById(R.id.activitymain_chose_destinataire).performClick();
        assertTrue(main.findViewById(R.id.dashboard_bt_avatar1).isShown()); // the side menu is open
        main.findViewById(R.id.dashboard_bt_avatar1).performClick();
        assertFalse(main.findViewById(R.id.dashboard_bt_avatar1).isShown());
        assertEquals(app.getString(R.string.sendmess_to) + " Noah", text(main, R.id.sendmess_desc_destinataire));
        EditText body = (EditText) main.findViewById(R.id.media0_textmessage);
        // Even "  ok  " is refused with the empty-message toast.
        body.setText("  ok  ");
        send.performClick();
        assertEquals(app.getString(R.string.map_activity_emptymess), ShadowToast.getTextOfLatestToast());
        body.setText("See you at the corner");
        // Offline, the send is refused with the no-internet toast, and online() restores Wi-Fi for
        // the steps that follow.
        offline();
        send.performClick();
        assertEquals(app.getString(R.string.map_activity_nointernet), ShadowToast.getTextOfLatestToast());
        online();
        // a message tapped while the card is open only takes the draft marker away
        Marker welcome = main.googleMap.markers.stream().filter(m -> m != draft).findFirst().get();
        TestSupport.tapMarker(main.findViewById(R.id.map), main.googleMap, welcome);
        assertFalse(main.googleMap.markers.contains(draft));
        // Noah has just removed me: the server refuses the message, and the card keeps it
        TestSupport.unfriend(friend.id, me.id);
        send.performClick();
        String error = app.getString(R.string.error_json_server);
        // The server's refusal shows the JSON error toast, and the text stays in the body field.
        TestSupport.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("See you at the corner", body.getText().toString());
        // The two users are made friends again so that the last send succeeds.
        friends(friend, me);

        send.performClick();
        // The card has closed once tv_send has left the view tree.
        TestSupport.waitFor(() -> main.findViewById(R.id.tv_send) == null);
        assertEquals(app.getString(R.string.map_activity_sentsuccess), ShadowToast.getTextOfLatestToast());
        // lastMessage gives the friend's newest message; its Lat and Lng locate the sent marker,
        // which has the draft's latitude while the draft itself is gone.
        JSONObject onServer = lastMessage(friend);
        assertEquals("See you at the corner", onServer.getString("Message"));
        Marker sent = marker(main, Double.parseDouble(onServer.getString("Lat")), Double.parseDouble(onServer.getString("Lng")));
        assertEquals(R.drawable.mrqricon_sentunread, sent.icon.resId);
        assertEquals(draft.position.latitude, sent.position.latitude, 1e-9);
        assertFalse(main.googleMap.markers.contains(draft));
    }

    // ---- J14: pensée mode: pick a contact, a place, open the info window

    @Test
    public void penseeToContactIsSentAndAnimated() throws Exception {
        User friend = user("Jade"), me = user("Leo");
        friends(friend, me);
        MainActivity main = login(me, LAT, LNG);

        // closing the menu without picking anyone leaves pensée mode
        main.findViewById(R.id.iv_pensee).performClick();
        // The pensée button shows the mask over the menu.
        assertTrue(main.findViewById(R.id.menu_masquepensee).isShown());
        // Closing the menu without a pick hides the mask again.
        main.findViewById(R.id.opensidemenu).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.menu_masquepensee).getVisibility());

        // On the second try the first avatar is picked; a toast asks for a place and the pensée
        // avatar appears.
        main.findViewById(R.id.iv_pensee).performClick();
        main.findViewById(R.id.dashboard_bt_avatar1).performClick();
        assertEquals(app.getString(R.string.pensee_pickaplace), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.activitymain_avatarpensee).getVisibility());
        double lat = LAT + 0.0006, lng = LNG - 0.0006;
        // The map tap drops the pensée marker, which is the last one added.
        tapMap(main, lat, lng);
        Marker pensee = main.googleMap.markers.get(main.googleMap.markers.size() - 1);
        assertEquals(app.getString(R.string.pensee_snippet), pensee.title);
        // Tapping that marker sends it: the confirmation icon appears, the toast names the
        // recipient, and the server's newest message for the friend has Mediatype "2" at the
        // marker's latitude.
        tap(main, pensee.position.latitude, pensee.position.longitude);
        TestSupport.waitFor(() -> main.findViewById(R.id.iv_confirmsendpensee) != null
                && main.findViewById(R.id.iv_confirmsendpensee).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.pensee_envoyee) + " Jade", ShadowToast.getTextOfLatestToast());
        JSONObject onServer = lastMessage(friend);
        assertEquals("2", onServer.getString("Mediatype"));
        assertEquals(pensee.position.latitude, Double.parseDouble(onServer.getString("Lat")), 1e-9);
        // the avatar slides, the dots fade, then the three thinking dots appear
        TestSupport.waitFor(() -> main.findViewById(R.id.ll3dots).getVisibility() == View.VISIBLE);
    }

    /**
     * Same pensée flow, but the friendship is removed on the server after login, so the send is
     * refused: the error toast shows and the confirmation icon stays INVISIBLE.
     */
    @Test
    public void penseeTheServerRefusesIsNotShownAsSent() throws Exception {
        User friend = user("Ugo"), me = user("Vera");
        friends(friend, me);
        MainActivity main = login(me, LAT, LNG);
        TestSupport.unfriend(friend.id, me.id);
        main.findViewById(R.id.iv_pensee).performClick();
        main.findViewById(R.id.dashboard_bt_avatar1).performClick();
        tapMap(main, LAT + 0.0006, LNG - 0.0006);
        Marker pensee = main.googleMap.markers.get(main.googleMap.markers.size() - 1);
        tap(main, pensee.position.latitude, pensee.position.longitude);
        String error = app.getString(R.string.error_json_server);
        TestSupport.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_confirmsendpensee).getVisibility());
    }

    // ---- J22: contacts in the side menu, contact management; showMenuAndCta after a contact was added

    @Test
    public void sideMenuShowsContactsAndOpensContactManagement() throws Exception {
        User a = user("Remi"), b = user("Sara"), me = user("Tina");
        friends(a, me);
        friends(b, me);
        MainActivity main = login(me, LAT, LNG);
        // The contact name view exists before the menu opens, but it is not shown.
        assertFalse(main.findViewById(R.id.dashboard_tv_pseudo1).isShown());
        main.findViewById(R.id.opensidemenu).performClick();
        assertTrue(main.findViewById(R.id.dashboard_tv_pseudo1).isShown());
        // Both contacts fill the first two slots.
        assertEquals("Remi Sara", text(main, R.id.dashboard_tv_pseudo1) + " " + text(main, R.id.dashboard_tv_pseudo2));
        main.findViewById(R.id.dashboard_bt_avatar3).performClick(); // an empty slot
        assertEquals(ContactMgmt.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // back from adding a contact: the side menu opens on its own
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("processtodo", "yes").commit();
        MainActivity again = TestSupport.launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("process", "menuandCTA"));
        assertFalse(again.findViewById(R.id.dashboard_tv_pseudo1).isShown());
        TestSupport.waitFor(() -> again.findViewById(R.id.dashboard_tv_pseudo1).isShown());
        assertEquals(app.getString(R.string.map_process_menuandcta), ShadowToast.getTextOfLatestToast());
    }

    // ---- J23: Back twice leaves the app; the window closes after 2 s

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        MainActivity main = login(user("Eva"), LAT, LNG);
        // The first press only shows the double-back toast and starts nothing.
        main.onBackPressed();
        assertEquals(app.getString(R.string.exit_doubleback), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // 2.1 s passes the 2 s window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed(); // the window has closed: this is a first press again
        assertNull(shadowOf(app).getNextStartedActivity());
        // A second press inside the window starts the home-screen intent.
        main.onBackPressed();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    // ---- helpers

    /** The device's geocoding service, which Robolectric does not answer by place name: it knows one place. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Stands in for the platform lookup by name: any name that starts with "Tour Eiffel" gets
         * one French Address at 48.8584, 2.2945, and every other name gets an empty list. max is
         * not used.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            Address a = new Address(Locale.FRANCE);
            a.setLatitude(48.8584);
            a.setLongitude(2.2945);
            return name.startsWith("Tour Eiffel") ? List.of(a) : List.of();
        }
    }

    private static User user(String name) throws Exception {
        User u = new User();
        long n = ++seq;
        u.name = name;
        u.email = name.toLowerCase() + n + "@example.com";
        u.phone = "+1212" + String.format("%07d", n % 10000000);
        // The phone is URL-encoded because in form data its "+" would otherwise decode as a space.
        JSONObject r = new JSONObject(TestSupport.post(INDEX, "tag=register&name=" + name + "&email=" + u.email
                + "&password=secret1&phone=" + enc(u.phone) + "&locale=US&regid=x"));
        u.id = r.getJSONObject("user").getString("unique_id");
        return u;
    }

    /** a adds b: a friend request for b. */
    private static void request(User a, User b) throws Exception {
        TestSupport.post(INDEX, "tag=addct&MEID=" + a.id + "&numtel=" + enc(b.phone) + "&name=" + b.name + "&locale=XX");
    }

    /**
     * One request each way makes the two users friends. A single request, as in the badge tests,
     * stays pending.
     */
    private static void friends(User a, User b) throws Exception {
        request(a, b);
        request(b, a);
    }

    /**
     * Posts a message with lienimm "0". In these tests type "0" is a text message; the pensée test
     * reads back "2".
     */
    private static void send(User from, User to, double lat, double lng, String type, String text) throws Exception {
        TestSupport.post(INDEX, "tag=sendnewmess&fromUid=" + from.id + "&toUid=" + to.id + "&lat=" + lat + "&lng=" + lng
                + "&message=" + enc(text) + "&mediatype=" + type + "&lienimm=0");
    }

    /** The newest message the server holds for this user, with its content fields. */
    private static JSONObject lastMessage(User u) throws Exception {
        // Both lists are read at their last index, taken as the newest. Mediatype and Message are
        // copied from the content entry onto the marker entry, so callers get Lat, Lng and content
        // in one object. An empty list makes getJSONObject(-1) throw.
        JSONObject all = new JSONObject(TestSupport.post(INDEX, "tag=getallmessages&MEID=" + u.id))
                .getJSONObject("messrefreshdata").getJSONObject("allmessages");
        JSONArray markers = all.getJSONArray("mapattributes"), contents = all.getJSONArray("messattributestosave");
        JSONObject m = markers.getJSONObject(markers.length() - 1), c = contents.getJSONObject(contents.length() - 1);
        for (String k : new String[] {"Mediatype", "Message"}) {
            m.put(k, c.getString(k));
        }
        return m;
    }

    /** Logs in through the Login screen standing at lat/lng; returns the map once the welcome message is drawn. */
    private MainActivity login(User u, double lat, double lng) throws Exception {
        // The fix is simulated before Login starts.
        shadowOf(lm()).simulateLocation(location(lat, lng));
        MainActivity main = loginAndOpen(u);
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        // Waits until the welcome message has been stored.
        TestSupport.waitFor(() -> db.getWelcomeCount() > 0);
        // the markers are drawn again with the next fix, as the device gives one every few seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        shadowOf(lm()).simulateLocation(location(lat, lng));
        // The expected count is the stored markers plus the one welcome message.
        TestSupport.waitFor(() -> main.googleMap.markers.size() == db.getMarkerCount() + 1);
        return main;
    }

    /**
     * Fills the Login form with the password every user() registers and clicks login. It then
     * drains started intents, skipping any that do not target MainActivity, and launches the first
     * one that does. next is a one-element array because the lambda can only assign through an
     * effectively final reference.
     */
    private MainActivity loginAndOpen(User u) throws Exception {
        Login login = TestSupport.launch(Login.class, new Intent(app, Login.class));
        ((EditText) login.findViewById(R.id.loginEmail)).setText(u.email);
        ((EditText) login.findViewById(R.id.loginPassword)).setText("secret1");
        login.findViewById(R.id.btnLogin).performClick();
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(MainActivity.class.getName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return TestSupport.launch(MainActivity.class, next[0]);
    }

    private LocationManager lm() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Both GPS and network are disabled, so neither provider can give a fix.
     */
    private void locationOff() {
        shadowOf(lm()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    private void offline() {
        // No active network info, until online() installs a connected Wi-Fi one.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private void online() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
    }

    /**
     * Each fix carries the current wall-clock and elapsed-realtime time, with an accuracy of 5 m.
     */
    private static Location location(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    /**
     * Expected distance in a snippet: the straight-line distance from LAT/LNG, scaled by 0.9 and
     * rounded. Example: 0.002 degrees north is about 222.1 m, 0.9 × 222.1 = 199.9, which rounds to
     * 200.
     */
    private static long meters(double lat, double lng) {
        float[] r = new float[1];
        Location.distanceBetween(LAT, LNG, lat, lng, r);
        return Math.round(0.9 * r[0]);
    }

    /** Taps the bare map at lat/lng. */
    private static void tapMap(MainActivity main, double lat, double lng) throws Exception {
        // Waits for cameraFollowsMe, then turns lat/lng into screen pixels through the map's
        // projection and taps the map view there. The final idle runs the resulting click
        // handlers.
        TestSupport.waitFor(() -> main.cameraFollowsMe);
        Point p = main.googleMap.getProjection().toScreenLocation(new LatLng(lat, lng));
        TestSupport.tap(main.findViewById(R.id.map), p.x, p.y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns an empty string when the view is absent, so waits can poll for views that appear
     * later.
     */
    private static String text(MainActivity main, int id) {
        View v = main.findViewById(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /**
     * Form-encodes values for the request bodies built above.
     */
    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
