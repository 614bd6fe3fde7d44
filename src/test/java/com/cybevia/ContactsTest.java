/*
 * Drives the contact features end to end under Robolectric. Each test registers fresh users on the
 * server started by TestSupport, logs in through the Login screen, and walks ContactMgmt,
 * GetCarnetAdresse and SendSMSActivity by clicking views. It then checks what the screens show,
 * what the server holds and what the local DatabaseHelper counts. Activity changes are caught as
 * intents through next(), which takes them one at a time from the application's queue. Each test
 * must therefore consume every start in order before launching the screen it names. The device
 * address book is served by the in-memory DeviceContacts provider registered in setUp and filled
 * through addressBook().
 */
package com.cybevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.cybevia.amain.MainActivity;
import com.cybevia.contactmgmt.ContactMgmt;
import com.cybevia.contactmgmt.GetCarnetAdresse;
import com.cybevia.contactmgmt.SendSMSActivity;
import com.cybevia.intro.Login;
import com.cybevia.utils.DatabaseHelper;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Contacts (issue 13, jobs J24-J28): my contacts and deleting one, inviting from the address book by SMS, friend requests. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * Shared by every user() so that login() can type it for any user.
     */
    private static final String PASSWORD = "secret1";
    /**
     * Static and only ever incremented, so every user across all tests in one run gets a distinct
     * phone and email. The first phone is +33670000001.
     */
    private static int seq = 70000000;
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // Registers DeviceContacts under the contacts authority so the app's address-book queries
        // reach its in-memory tables.
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        // A French SIM country, matching the local 06 … numbers the tests write into the address
        // book.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("fr");
        Location here = new Location(LocationManager.GPS_PROVIDER); // the map wants to know where the user is
        here.setLatitude(48.85);
        here.setLongitude(2.35);
        here.setTime(System.currentTimeMillis());
        // The fix carries both wall-clock and elapsed-realtime stamps of now, so it reads as fresh
        // whichever stamp the app checks.
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Clears the last SMS the shadow recorded, so a later null check sees only what the
        // current test sent.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    // J24
    @Test
    public void myContactsShowAndOneIsDeletedAfterConfirming() throws Exception {
        String[] me = user("Anna"), bob = user("Bob");
        // befriend posts an invitation in each direction, so both users are contacts before login.
        befriend(me, bob);
        MainActivity map = login(me);
        ContactMgmt screen = openContacts(map);
        screen.findViewById(R.id.maincontacts_tv_titrmoncercle).performClick();
        assertTrue(screen.findViewById(R.id.contactmgmt_tv_pseudo1).isShown());
        assertEquals("Bob", text(screen, R.id.contactmgmt_tv_pseudo1));
        ImageView avatar = screen.findViewById(R.id.contactmgmt_bt_avatar1);
        // The avatar arrives asynchronously. Waiting for a BitmapDrawable shows the picture was
        // loaded into the slot.
        TestSupport.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);

        // A long click on the avatar reveals the delete action for that contact.
        avatar.performLongClick();
        View delete = screen.findViewById(R.id.pagegauche_tv_delete);
        assertTrue(delete.isShown());
        delete.performClick();
        // First the cancel path: OK2 closes the dialog and Bob stays a contact on the server.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialogButtonOK2).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(List.of(bob[0]), contactIds(me));

        // Then the confirm path: OK1 deletes on both sides, restarts ContactMgmt with processPush
        // refreshafterdelete and finishes the current screen.
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK1).performClick();
        Intent again = next(ContactMgmt.class);
        assertEquals("refreshafterdelete", again.getStringExtra("processPush"));
        assertTrue(screen.isFinishing());
        assertEquals(List.of(), contactIds(me));
        assertEquals(List.of(), contactIds(bob));
        // The restarted screen shows the deletion toast and an empty first slot.
        ContactMgmt after = TestSupport.launch(ContactMgmt.class, again);
        assertEquals(app.getString(R.string.deletect_confirmation), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(after, R.id.contactmgmt_tv_pseudo1));

        // Back on the map, the side menu's slot is empty again
        after.finish();
        // Pausing and resuming the map runs its resume path again, after which the first side-menu
        // slot must read as the add-contact prompt.
        android.app.Instrumentation back = new android.app.Instrumentation();
        back.callActivityOnPause(map);
        back.callActivityOnResume(map);
        assertEquals(app.getString(R.string.menu_addcontact), text(map, R.id.dashboard_tv_pseudo1));
    }

    // J25
    @Test
    public void addressBookSearchInvitesBySmsAndAddsTheContact() throws Exception {
        String[] me = user("Carla"), bruno = user("Bruno");
        // Three entries: Bruno with his own number written locally, one without any number, and
        // one unknown number. Only the two entries with numbers are listed.
        addressBook("Bruno Lefevre", local(bruno));
        addressBook("Brigitte Sans Numero");
        addressBook("Zoe Dupont", "06 99 88 77 66");
        openContacts(login(me)).findViewById(R.id.iv_gocarnet).performClick();
        ListView list = book(next(GetCarnetAdresse.class), 2);
        ((EditText) list.getRootView().findViewById(R.id.input_search_query)).setText("bru");
        // Typing "bru" filters the list to Bruno alone. The numberless Brigitte is never listed
        // anyway.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Bruno Lefevre", text(row, R.id.tv_name));
        // The details column holds each number followed by a newline.
        assertEquals(local(bruno) + "\n", text(row, R.id.tv_details));

        SendSMSActivity sms = choose(list, 0);
        assertEquals("Bruno Lefevre", text(sms, R.id.tv_smslayout_destinatairename));
        // Sending alone changes nothing on the server. The invitation is recorded only once the
        // SMS's sent intent reports success.
        ShadowSmsManager.TextSmsParams sent = send(sms);
        assertEquals(local(bruno) + "\n", sent.getDestinationAddress());
        assertEquals(app.getString(R.string.defaultsmsmess), sent.getText());
        assertEquals(List.of(), requesters(bruno));

        // Fires the SMS's sent PendingIntent with RESULT_OK, the answer a successful send would
        // give.
        sent.getSentIntent().send(app, Activity.RESULT_OK, null);
        Dialog added = waitForDialog(R.id.ad_contactadded);
        assertEquals("Bruno " + app.getString(R.string.ad_contact_added_title), text(added, R.id.ad_contactadded));
        assertEquals(List.of("Carla"), requesters(bruno));
        // The local database now counts Bruno as one contact.
        assertEquals(1, DatabaseHelper.getInstance(app).getFriendCount());

        // Choosing to send a message goes to the map with process menuandCTA, where Bruno fills
        // the first slot.
        added.findViewById(R.id.adct_chosetosendmess).performClick();
        Intent toMap = next(MainActivity.class);
        assertEquals("menuandCTA", toMap.getStringExtra("process"));
        MainActivity map = TestSupport.launch(MainActivity.class, toMap);
        TestSupport.waitFor(map.findViewById(R.id.dashboard_tv_pseudo1)::isShown);
        assertEquals("Bruno", text(map, R.id.dashboard_tv_pseudo1));
    }

    // J25: a too-short number, a contact with two numbers, the way back to the address book, a failed SMS
    @Test
    public void invitationChecksAndTheWayBackToTheAddressBook() throws Exception {
        String[] me = user("Dora"), emil = user("Emil");
        addressBook("Emil Two Phones", "06 11 22 33 44", local(emil));
        addressBook("Short", "12345");
        addressBook("Leo Long Number", "+33 (0)6 12 34 56 78");
        addressBook("Nina Nineteen", "+33 6 12 34 56 789");
        login(me);
        // All four entries have numbers. The rows follow the names alphabetically: 0 Emil, 1 Leo,
        // 2 Nina, 3 Short.
        ListView list = book(new Intent(app, GetCarnetAdresse.class), 4);
        // a single number, whatever its length, goes straight on
        assertEquals("+33 (0)6 12 34 56 78\n", text(choose(list, 1), R.id.et_smslayout_destinatairenumero));
        assertEquals("+33 6 12 34 56 789\n", text(choose(list, 2), R.id.et_smslayout_destinatairenumero));
        // Only the five-digit number is refused, and it is refused before any SMS is sent.
        choose(list, 3).findViewById(R.id.bt_smslayout_send).performClick();
        assertEquals("The number is not valid", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

        // Emil has two numbers, so his row opens a dialog to pick one. OK2 takes the second, his
        // registered number.
        list.performItemClick(null, 0, 0);
        Dialog numbers = ShadowDialog.getLatestDialog();
        assertEquals(local(emil), text(numbers, R.id.tv_alert_num2));
        numbers.findViewById(R.id.phdialogButtonOK2).performClick();
        SendSMSActivity sms = TestSupport.launch(SendSMSActivity.class, next(SendSMSActivity.class));
        assertEquals(local(emil), text(sms, R.id.et_smslayout_destinatairenumero));
        ShadowSmsManager.TextSmsParams sent = send(sms);
        assertEquals(local(emil), sent.getDestinationAddress());
        sent.getSentIntent().send(app, Activity.RESULT_OK, null);
        // Adding another contact finishes the SMS screen and returns to the address book.
        waitForDialog(R.id.ad_contactadded).findViewById(R.id.adct_chosetoaddnewct).performClick();
        assertTrue(sms.isFinishing());
        assertEquals(List.of("Dora"), requesters(emil));

        // This time OK1 takes the first number, 06 11 22 33 44.
        book(next(GetCarnetAdresse.class), 4).performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.phdialogButtonOK1).performClick();
        SendSMSActivity retry = TestSupport.launch(SendSMSActivity.class, next(SendSMSActivity.class));
        sent = send(retry);
        assertEquals("06 11 22 33 44", sent.getDestinationAddress());
        // A failed send shows the error as a toast and adds no contact, so the count stays at
        // Emil's 1.
        sent.getSentIntent().send(app, SmsManager.RESULT_ERROR_NO_SERVICE, null);
        TestSupport.waitFor(() -> "No service".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, DatabaseHelper.getInstance(app).getFriendCount());
        // Send again: this time the SMS goes, and the contact is added once
        send(retry).getSentIntent().send(app, Activity.RESULT_OK, null);
        waitForDialog(R.id.ad_contactadded);
        // Runs two seconds of queued main-thread work, so any delayed work still pending has run
        // before the count is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(2, DatabaseHelper.getInstance(app).getFriendCount());
    }

    // J26
    @Test
    public void pendingRequestsAreListedOnceEach() throws Exception {
        String[] me = user("Fanny"), gil = user("Gil"), hugo = user("Hugo");
        // Two users invite Fanny, and the badge on the map counts both.
        invite(gil, me);
        invite(hugo, me);
        MainActivity map = login(me);
        assertEquals("2", text(map, R.id.notif_frq));
        ContactMgmt screen = openContacts(map);
        ListView list = requestList(screen, 2);
        assertEquals(List.of("Gil", "Hugo"), rowNames(list));
        assertFalse(screen.findViewById(R.id.friendrequest_tv_default).isShown());

        // Refreshing replaces the adapter. Waiting for a different object shows the refresh
        // finished, and the names must not repeat.
        Object before = list.getAdapter();
        screen.findViewById(R.id.iv_refresh).performClick();
        TestSupport.waitFor(() -> list.getAdapter() != before);
        assertEquals(List.of("Gil", "Hugo"), rowNames(list));

        // answered on another device: the next refresh lists none
        for (String id : values(server("CPL-Friendrequest.php", "tag=getinvites&MEID=" + me[0]).get("friendrequests"), "requestid")) {
            // Refuses each request directly on the server, as another device would.
            server("CPL-Friendrequest.php", "tag=ouiounon&choix=refuse&MEID=" + me[0] + "&requestid=" + id);
        }
        screen.findViewById(R.id.iv_refresh).performClick();
        TestSupport.waitFor(screen.findViewById(R.id.friendrequest_tv_default)::isShown);
        assertFalse(list.isShown());
    }

    // J27
    @Test
    public void acceptingARequestAddsTheContactAndGoesToTheMap() throws Exception {
        String[] me = user("Ines"), jules = user("Jules");
        invite(jules, me);
        ContactMgmt screen = openContacts(login(me));
        // Accepting goes straight to the map with menuandCTA and closes the contacts screen. The
        // contact then exists on both sides and in the local database.
        row(requestList(screen, 1), 0).findViewById(R.id.friendrequest_iv_accept).performClick();
        assertEquals("menuandCTA", next(MainActivity.class).getStringExtra("process"));
        assertTrue(screen.isFinishing());
        assertEquals(List.of(jules[0]), contactIds(me));
        assertEquals(List.of(me[0]), contactIds(jules));
        assertEquals(1, DatabaseHelper.getInstance(app).getFriendCount());
    }

    // J28
    @Test
    public void refusingARequestAfterConfirmingRemovesIt() throws Exception {
        String[] me = user("Karl"), lea = user("Lea"), marc = user("Marc");
        invite(lea, me);
        invite(marc, me);
        ListView list = requestList(openContacts(login(me)), 2);
        // Refusing asks first: OK2 cancels, and both requests stay on the server.
        row(list, 0).findViewById(R.id.friendrequest_iv_refuse).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.confirm_refuse), text(confirm, R.id.tv_alertdialog_consigne));
        confirm.findViewById(R.id.dialogButtonOK2).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(List.of("Lea", "Marc"), requesters(me));

        // The list is unchanged, so row 0 is still Lea's request. OK1 refuses it and restarts
        // ContactMgmt with processPush requestpending.
        row(list, 0).findViewById(R.id.friendrequest_iv_refuse).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK1).performClick();
        Intent again = next(ContactMgmt.class);
        assertEquals("requestpending", again.getStringExtra("processPush"));
        assertEquals(List.of("Marc"), requesters(me));
        assertEquals(List.of(), contactIds(lea));
        ListView rest = TestSupport.launch(ContactMgmt.class, again).findViewById(R.id.listView);
        TestSupport.waitFor(() -> rest.getAdapter() != null && rest.getAdapter().getCount() == 1); // by itself, no refresh tapped
        assertEquals(List.of("Marc"), rowNames(rest));
    }

    // the side menu has 12 slots: a 12th contact can be accepted, a 13th can be neither accepted nor invited
    @Test
    public void contactLimitIsTwelve() throws Exception {
        String[] me = user("Nora"), olga = user("Olga"), paul = user("Paul");
        // Eleven contacts exist before login, leaving one free slot of twelve.
        for (int i = 1; i <= 11; i++) {
            befriend(me, user("Friend" + i));
        }
        invite(olga, me);
        invite(paul, me);
        addressBook("Someone", "06 12 12 12 12");
        // Accepting the first request, Olga's, fills the twelfth slot.
        row(requestList(openContacts(login(me)), 2), 0).findViewById(R.id.friendrequest_iv_accept).performClick();
        MainActivity map = TestSupport.launch(MainActivity.class, next(MainActivity.class));
        assertEquals(12, DatabaseHelper.getInstance(app).getFriendCount());
        TestSupport.waitFor(map.findViewById(R.id.dashboard_tv_pseudo1)::isShown);
        assertEquals("Olga", text(map, R.id.dashboard_tv_pseudo12));

        // The remaining request is Paul's. Accepting it is refused with the limit toast, and the
        // request stays pending.
        row(requestList(openContacts(map), 1), 0).findViewById(R.id.friendrequest_iv_accept).performClick();
        assertEquals(app.getString(R.string.atteint_maxcontacts), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Paul"), requesters(me));

        // Inviting from the address book hits the same limit before any SMS goes.
        choose(book(new Intent(app, GetCarnetAdresse.class), 1), 0).findViewById(R.id.bt_smslayout_send).performClick();
        assertEquals(app.getString(R.string.atteint_maxcontacts), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    // a refused addition, and delete or refresh while offline, only tell the user
    @Test
    public void refusedAdditionAndOfflineOnlyTellTheUser() throws Exception {
        String[] me = user("Quentin"), rita = user("Rita");
        befriend(me, rita);
        // The user's own number in the address book: adding it fails, and the user is only shown a
        // toast.
        addressBook("My Own Phone", local(me));
        MainActivity map = login(me);
        send(choose(book(new Intent(app, GetCarnetAdresse.class), 1), 0)).getSentIntent().send(app, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> "Oups, problem while adding your contact".equals(ShadowToast.getTextOfLatestToast()));
        // Still only Rita, as loaded at login.
        assertEquals(1, DatabaseHelper.getInstance(app).getFriendCount());

        ContactMgmt screen = openContacts(map);
        // No active network from here on.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.findViewById(R.id.maincontacts_tv_titrmoncercle).performClick();
        screen.findViewById(R.id.contactmgmt_bt_avatar1).performLongClick();
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.pagegauche_tv_delete).performClick();
        assertEquals(app.getString(R.string.map_activity_nointernet), ShadowToast.getTextOfLatestToast());
        // The latest dialog is the same object as before the click, so no confirmation was opened.
        assertTrue(before == ShadowDialog.getLatestDialog());
        // Resetting toasts lets the wait below see a fresh toast rather than the one from the
        // delete attempt.
        ShadowToast.reset();
        screen.findViewById(R.id.maincontacts_tv_titredemandes).performClick();
        screen.findViewById(R.id.iv_refresh).performClick();
        TestSupport.waitFor(() -> app.getString(R.string.map_activity_nointernet).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(rita[0]), contactIds(me));
    }

    /**
     * Types the user's email and the shared password, then launches the map that the login screen
     * starts.
     */
    private MainActivity login(String[] user) throws Exception {
        Login screen = TestSupport.launch(Login.class, new Intent(app, Login.class));
        ((EditText) screen.findViewById(R.id.loginEmail)).setText(user[1]);
        ((EditText) screen.findViewById(R.id.loginPassword)).setText(PASSWORD);
        screen.findViewById(R.id.btnLogin).performClick();
        return TestSupport.launch(MainActivity.class, next(MainActivity.class));
    }

    /** The invitation button of the map's side menu. */
    private ContactMgmt openContacts(MainActivity map) throws Exception {
        map.findViewById(R.id.ib_invitationinterface).performClick();
        return TestSupport.launch(ContactMgmt.class, next(ContactMgmt.class));
    }

    /** The requests page, refreshed (by itself when opened from the badge, else by its button), once it lists n rows. */
    private ListView requestList(ContactMgmt screen, int n) throws Exception {
        screen.findViewById(R.id.maincontacts_tv_titredemandes).performClick();
        if (!"refreshFrq".equals(PreferenceManager.getDefaultSharedPreferences(app).getString("todo_PageDroiteFG", null))) {
            screen.findViewById(R.id.iv_refresh).performClick();
        }
        ListView list = screen.findViewById(R.id.listView);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        return list;
    }

    /** The address book screen's list once it shows n contacts. */
    private static ListView book(Intent intent, int n) throws Exception {
        ListView list = TestSupport.launch(GetCarnetAdresse.class, intent).findViewById(R.id.lst_contacts);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        return list;
    }

    private SendSMSActivity choose(ListView book, int position) throws Exception {
        // The click passes a null view and only a position. The screen answers by starting
        // SendSMSActivity, which is launched here.
        book.performItemClick(null, position, 0);
        return TestSupport.launch(SendSMSActivity.class, next(SendSMSActivity.class));
    }

    private static ShadowSmsManager.TextSmsParams send(SendSMSActivity sms) {
        sms.findViewById(R.id.bt_smslayout_send).performClick();
        // Null when the click sent nothing, as the limit and invalid-number checks expect.
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row on each call, separate from the
        // ListView's own children.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> rowNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(text(row(list, i), R.id.friendrequest_tv_name));
        }
        return names;
    }

    private static String text(Object in, int id) {
        // Activity and Dialog are not Views, so each gets its own findViewById. Anything else must
        // be a View.
        View v = in instanceof Activity a ? a.findViewById(id) : in instanceof Dialog d ? d.findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private Intent next(Class<? extends Activity> type) throws Exception {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call consumes one start.
        // Asserting the class catches starts taken out of order.
        TestSupport.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private static Dialog waitForDialog(int viewId) throws Exception {
        // Requires the dialog to be showing and to hold viewId, so an older dialog that is still
        // the latest does not count.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** A contact as the device's address book holds it: a raw contact with a name row and one row per number. */
    private void addressBook(String name, String... numbers) {
        // The raw contact is inserted with no values. The provider's _id null-column hack still
        // creates the row, and its id links the data rows.
        long raw = ContentUris.parseId(app.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues v = new ContentValues();
        v.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        v.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        v.put(StructuredName.DISPLAY_NAME, name);
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, v);
        // The same ContentValues is reused: MIMETYPE is overwritten and RAW_CONTACT_ID kept.
        // Phone.NUMBER and StructuredName.DISPLAY_NAME are both the data1 column, so each put
        // replaces the name.
        for (String number : numbers) {
            v.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            v.put(Phone.NUMBER, number);
            app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, v);
        }
    }

    /** Registers a user on the stand-in: {uid, email, phone in E.164}. */
    private static String[] user(String name) throws Exception {
        String phone = "+336" + (++seq);
        String email = name.toLowerCase() + seq + "@example.com";
        JSONObject reply = server("index.php", "tag=register&name=" + name + "&email=" + email + "&password=" + PASSWORD
                + "&phone=" + URLEncoder.encode(phone, StandardCharsets.UTF_8) + "&locale=FR&regid=x");
        return new String[] {reply.getJSONObject("user").getString("unique_id"), email, phone};
    }

    /** The number as a French address book writes it. */
    private static String local(String[] user) {
        // Drops +33, prefixes 0 and groups the digits in pairs: +33670000001 becomes 06 70 00 00
        // 01.
        String n = "0" + user[2].substring(3);
        return n.substring(0, 2) + " " + n.substring(2, 4) + " " + n.substring(4, 6) + " " + n.substring(6, 8) + " " + n.substring(8);
    }

    private static void invite(String[] from, String[] to) throws Exception {
        // Posts addct from the sender with the recipient's number. On its own this leaves a
        // pending request for the recipient, as requesters() reads.
        server("index.php", "tag=addct&name=x&locale=XX&MEID=" + from[0] + "&numtel=" + URLEncoder.encode(to[2], StandardCharsets.UTF_8));
    }

    private static void befriend(String[] a, String[] b) throws Exception {
        invite(a, b);
        invite(b, a);
    }

    /** The ids of the user's contacts on the server. */
    private static List<String> contactIds(String[] user) throws Exception {
        // Reads the contact list out of the full refresh the server returns for this user.
        return values(server("index.php", "tag=dobigrefresh&MEID=" + user[0]).getJSONObject("bigrefreshdata")
                .getJSONObject("allcontacts").get("contactlist"), "unique_id");
    }

    /** The names of those who asked the user to be their contact, as the server holds them. */
    private static List<String> requesters(String[] user) throws Exception {
        return values(server("CPL-Friendrequest.php", "tag=getinvites&MEID=" + user[0]).get("friendrequests"), "demandeurname");
    }

    private static List<String> values(Object list, String key) throws Exception {
        List<String> found = new ArrayList<>();
        // Yields an empty list when the value is not a JSONArray, for example a JSON null.
        for (int i = 0; list instanceof JSONArray a && i < a.length(); i++) {
            found.add(a.getJSONObject(i).getString(key));
        }
        return found;
    }

    private static JSONObject server(String script, String form) throws Exception {
        // Every script is posted under the same server path.
        return new JSONObject(TestSupport.post("CPLphp/v2.1/introah/" + script, form));
    }

    /** Stand-in for the device's contacts provider, as far as the address book search reads it (contacts and phone rows). */
    public static final class DeviceContacts extends ContentProvider {
        /**
         * One row per raw contact: the name from its name row, null when there is none thanks to
         * the LEFT JOIN, and has_phone_number as 1 or 0.
         */
        private static final String CONTACTS = "SELECT r._id AS _id, n.data1 AS display_name, EXISTS (SELECT 1 FROM data p"
                + " WHERE p.raw_contact_id = r._id AND p.mimetype = '" + Phone.CONTENT_ITEM_TYPE + "') AS has_phone_number"
                + " FROM raw_contacts r LEFT JOIN data n ON n.raw_contact_id = r._id AND n.mimetype = '" + StructuredName.CONTENT_ITEM_TYPE + "'";
        /**
         * Phone rows with the raw contact id exposed as contact_id, so each raw contact counts as
         * one contact.
         */
        private static final String PHONES = "SELECT _id, raw_contact_id AS contact_id, data1 FROM data WHERE mimetype = '"
                + Phone.CONTENT_ITEM_TYPE + "'";
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // An in-memory database, empty for each provider instance.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY)");
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT)");
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Any URI other than RawContacts is written to the data table.
            String table = uri.equals(ContactsContract.RawContacts.CONTENT_URI) ? "raw_contacts" : "data";
            return ContentUris.withAppendedId(uri, db.insert(table, "_id", values));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String from = uri.equals(Phone.CONTENT_URI) ? PHONES : uri.equals(ContactsContract.Contacts.CONTENT_URI) ? CONTACTS : null;
            // Wrapping the SELECT as a subquery lets the app's projection, selection and order
            // refer to its aliased columns. Other URIs get null.
            return from == null ? null : db.query("(" + from + ")", projection, selection, args, null, null, order);
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
