/*
 * Keeps the app's local state in one SQLite file of five tables: the signed-in account (LOGIN),
 * friends, map message markers, message content and welcome messages. Insert methods add rows, and
 * the mark methods set a status or like flag to the text "1". Read methods turn cursor rows into
 * flat string lists (several values per row) or into Friend and MessageMarkerItem objects. Callers
 * reach it through getInstance, so they all share one helper. Column names and positions in the
 * queries must match the schema built in onCreate, and the clear methods empty tables without
 * dropping them.
 */
package com.cybevia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cybevia.amain.MessageMarkerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Single SQLite helper for the app's local tables; every public method opens the database, does
 * one operation and closes it again, holding the helper's lock so that a close on one thread
 * cannot cut off an operation on another.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

  /**
   * Created lazily by getInstance and shared process-wide, so the synchronized methods of every
   * caller lock on this one object.
   */
  private static DatabaseHelper instance = null;

  private DatabaseHelper(Context context) {
    // Opens the database file MEETWOSQLITE at schema version 7; a file stored at an older version
    // goes through onUpgrade on first open, which wipes it.
    super(context, "MEETWOSQLITE", null, 7);
  }

  /**
   * The first call builds the helper, and later calls return it and ignore their context argument.
   */
  public static DatabaseHelper getInstance(Context context) {
    if (instance == null) {
      // The application context is kept, so the shared helper does not hold on to a short-lived
      // caller's context.
      instance = new DatabaseHelper(context.getApplicationContext());
    }
    return instance;
  }

  public final synchronized String getUid() {
    // Stays the empty string when LOGIN has no row; only the first row the query returns is read.
    String uid = new String();
    SQLiteDatabase db = this.getReadableDatabase();
    String selectQuery = "SELECT * FROM LOGIN";
    Cursor cursor = db.rawQuery(selectQuery, null);
    // The result of moveToFirst is not used; the count check below is what guards the read.
    cursor.moveToFirst();
    if (cursor.getCount() > 0) {
      // column 3 of LOGIN is uid
      uid = cursor.getString(3);
    }
    cursor.close();
    db.close();
    return uid;
  }

  /**
   * Adds one MSCONTENT row per call, even for a MessId already stored; getContentByMessId then
   * returns values for every copy.
   */
  public final synchronized void insertMessageContent(String messageId, String mediatype, String text,
      String link, String liked) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("MessId", messageId);
    values.put("Mediatype", mediatype);
    values.put("Textcontent", text);
    values.put("Imgcontent", link);
    values.put("Liked", liked);
    // SQLiteDatabase.insert reports a failed insert by returning -1 rather than throwing.
    db.insert("MSCONTENT", null, values);
    db.close();
  }

  /**
   * unique_id has no constraint, so calling this twice for the same friend stores two rows;
   * clearFriends is how the table is emptied before storing again.
   */
  public final synchronized void insertFriend(String uniqueid, String name, String statuscontact,
      String statusfriendship, String timestamp, String picurl) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("unique_id", uniqueid);
    values.put("name", name);
    values.put("status_contact", statuscontact);
    values.put("status_friendship", statusfriendship);
    values.put("friendship_created_at", timestamp);
    values.put("picurl", picurl);
    db.insert("FRIENDSTABLE", null, values);
    db.close();
  }

  /**
   * email is declared UNIQUE, so a second insert with the same email fails: insert returns -1
   * without throwing and the earlier row stays. getUid and isAppVersion read only the first row
   * returned.
   */
  public final synchronized void insertLogin(String name, String email, String uid, String created_at,
      String status, String picurl, final String appversion) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("uid", uid);
    values.put("name", name);
    values.put("email", email);
    values.put("created_at", created_at);
    values.put("status", status);
    values.put("picurl", picurl);
    values.put("appversion", appversion);
    db.insert("LOGIN", null, values);
    db.close();
  }

  /**
   * Compares the appversion of the first LOGIN row with the argument, ignoring case: stored "abc"
   * with argument "ABC" gives true, and an empty LOGIN table gives false.
   */
  public final synchronized boolean isAppVersion(String appversion) {
    SQLiteDatabase db = this.getReadableDatabase();
    String selectQuery = "SELECT appversion FROM LOGIN";
    Cursor cursor = db.rawQuery(selectQuery, null);
    if (cursor.moveToFirst()) {
      String appverfromdb = cursor.getString(cursor.getColumnIndex("appversion"));
      cursor.close();
      db.close();
      //true if appversion = appverfromdb. false if not.
      return appverfromdb.equalsIgnoreCase(appversion);
    }
    cursor.close();
    db.close();
    return false;
  }

  /**
   * Counts rows by running SELECT * and taking the cursor's count, which walks the whole result;
   * an empty table gives 0.
   */
  public final synchronized int getFriendCount() {
    SQLiteDatabase db = this.getReadableDatabase();
    String selectQuery = "SELECT  * FROM FRIENDSTABLE";
    Cursor c = db.rawQuery(selectQuery, null);
    int i = c.getCount();
    // The count is already in i, so closing the database before the cursor does not change the
    // returned number.
    db.close();
    c.close();
    return i;
  }

  /**
   * Returns name and picurl in pairs, one pair per row whose unique_id equals id. One match gives
   * [name, picurl], two duplicate friend rows give four entries, and no match gives an empty list.
   */
  public final synchronized List getFriendNameAndPic(String id) {
    List list = new ArrayList();
    list.clear();
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.query("FRIENDSTABLE", new String[]{
        "name", "picurl"
    }, "unique_id = ? ", new String[]{
        id
    }, null, null, null);
    if (cursor.moveToFirst()) {
      do {
        String name = cursor.getString(cursor.getColumnIndex("name"));
        list.add(name);
        String picurl = cursor.getString(cursor.getColumnIndex("picurl"));
        list.add(picurl);
      } while (cursor.moveToNext());
    }
    cursor.close();
    db.close();
    return list;
  }

  /**
   * MessStatus is stored exactly as passed: the unread queries look for "0" and markMarkerRead
   * sets "1". Lat and Lng stay text until read back through MessageMarkerItem.setPosition.
   */
  public final synchronized void insertMarker(String messageId, String fromId, String toId,
      String messageStatus, String lat, String lng) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("MessId", messageId);
    values.put("FromId", fromId);
    values.put("ToId", toId);
    values.put("MessStatus", messageStatus);
    values.put("Lat", lat);
    values.put("Lng", lng);
    db.insert("MARKERSTABLE", null, values);
    db.close();
  }

  /**
   * Same shape as insertMarker plus a Like flag, written to MSWELCOME; markWelcomeRead and
   * markWelcomeLiked later set MessStatus and Like to "1".
   */
  public final synchronized void insertWelcome(String messageId, String fromId, String toId,
      String messageStatus, String like, String lat, String lng) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("MessId", messageId);
    values.put("FromId", fromId);
    values.put("ToId", toId);
    values.put("MessStatus", messageStatus);
    values.put("Like", like);
    values.put("Lat", lat);
    values.put("Lng", lng);
    db.insert("MSWELCOME", null, values);
    db.close();
  }

  /**
   * Builds one Friend per FRIENDSTABLE row from unique_id, name and picurl; the status and
   * timestamp columns are not read.
   */
  public final synchronized List getAllFriends() {
    List list = new ArrayList();
    list.clear();
    SQLiteDatabase db = this.getReadableDatabase();
    String selectQuery = "SELECT  unique_id, name, picurl FROM FRIENDSTABLE";
    Cursor cursor = db.rawQuery(selectQuery, null);
    if (cursor.moveToFirst()) {
      do {
        Friend friend = new Friend();
        friend.uniqueId = cursor.getString(cursor.getColumnIndex("unique_id"));
        friend.name = cursor.getString(cursor.getColumnIndex("name"));
        friend.picUrl = cursor.getString(cursor.getColumnIndex("picurl"));
        list.add(friend);
      } while (cursor.moveToNext());
    }
    cursor.close();
    db.close();
    return list;
  }

  /**
   * Sets Liked to "1" on every MSCONTENT row with this MessId; with no matching row nothing
   * changes.
   */
  public final synchronized void markContentLiked(String messageId) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues data = new ContentValues();
    data.put("Liked", "1");
    db.update("MSCONTENT", data, "MessId = ?", new String[]{
        messageId
    });
    db.close();
  }

  /**
   * Deletes every row of all five tables but keeps the tables, unlike onUpgrade, which drops them.
   * With no rows left, the next insert into each table gets id 1 again.
   */
  public final synchronized void clearAll() {
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete("LOGIN", null, null);
    db.delete("FRIENDSTABLE", null, null);
    db.delete("MARKERSTABLE", null, null);
    db.delete("MSCONTENT", null, null);
    db.delete("MSWELCOME", null, null);
    db.close();
  }

  /**
   * Sets MessStatus to "1" for rows with this MessId, which takes them out of getUnreadMarkerCount
   * and getUnreadMarkers.
   */
  public final synchronized void markMarkerRead(String messageId) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues args = new ContentValues();
    args.put("MessStatus", "1");
    db.update("MARKERSTABLE", args, "MessId = ?", new String[]{
        messageId
    });
    db.close();
  }

  /**
   * Returns a flat list of five values per matching row, taken by column position: MessId,
   * Mediatype, Textcontent, Imgcontent and Liked.
   */
  public final synchronized List getContentByMessId(String id) {
    List list = new ArrayList();
    list.clear();
    SQLiteDatabase db = this.getReadableDatabase();
    // Null for the column list selects every column, so position 0 is the id key and the reads
    // below start at 1.
    Cursor cursor = db.query("MSCONTENT", null, "MessId =? ", new String[]{
        id
    }, null, null, null);
    if (cursor.moveToFirst()) {
      do {
        // Positions 1 to 5 are MessId, Mediatype, Textcontent, Imgcontent and Liked, in onCreate's order.
        String messid = cursor.getString(1);
        list.add(messid);
        String mediatype = cursor.getString(2);
        list.add(mediatype);
        String textcontent = cursor.getString(3);
        list.add(textcontent);
        String imgcontent = cursor.getString(4);
        list.add(imgcontent);
        String liked = cursor.getString(5);
        list.add(liked);
      } while (cursor.moveToNext());
    }
    cursor.close();
    db.close();
    return list;
  }

  /**
   * Empties FRIENDSTABLE only; the other tables keep their rows.
   */
  public final synchronized void clearFriends() {
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete("FRIENDSTABLE", null, null);
    db.close();
  }

  /**
   * Reads Lat and Lng of the MARKERSTABLE row whose id key is 1, giving [Lat, Lng] or an empty
   * list. Because id is the row key, at most one row matches; after the table is emptied, the next
   * insertMarker again gets id 1.
   */
  public final synchronized List getLastLocation() {
    List list = new ArrayList();
    list.clear();
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.query("MARKERSTABLE", new String[]{
        "Lat", "Lng"
    }, "id = ?", new String[]{
        "1"
    }, null, null, null);
    if (cursor.moveToFirst()) {
      do {
        String lat = cursor.getString(cursor.getColumnIndex("Lat"));
        list.add(lat);
        String lng = cursor.getString(cursor.getColumnIndex("Lng"));
        list.add(lng);
      } while (cursor.moveToNext());
    }
    cursor.close();
    db.close();
    return list;
  }

  /**
   * Returns ToId, MessStatus, Lat and Lng in groups of four, one group per row with this MessId;
   * index 4k is the ToId of the k-th match, and 4k+2 and 4k+3 are its position.
   */
  public final synchronized List getMarkerDetails(String id) {
    List list = new ArrayList();
    list.clear();
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.query("MARKERSTABLE", new String[]{
        "ToId", "MessStatus", "Lat", "Lng"
    }, "MessId = ? ", new String[]{
        id
    }, null, null, null);
    if (cursor.moveToFirst()) {
      do {
        String toid = cursor.getString(cursor.getColumnIndex("ToId"));
        list.add(toid);
        String status = cursor.getString(cursor.getColumnIndex("MessStatus"));
        list.add(status);
        String lat = cursor.getString(cursor.getColumnIndex("Lat"));
        list.add(lat);
        String lng = cursor.getString(cursor.getColumnIndex("Lng"));
        list.add(lng);
      } while (cursor.moveToNext());
    }
    cursor.close();
    db.close();
    return list;
  }

  /**
   * Counts all markers, read and unread alike.
   */
  public final synchronized int getMarkerCount() {
    SQLiteDatabase db = this.getReadableDatabase();
    String selectQuery = "SELECT  * FROM MARKERSTABLE";
    Cursor c = db.rawQuery(selectQuery, null);
    int i = c.getCount();
    db.close();
    c.close();
    return i;
  }

  /**
   * Counts markers from anyone other than userid that are still at status 0. Because MessStatus
   * has text affinity, the literal 0 is compared as the text "0" and matches rows stored with "0".
   * A row whose FromId is NULL never passes the != test.
   */
  public final synchronized int getUnreadMarkerCount(String userid) {
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor c = db.query("MARKERSTABLE", null, "FromId !=? AND MessStatus = 0", new String[]{
        userid
    }, null, null, null);
    int i = c.getCount();
    db.close();
    c.close();
    return i;
  }

  /**
   * Selecting only the id column is enough to count MSCONTENT rows.
   */
  public final synchronized int getContentCount() {
    SQLiteDatabase db = this.getReadableDatabase();
    String selectQuery = "SELECT id FROM MSCONTENT";
    Cursor cursor = db.rawQuery(selectQuery, null);
    int i = cursor.getCount();
    db.close();
    cursor.close();
    return i;
  }

  /**
   * Uses the same filter as getUnreadMarkerCount, so with no write between the calls its size
   * equals that count. Each item gets only its MessId and position.
   */
  public final synchronized ArrayList getUnreadMarkers(String userid) {
    ArrayList arrayList = new ArrayList();
    arrayList.clear();
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.query("MARKERSTABLE", new String[]{
        "MessId", "Lat", "Lng"
    }, "FromId !=? AND MessStatus = 0", new String[]{
        userid
    }, null, null, null);
    if (cursor.moveToFirst()) {
      do {
        MessageMarkerItem item = new MessageMarkerItem();
        item.messageId = cursor.getString(cursor.getColumnIndex("MessId"));
        String lat = cursor.getString(cursor.getColumnIndex("Lat"));
        String lng = cursor.getString(cursor.getColumnIndex("Lng"));
        item.setPosition(lat, lng);
        arrayList.add(item);
      } while (cursor.moveToNext());
    }
    cursor.close();
    db.close();
    return arrayList;
  }

  /**
   * Copies every column except id into one MessageMarkerItem per row; readStatus holds the raw
   * MessStatus text, such as "0" or "1".
   */
  public final synchronized ArrayList getAllMarkers() {
    ArrayList arrayList = new ArrayList();
    arrayList.clear();
    SQLiteDatabase db = this.getReadableDatabase();
    String selectQuery = "SELECT MessId, FromId, ToId, MessStatus, Lat, Lng  FROM MARKERSTABLE";
    Cursor cursor = db.rawQuery(selectQuery, null);
    if (cursor.moveToFirst()) {
      do {
        MessageMarkerItem item = new MessageMarkerItem();
        item.messageId = cursor.getString(cursor.getColumnIndex("MessId"));
        item.sender = cursor.getString(cursor.getColumnIndex("FromId"));
        item.recipientId = cursor.getString(cursor.getColumnIndex("ToId"));
        item.readStatus = cursor.getString(cursor.getColumnIndex("MessStatus"));
        String lat = cursor.getString(cursor.getColumnIndex("Lat"));
        String lng = cursor.getString(cursor.getColumnIndex("Lng"));
        item.setPosition(lat, lng);
        arrayList.add(item);
      } while (cursor.moveToNext());
    }
    cursor.close();
    db.close();
    return arrayList;
  }

  /**
   * Sets Like to "1" on MSWELCOME rows with this MessId; getWelcomeLiked reads it back.
   */
  public final synchronized void markWelcomeLiked(String messageId) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues data = new ContentValues();
    data.put("Like", "1");
    db.update("MSWELCOME", data, "MessId = ?", new String[]{
        messageId
    });
    db.close();
  }

  /**
   * Counts every welcome row, whatever its read or like state.
   */
  public final synchronized int getWelcomeCount() {
    SQLiteDatabase db = this.getReadableDatabase();
    String selectQuery = "SELECT  * FROM MSWELCOME";
    Cursor c = db.rawQuery(selectQuery, null);
    int i = c.getCount();
    db.close();
    c.close();
    return i;
  }

  /**
   * Returns the Like value of the last matching row the cursor visits, since each pass overwrites
   * isLiked. With no match it returns the empty string, and a NULL Like gives null.
   */
  public final synchronized String getWelcomeLiked(String messageId) {
    String isLiked = new String();
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.query("MSWELCOME", new String[]{
        "Like"
    }, "MessId =? ", new String[]{
        messageId
    }, null, null, null);
    if (cursor.moveToFirst()) {
      do {
        String liked = cursor.getString(cursor.getColumnIndex("Like"));
        isLiked = liked;
      } while (cursor.moveToNext());
    }
    cursor.close();
    db.close();
    return isLiked;
  }

  /**
   * Items carry sender, read status and position only; MessId is not selected, so messageId is not
   * filled in here.
   */
  public final synchronized ArrayList getAllWelcomes() {
    ArrayList arrayList = new ArrayList();
    arrayList.clear();
    SQLiteDatabase db = this.getReadableDatabase();
    String selectQuery = "SELECT FromId, MessStatus, Lat, Lng  FROM MSWELCOME";
    Cursor cursor = db.rawQuery(selectQuery, null);
    if (cursor.moveToFirst()) {
      do {
        MessageMarkerItem item = new MessageMarkerItem();
        item.sender = cursor.getString(cursor.getColumnIndex("FromId"));
        item.readStatus = cursor.getString(cursor.getColumnIndex("MessStatus"));
        String lat = cursor.getString(cursor.getColumnIndex("Lat"));
        String lng = cursor.getString(cursor.getColumnIndex("Lng"));
        item.setPosition(lat, lng);
        arrayList.add(item);
      } while (cursor.moveToNext());
    }
    cursor.close();
    db.close();
    return arrayList;
  }

  /**
   * Removes every MSWELCOME row with this MessId; the id is passed as a bound argument rather than
   * joined into the SQL text.
   */
  public final synchronized void deleteWelcome(String messId) {
    SQLiteDatabase db = this.getWritableDatabase();
    String deleteQuery = "delete from MSWELCOME where MessId = ?";
    db.execSQL(deleteQuery, new Object[]{messId});
    db.close();
  }

  /**
   * Empties MSCONTENT, after which getContentCount returns 0.
   */
  public final synchronized void clearContent() {
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete("MSCONTENT", null, null);
    db.close();
  }

  /**
   * Sets MessStatus to "1" on the matching welcome rows, the same convention as markMarkerRead.
   */
  public final synchronized void markWelcomeRead(String messageId) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues args = new ContentValues();
    args.put("MessStatus", "1");
    db.update("MSWELCOME", args, "MessId = ?", new String[]{
        messageId
    });
    db.close();
  }

  /**
   * Empties MARKERSTABLE, so getLastLocation returns an empty list until a marker is inserted
   * again.
   */
  public final synchronized void clearMarkers() {
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete("MARKERSTABLE", null, null);
    db.close();
  }

  /**
   * Runs when the file has no schema yet, inside the transaction SQLiteOpenHelper opens for it.
   * Each table gets an INTEGER PRIMARY KEY id and TEXT columns, including Lat, Lng and the flags;
   * this column order fixes the positions read by getUid and getContentByMessId.
   */
  @Override
  public final void onCreate(SQLiteDatabase db) {
    String CREATE_LOGIN_TABLE = "CREATE TABLE LOGIN(" + "id INTEGER PRIMARY KEY," + "name TEXT,"
        + "email TEXT UNIQUE," + "uid TEXT," + "created_at TEXT," + "status TEXT,"
        + "picurl TEXT," + "appversion TEXT" + ")";
    db.execSQL(CREATE_LOGIN_TABLE);
    String CREATE_FRIENDS_TABLE = "CREATE TABLE FRIENDSTABLE(" + "id INTEGER PRIMARY KEY,"
        + "unique_id TEXT," + "name TEXT," + "status_contact TEXT," + "status_friendship TEXT,"
        + "friendship_created_at TEXT," + "picurl TEXT" + ")";
    db.execSQL(CREATE_FRIENDS_TABLE);
    String CREATE_MARKERS_TABLE = "CREATE TABLE MARKERSTABLE(" + "id INTEGER PRIMARY KEY,"
        + "MessId TEXT," + "FromId TEXT," + "ToId TEXT," + "MessStatus TEXT," + "Lat TEXT,"
        + "Lng TEXT" + ")";
    db.execSQL(CREATE_MARKERS_TABLE);
    String CREATE_CONTENT_TABLE = "CREATE TABLE MSCONTENT(" + "id INTEGER PRIMARY KEY,"
        + "MessId TEXT," + "Mediatype TEXT," + "Textcontent TEXT," + "Imgcontent TEXT,"
        + "Liked TEXT" + ")";
    db.execSQL(CREATE_CONTENT_TABLE);
    String CREATE_WELCOME_TABLE = "CREATE TABLE MSWELCOME(" + "id INTEGER PRIMARY KEY,"
        + "MessId TEXT," + "FromId TEXT," + "ToId TEXT," + "MessStatus TEXT," + "Like TEXT,"
        + "Lat TEXT," + "Lng TEXT" + ")";
    db.execSQL(CREATE_WELCOME_TABLE);
  }

  /**
   * Ignores the version numbers: any older stored version loses all five tables and their data,
   * then onCreate rebuilds the version 7 schema. Raising the number in the constructor therefore
   * clears the login row and all local messages.
   */
  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS LOGIN");
    db.execSQL("DROP TABLE IF EXISTS FRIENDSTABLE");
    db.execSQL("DROP TABLE IF EXISTS MARKERSTABLE");
    db.execSQL("DROP TABLE IF EXISTS MSCONTENT");
    db.execSQL("DROP TABLE IF EXISTS MSWELCOME");
    onCreate(db);
  }
}
