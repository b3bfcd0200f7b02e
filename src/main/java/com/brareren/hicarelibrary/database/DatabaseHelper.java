/*
 * Caches server responses, mail drafts and chat messages in a local SQLite database of four
 * tables, keyed mostly by the signed-in user and client read from SessionManagement. The response
 * insert methods first delete the older row that has the same key and then insert, so each key
 * normally ends up holding one response. The getters run a parameterized query and return the
 * response column of the matching row, or build bean lists for drafts and chats. Every query and
 * insert method ends by calling closeDB, so the next call reopens the database and onOpen notifies
 * the DatabaseListener again. The delete methods and reset leave the connection open.
 */
package com.brareren.hicarelibrary.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brareren.hicarelibrary.communication.model.ChatConversation;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;

import java.util.ArrayList;
import java.util.Date;

/**
 * Extends SQLiteOpenHelper, so the framework runs onCreate when the file is new and onUpgrade when
 * the stored version is lower than DATABASE_VERSION.
 */
public  class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = DatabaseHelper.class.getSimpleName();


    // Database Version
    private static final int DATABASE_VERSION = 3;
    // Database Name
    private static final String DATABASE_NAME = "chronic_database";

    // Table names
    private static final String TABLE_MASTER = "master";
    private static final String TABLE_TRANSACTION = "transaction_details";
    private static final String TABLE_SMAILDRAFT = "smail_draft";
    private static final String TABLE_CHATDETAILS = "chat_details";


    // Common Table Columns names
    private static final String KEY_ID = "id";
    // Master Table Column names
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final String KEY_API_KEY = "api_code";
    private static final String KEY_PARAM1 = "param1";
    private static final String KEY_PARAM2 = "param2";
    private static final String KEY_PARAM3 = "param3";
    /**
     * Holds the raw response text, and every string getter in this class returns this column.
     */
    private static final String KEY_REAPONSE = "response";
    /**
     * In master and transaction rows this holds epoch milliseconds from
     * getModified_at().getTime(). In draft rows it holds the bean's own long value.
     */
    private static final String KEY_UPDATED_DATE = "modified_at";

    // Transaction Table Column names
    private static final String KEY_PATIENT_ID = "patient_id";
    private static final String KEY_FROM_USER_ID = "from_user_id";
    private static final String KEY_TO_USER_ID = "to_user_id";
    /**
     * Declared VARCHAR2, so the int days value is stored as text and compared as text by the bound
     * query arguments.
     */
    private static final String KEY_DAYS = "days";


    // Smail draft table
    private static final String KEY_TOIDS = "toIDs";
    private static final String KEY_SUBJECT = "subject";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_FILES = "files";
    private static final String KEY_UPLOADSTATUS = "uploadStatus";
    private static final String KEY_FIRSTNAME = "firstName";
    private static final String KEY_LASTNAME = "lastName";
    /**
     * Declared VARCHAR2, but written from getChaiID() and read back with getInt, so it carries a
     * number in text form.
     */
    private static final String KEY_CHIANID = "chainID";

    // chat details table
    private static final String KEY_CHATTEXT = "chatText";
    private static final String KEY_CHATDATE = "chatDate";
    /**
     * insertChatDetails never writes this column, so freshly inserted chat rows hold NULL here,
     * which getChatConversation explicitly accepts.
     */
    private static final String KEY_CHATSTATUS = "chatStatus";

    /**
     * Called from onOpen every time the database is opened, including each reopen after closeDB,
     * so it must not be null.
     */
    private final DatabaseListener mListener;

    /**
     * Opens nothing itself; the file is created or opened lazily on the first getReadableDatabase
     * or getWritableDatabase call.
     */
    public DatabaseHelper(Context context, DatabaseListener listener) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mListener = listener;
    }

    /**
     * Drops all four tables and recreates them empty. Plain DROP TABLE without IF EXISTS means
     * every table must exist. If one is missing, execSQL throws SQLException and neither the later
     * drops nor onCreate run.
     */
    public void reset() throws SQLException {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("drop table " + TABLE_MASTER);
        db.execSQL("drop table " + TABLE_TRANSACTION);
        db.execSQL("drop table " + TABLE_SMAILDRAFT);
        db.execSQL("drop table " + TABLE_CHATDETAILS);
        onCreate(db);
    }



    /**
     * Columns typed VARCHAR2 get TEXT affinity in SQLite, so ints put through ContentValues are
     * stored as text. That is why the selects can bind String.valueOf of each id and still match.
     */
    private static final String CREATE_TABLE_MASTER = "CREATE TABLE " + TABLE_MASTER
            + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_USER_ID + " VARCHAR2, " + KEY_CLIENT_ID+" VARCHAR2, "
            + KEY_API_KEY + " VARCHAR2, " + KEY_PARAM1 + " VARCHAR2, "
            + KEY_PARAM2 + " VARCHAR2, " + KEY_PARAM3 + " VARCHAR2, "
            + KEY_REAPONSE + " VARCHAR2, " + KEY_UPDATED_DATE + " DATETIME )";

    /**
     * Holds one cached response per combination of api code with patient, days or sender and
     * receiver ids. The deletes and selects below pick columns by which of those ids are non-zero.
     */
    private static final String CREATE_TRANSACTION_DETAILS = "CREATE TABLE " + TABLE_TRANSACTION
            + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_USER_ID + " VARCHAR2,"
            + KEY_FROM_USER_ID + " VARCHAR2," + KEY_TO_USER_ID + " VARCHAR2,"
            + KEY_PATIENT_ID + " VARCHAR2," + KEY_DAYS + " VARCHAR2,"
            + KEY_CLIENT_ID+" VARCHAR2, "
            + KEY_API_KEY + " VARCHAR2, " + KEY_PARAM1 + " VARCHAR2, "
            + KEY_PARAM2 + " VARCHAR2, " + KEY_PARAM3 + " VARCHAR2, "
            + KEY_REAPONSE + " VARCHAR2, " + KEY_UPDATED_DATE + " DATETIME )";

    /**
     * Unlike the other tables, uploadStatus and modified_at are INTEGER here. getSmailDraftData
     * selects uploadStatus 0, so drafts are expected to be inserted with 0 until sent.
     */
    private static final String CREATE_TABLE_SMAILDRAFT = "CREATE TABLE " + TABLE_SMAILDRAFT
            + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_USER_ID + " VARCHAR2, " + KEY_CLIENT_ID+" VARCHAR2, "
            + KEY_TOIDS + " VARCHAR2, " + KEY_SUBJECT + " VARCHAR2, "
            + KEY_MESSAGE + " VARCHAR2, " + KEY_EMAIL + " VARCHAR2, "
            + KEY_FILES + " VARCHAR2, " + KEY_FIRSTNAME + " VARCHAR2, "
            + KEY_LASTNAME + " VARCHAR2, " + KEY_CHIANID + " VARCHAR2, "
            + KEY_UPLOADSTATUS + " INTEGER, " + KEY_UPDATED_DATE + " INTEGER )";

    /**
     * Stores chat text with its date and status per user, without a client id column.
     */
    private static final String CREATE_TABLE_CHATDETAILS = "CREATE TABLE " + TABLE_CHATDETAILS
            + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_USER_ID + " VARCHAR2, "
            + KEY_CHATTEXT+" VARCHAR2, "
            + KEY_CHATDATE + " VARCHAR2, " + KEY_CHATSTATUS + " VARCHAR2 )";


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates all four tables. It runs on a brand-new file and also from reset and onUpgrade
        // after they drop the tables.
        db.execSQL(CREATE_TABLE_MASTER);
        db.execSQL(CREATE_TRANSACTION_DETAILS);
        db.execSQL(CREATE_TABLE_SMAILDRAFT);
        db.execSQL(CREATE_TABLE_CHATDETAILS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any version change discards all cached responses, drafts and chats and rebuilds the
        // schema, rather than migrating rows.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_MASTER);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_TRANSACTION);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_SMAILDRAFT);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_CHATDETAILS);
        // Create tables again
        onCreate(database);
    }


    @Override
    public void onOpen(SQLiteDatabase db) {
        // The framework's own open handling runs before the listener, so the listener sees a fully
        // opened database.
        super.onOpen(db);
        mListener.onDatabaseOpened();
    }


    /**
     * Matches on api code alone, with no user or client filter. Rows with that code for every user
     * are removed. It returns true when at least one row went.
     */
    public boolean deleteExixtingRecord(int api_code) {
        boolean isDeleted = false;
        SQLiteDatabase db = getWritableDatabase();
        // The int is concatenated into the WHERE clause. Against the TEXT-affinity column, SQLite
        // converts the numeric literal to text before comparing.
        int del = db.delete(TABLE_MASTER,
                KEY_API_KEY + "=" + api_code, null);
        if (del > 0)
            isDeleted = true;
        return isDeleted;
    }

    public boolean deleteExixtingInTransactionDetails(int api_code,int patient_id,int from_id,int to_id,int days) {
        boolean isDeleted = false;
        SQLiteDatabase db = getWritableDatabase();
        int del = 0;
        // Only the first matching branch runs. Example: patient 7, days 0 deletes by api code and
        // patient; patient 7, days 30 adds days; patient 0, days 30 matches patient 0 with days
        // 30. from_id and to_id are used only when patient and days are both 0.
        if(patient_id>0&&days==0) {
            del = db.delete(TABLE_TRANSACTION,
                    KEY_API_KEY + "=" + api_code+" AND "+KEY_PATIENT_ID+"="+
                            patient_id, null);
        }else if(patient_id>0&&days>0){
            del = db.delete(TABLE_TRANSACTION,
                    KEY_API_KEY + "=" + api_code+" AND "+KEY_PATIENT_ID+"="+
                    patient_id+" AND "+KEY_DAYS+"="+days, null);
        }else if(patient_id==0&&days>0){
            del = db.delete(TABLE_TRANSACTION,
                    KEY_API_KEY + "=" + api_code+" AND "+KEY_PATIENT_ID+"="+
                    patient_id+" AND "+KEY_DAYS+"="+days, null);
        }else if(from_id>0&&to_id>0&&patient_id==0&&days==0){
            // If none of the branches apply, for example patient 0, days 0, from 5, to 0, del
            // stays 0 and nothing is deleted.
            del = db.delete(TABLE_TRANSACTION,
                    KEY_API_KEY + "=" + api_code+" AND "+KEY_FROM_USER_ID+"="+
                    from_id+" AND "+KEY_TO_USER_ID+"="+to_id, null);
        }
        // A count of zero, including when no branch ran, reports false.
        if (del > 0)
            isDeleted = true;
        return isDeleted;
    }

    public boolean deleteExixtingSameRecordRecord(int api_code, String date) {
        boolean isDeleted = false;
        SQLiteDatabase db = getWritableDatabase();
        // Keys the delete on api code plus param1, so schedule rows for different dates of one api
        // code coexist. date must be non-null because trim() is called on it.
        int del = db.delete(TABLE_MASTER,
                KEY_API_KEY + "=" + api_code + " AND "
                        +KEY_PARAM1+"=?", new String[]{date.trim()});
        if (del > 0)
            isDeleted = true;
        return isDeleted;
    }

    /**
     * Reads the cached response for an api code under the current session's user and client. It
     * returns "" when no row matches or when any exception is caught.
     */
    public String getMasterData(Context mContext,int mAPICode) {
        String resultJSON = "";
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + TABLE_MASTER
                + " WHERE " + KEY_USER_ID + " =?"+" "+"AND "
                +KEY_CLIENT_ID+" =?"+" "+"AND "
                +KEY_API_KEY + "=?";


        Cursor c = null;
        try {
            // User and client come from SessionManagement on each call. getUserData must return a
            // session user here, or the call fails before the query runs.
            c = db.rawQuery(selectQuery, new String[]{
                    String.valueOf(SessionManagement.getUserData(mContext).getUserID()),String.valueOf(SessionManagement.getUserData(mContext).getClientID()),String.valueOf(mAPICode)});
            // looping through all rows, keeping the last response
            if (c.moveToFirst()) {
                do {
                    resultJSON = c.getString(c.getColumnIndex(KEY_REAPONSE));
                }
                while (c.moveToNext());
            }
        } catch(Exception e){
            // Catching every Exception means a failed query or a missing response column yields ""
            // instead of an error.
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
            // Closing here closes the shared helper connection, so the next method call reopens it
            // and triggers onOpen again.
            closeDB();
        }

        return resultJSON;
    }

    /**
     * Same lookup as getMasterData, narrowed by param1. It returns null, not "", when nothing
     * matches, so callers must handle null.
     */
    public String getStateData(Context mContext,int mAPICode,String param1) {
        String resultJSON = null;
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + TABLE_MASTER
                + " WHERE " + KEY_USER_ID + " =?"+" "+"AND "
                +KEY_CLIENT_ID+" =?"+" "+"AND "
                +KEY_API_KEY + "=?"+" "+"AND "
                +KEY_PARAM1 + "=?";

        // param1 is bound as a string and compared with the stored text exactly, so it must match
        // how insertRecordInScheduleMaster saved it, untrimmed on this side.
        Cursor c = db.rawQuery(selectQuery, new String[]{
                String.valueOf(SessionManagement.getUserData(mContext).getUserID()),
                String.valueOf(SessionManagement.getUserData(mContext).getClientID()),
                String.valueOf(mAPICode),param1});
        try {
            // looping through all rows, keeping the last response
            if (c.moveToFirst()) {
                do {
                    resultJSON = c.getString(c.getColumnIndex(KEY_REAPONSE));
                }
                while (c.moveToNext());
            }
        } catch(SQLiteBlobTooBigException e){
            // Only an oversized row is swallowed here; other exceptions propagate after the
            // finally block closes the cursor and the database.
            e.printStackTrace();
        } finally {
             if (c != null)
                 c.close();
              closeDB();
        }

        return resultJSON;
    }

    /**
     * Uses the ids passed in instead of the session's. mContext is not read here.
     */
    public String getMasterDataAsPertheUser(Context mContext,int mAPICode,int userID,int clientId) {
        String resultJSON = "";
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + TABLE_MASTER
                + " WHERE " + KEY_USER_ID + " =?"+" "+"AND "
                +KEY_CLIENT_ID+" =?"+" "+"AND "
                +KEY_API_KEY + "=?";

        Cursor c = db.rawQuery(selectQuery, new String[]{
                String.valueOf(userID),String.valueOf(clientId),String.valueOf(mAPICode)});
        try {
            // looping through all rows, keeping the last response
            if (c.moveToFirst()) {
                do {
                    resultJSON = c.getString(c.getColumnIndex(KEY_REAPONSE));
                }
                while (c.moveToNext());
            }
        } catch(SQLiteBlobTooBigException e){
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
            closeDB();
        }

        return resultJSON;
    }

    /**
     * Looks up a row whose param1 equals the given epoch-millisecond date formatted as
     * dd-MMM-yyyy. The row must therefore have been stored with param1 in that same format.
     */
    public String getCalenderDotData(Context mContext,int mAPICode,long mDate) {
        String resultJSON = "";
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + TABLE_MASTER
                + " WHERE " + KEY_USER_ID + " =?"+" "+"AND "
                +KEY_CLIENT_ID+" =?"+" "+"AND "
                +KEY_API_KEY + "=?"+" "+"AND "
                +KEY_PARAM1 + "=?";

        Cursor c = db.rawQuery(selectQuery, new String[]{
                String.valueOf(SessionManagement.getUserData(mContext).getUserID()),
                String.valueOf(SessionManagement.getUserData(mContext).getClientID()),
                String.valueOf(mAPICode), DateUtils.getDateString(new Date(mDate), "dd-MMM-yyyy")});
        // No catch here, so any cursor exception reaches the caller once the cursor and database
        // are closed.
        try {
            // looping through all rows, keeping the last response
            if (c.moveToFirst()) {
                do {
                    resultJSON = c.getString(c.getColumnIndex(KEY_REAPONSE));
                }
                while (c.moveToNext());
            }
        } finally {
            if (c != null)
                c.close();
            closeDB();
        }

        return resultJSON;
    }

    /**
     * Chooses a query by which ids are zero, mirroring deleteExixtingInTransactionDetails, and
     * returns "" when no branch applies. Example: patient 7, days 0 filters by patient; patient 7,
     * days 30, from 0 adds days; patient 0, days 0, from 5, to 9 filters by sender and receiver;
     * patient 7, days 30, from 5, to 0 filters by sender, patient and days.
     */
    public String getTransactionDetails(Context mContext,int mAPICode,int mPatient_id,int mFrom_id,int mTo_id,int mDays){
        String resulJson="";
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery;
        Cursor c = null;

        if (mPatient_id>0&&mDays==0){
            selectQuery = "SELECT * FROM " + TABLE_TRANSACTION
                    + " WHERE " + KEY_USER_ID + " =?"+" "+"AND "
                    +KEY_CLIENT_ID+" =?"+" "+"AND "
                    +KEY_API_KEY + "=?"+" "+"AND "
                    +KEY_PATIENT_ID + "=?";
            c = db.rawQuery(selectQuery, new String[]{
                    String.valueOf(SessionManagement.getUserData(mContext).getUserID()),
                    String.valueOf(SessionManagement.getUserData(mContext).getClientID()),
                    String.valueOf(mAPICode),
                    String.valueOf(mPatient_id)});
        }else if(mPatient_id>0&&mDays>0&&mFrom_id==0){
            selectQuery = "SELECT * FROM " + TABLE_TRANSACTION
                    + " WHERE " + KEY_USER_ID + " =?"+" "+"AND "
                    +KEY_CLIENT_ID+" =?"+" "+"AND "
                    +KEY_API_KEY + "=?"+" "+"AND "
                    +KEY_PATIENT_ID + "=?"+" "+"AND "
                    +KEY_DAYS + "=?";
            c = db.rawQuery(selectQuery, new String[]{
                    String.valueOf(SessionManagement.getUserData(mContext).getUserID()),
                    String.valueOf(SessionManagement.getUserData(mContext).getClientID()),
                    String.valueOf(mAPICode),
                    String.valueOf(mPatient_id),
                    String.valueOf(mDays)});
        }else if(mPatient_id==0&&mDays==0&&mFrom_id>0&&mTo_id>0){
            // This branch requires both sender and receiver. A call with patient 0, days 0, from
            // 5, to 0 leaves c null.
            selectQuery = "SELECT * FROM " + TABLE_TRANSACTION
                    + " WHERE " + KEY_USER_ID + " =?"+" "+"AND "
                    +KEY_CLIENT_ID+" =?"+" "+"AND "
                    +KEY_API_KEY + "=?"+" "+"AND "
                    +KEY_FROM_USER_ID + "=?"+" "+"AND "
                    +KEY_TO_USER_ID + "=?";
            c = db.rawQuery(selectQuery, new String[]{
                    String.valueOf(SessionManagement.getUserData(mContext).getUserID()),
                    String.valueOf(SessionManagement.getUserData(mContext).getClientID()),
                    String.valueOf(mAPICode),
                    String.valueOf(mFrom_id),
                    String.valueOf(mTo_id)});
        }else if(mPatient_id>0&&mDays>0&&mFrom_id>0&&mTo_id==0){
            // Unlike the delete branches, this read also filters on the sender id. A call with
            // patient 7, days 30, from 5, to 9 matches no branch and returns "".
            selectQuery = "SELECT * FROM " + TABLE_TRANSACTION
                    + " WHERE " + KEY_USER_ID + " =?"+" "+"AND "
                    +KEY_CLIENT_ID+" =?"+" "+"AND "
                    +KEY_API_KEY + "=?"+" "+"AND "
                    +KEY_FROM_USER_ID + "=?"+" "+"AND "
                    +KEY_PATIENT_ID + "=?"+" "+"AND "
                    +KEY_DAYS + "=?";
            c = db.rawQuery(selectQuery, new String[]{
                    String.valueOf(SessionManagement.getUserData(mContext).getUserID()),
                    String.valueOf(SessionManagement.getUserData(mContext).getClientID()),
                    String.valueOf(mAPICode),
                    String.valueOf(mFrom_id),
                    String.valueOf(mPatient_id),
                    String.valueOf(mDays)});
        }
        try {
            // The null check covers inputs that reached no branch, in which case the method
            // returns "" but still closes the database.
            if (c != null && c.moveToFirst()) {
                do {
                    resulJson = c.getString(c.getColumnIndex(KEY_REAPONSE));

                } while (c.moveToNext());
            }
        } finally {
            if (c != null)
                c.close();

            closeDB();
        }
        return resulJson;
    }

    /**
     * Returns every unsent draft (uploadStatus 0) for the session user and client, as a new list
     * that may be empty.
     */
    public ArrayList<SmailDraftBean> getSmailDraftData(Context mContext){
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<SmailDraftBean> list = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + TABLE_SMAILDRAFT
                + " WHERE " + KEY_USER_ID + " =?"+" "+"AND "
                +KEY_CLIENT_ID+" =?"+"  "+"AND "
                +KEY_UPLOADSTATUS + " =? ";


        // The status is bound as the string "0". SQLite applies the INTEGER column's affinity to
        // that argument, so it matches rows stored with 0.
        Cursor c = db.rawQuery(selectQuery, new String[]{
                String.valueOf(SessionManagement.getUserData(mContext).getUserID()),
                String.valueOf(SessionManagement.getUserData(mContext).getClientID()),
                String.valueOf(0)});
        try {
            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                do {
                    SmailDraftBean model = new SmailDraftBean();
                    // The client id is filtered on in the query but not copied onto the bean.
                    model.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                    model.setUserId(c.getInt(c.getColumnIndex(KEY_USER_ID)));
                    model.setToIDs(c.getString(c.getColumnIndex(KEY_TOIDS)));
                    model.setSubject(c.getString(c.getColumnIndex(KEY_SUBJECT)));
                    model.setMessage(c.getString(c.getColumnIndex(KEY_MESSAGE)));
                    model.setEmail(c.getString(c.getColumnIndex(KEY_EMAIL)));
                    model.setFiles(c.getString(c.getColumnIndex(KEY_FILES)));
                    model.setUploadStatus(c.getInt(c.getColumnIndex(KEY_UPLOADSTATUS)));
                    model.setModifiedAt(c.getLong(c.getColumnIndex(KEY_UPDATED_DATE)));
                    model.setFirstName(c.getString(c.getColumnIndex(KEY_FIRSTNAME)));
                    model.setLastName(c.getString(c.getColumnIndex(KEY_LASTNAME)));
                    // The text-stored chain id is parsed back to an int by the cursor.
                    model.setChaiID(c.getInt(c.getColumnIndex(KEY_CHIANID)));
                    list.add(model);
                }
                while (c.moveToNext());
            }
        }finally {
            if (c != null)
                c.close();
            closeDB();
        }

        return list;
    }

    /**
     * Filters by user and chatStatus 0 or unset only; client id is not part of the match.
     */
    public ArrayList<ChatConversation> getChatConversation(Context mContext) {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<ChatConversation> list = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + TABLE_CHATDETAILS
                + " WHERE " + KEY_USER_ID + " =?"+" "+"AND ("
                +KEY_CHATSTATUS + " =? OR " + KEY_CHATSTATUS + " IS NULL) ";

        // The session user id and "0" fill the two placeholders in order; rows whose status was
        // never set match through IS NULL.
        Cursor c = db.rawQuery(selectQuery, new String[]{
                String.valueOf(SessionManagement.getUserData(mContext).getUserID()),
                String.valueOf(0)});
        try {
            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                do {
                    ChatConversation model = new ChatConversation();
                    model.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                    model.setChat(c.getString(c.getColumnIndex(KEY_CHATTEXT)));
                    // chatDate was stored as text from getChatDate(), so getLong parses it back to
                    // a number.
                    model.setChatDate(c.getLong(c.getColumnIndex(KEY_CHATDATE)));
                    model.setChatStatus(c.getInt(c.getColumnIndex(KEY_CHATSTATUS)));
                    list.add(model);
                }
                while (c.moveToNext());
            }
        }finally {
            if (c != null)
                c.close();
            closeDB();
        }
        return list;
    }


    /**
     * Replaces the cached response for an api code. The delete runs first on its own writable
     * handle, and the insert then reuses the helper's open connection. It returns the new row id,
     * or -1 when insert fails.
     */
    public long insertRecordInMaster(Master data) {
        // Because this delete ignores user and client, saving a response for one user removes the
        // cached row of the same api code for all users.
        deleteExixtingRecord(data.getApi_code());
        long insert =-1;
        try {
        SQLiteDatabase db = this.getWritableDatabase();
        if(db == null)
            return insert;
        ContentValues values = new ContentValues();
        values.put(KEY_USER_ID, data.getUserId());
        values.put(KEY_CLIENT_ID, data.getClient_id());
        values.put(KEY_API_KEY, data.getApi_code());
        // Null params are stored as "", so a later lookup by param1 must bind "" rather than
        // expect NULL.
        values.put(KEY_PARAM1, data.getParam1()==null?"":data.getParam1());
        values.put(KEY_PARAM2, data.getParam2()==null?"":data.getParam2());
        values.put(KEY_PARAM3, data.getParam3()==null?"":data.getParam3());
        values.put(KEY_REAPONSE, data.getResponse());
        // getModified_at() must be non-null, or this line throws and the finally still closes the
        // database.
        values.put(KEY_UPDATED_DATE, data.getModified_at().getTime());

        // Inserting Row
        insert = db.insert(TABLE_MASTER, null,
                values);
        } finally {
            closeDB();
        }
        return insert;
    }

    /**
     * Replaces a transaction-details response. Older rows are deleted with the same id combination
     * that getTransactionDetails later queries by.
     */
    public long insertRecordInMasterDetails(Master data) {
        deleteExixtingInTransactionDetails(data.getApi_code(),
                data.getPatient_id(),data.getFrom_user_id(),data.getTo_user_id(),data.getDays());
        long insert =-1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            if(db == null)
                return insert;
            // Insert errors are printed and swallowed, so the caller sees -1 instead of an
            // exception.
            try {
                ContentValues values = new ContentValues();
                values.put(KEY_USER_ID, data.getUserId());
                values.put(KEY_CLIENT_ID, data.getClient_id());
                values.put(KEY_API_KEY, data.getApi_code());
                values.put(KEY_PATIENT_ID, data.getPatient_id());
                values.put(KEY_FROM_USER_ID, data.getFrom_user_id());
                values.put(KEY_TO_USER_ID, data.getTo_user_id());
                values.put(KEY_DAYS, data.getDays());
                values.put(KEY_PARAM1, data.getParam1()==null?"":data.getParam1());
                values.put(KEY_PARAM2, data.getParam2()==null?"":data.getParam2());
                values.put(KEY_PARAM3, data.getParam3()==null?"":data.getParam3());
                values.put(KEY_REAPONSE, data.getResponse());
                values.put(KEY_UPDATED_DATE, data.getModified_at().getTime());

                // Inserting Row
                insert = db.insert(TABLE_TRANSACTION, null,
                        values);
            }catch(Exception e){
                e.printStackTrace();
            }
        } finally {
            closeDB();
        }
        return insert;
    }

    /**
     * Keeps one master row per api code and param1 pair, so several dates of one schedule api can
     * be cached side by side.
     */
    public long insertRecordInScheduleMaster(Master data) {
        // The raw param1 is passed to the delete, which trims it, while the insert stores it
        // untrimmed, or "" if null. A null param1 makes the trim throw before anything is
        // inserted.
        deleteExixtingSameRecordRecord(data.getApi_code(),data.getParam1());

        long insert =-1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            if(db == null)
                return insert;
            ContentValues values = new ContentValues();
            values.put(KEY_USER_ID, data.getUserId());
            values.put(KEY_CLIENT_ID, data.getClient_id());
            values.put(KEY_API_KEY, data.getApi_code());
            values.put(KEY_PARAM1, data.getParam1() == null ? "" : data.getParam1());
            values.put(KEY_PARAM2, data.getParam2() == null ? "" : data.getParam2());
            values.put(KEY_PARAM3, data.getParam3() == null ? "" : data.getParam3());
            values.put(KEY_REAPONSE, data.getResponse());
            values.put(KEY_UPDATED_DATE, data.getModified_at().getTime());

            // Inserting Row
            insert = db.insert(TABLE_MASTER, null,
                    values);
        } finally {
            closeDB();
        }
        return insert;
    }

    /**
     * Appends a draft without removing any older one, so saving the same draft twice leaves two
     * rows.
     */
    public long insertRecordInSmailDraft(SmailDraftBean data) {
        long insert =-1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            if(db == null)
                return insert;
            ContentValues values = new ContentValues();
            values.put(KEY_USER_ID, data.getUserId());
            values.put(KEY_CLIENT_ID, data.getClientId());
            values.put(KEY_TOIDS, data.getToIDs());
            values.put(KEY_SUBJECT, data.getSubject());
            values.put(KEY_MESSAGE, data.getMessage());
            values.put(KEY_EMAIL, data.getEmail());
            values.put(KEY_FILES, data.getFiles());
            values.put(KEY_UPLOADSTATUS, data.getUploadStatus());
            values.put(KEY_UPDATED_DATE, data.getModifiedAt());
            values.put(KEY_FIRSTNAME, data.getFirstName());
            values.put(KEY_LASTNAME, data.getLastName());
            values.put(KEY_CHIANID, data.getChaiID());

            // Inserting Row
            insert = db.insert(TABLE_SMAILDRAFT, null,
                    values);
        } finally {
            closeDB();
        }
        return insert;
    }

    /**
     * The user id comes from getChainUserId() of the bean, while getChatConversation filters by
     * the session user id, so the two must agree for the row to be read back.
     */
    public long insertChatDetails(ChatConversation data) {
        long insert =-1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            if(db == null)
                return insert;
            ContentValues values = new ContentValues();
            values.put(KEY_USER_ID, data.getChainUserId());
            values.put(KEY_CHATTEXT, data.getChat());
            values.put(KEY_CHATDATE, data.getChatDate());

            // Inserting Row
            insert = db.insert(TABLE_CHATDETAILS, null,
                    values);
        } finally {
            closeDB();
        }
        return insert;
    }

    /**
     * Removes one chat row by primary key and reports whether it existed. The connection is left
     * open.
     */
    public boolean deleteChatDEtails(int id) {
        boolean isDeleted = false;
        SQLiteDatabase db = getWritableDatabase();
        int del = db.delete(TABLE_CHATDETAILS,
                KEY_ID + "=" + id, null);
        if (del > 0)
            isDeleted = true;
        return isDeleted;
    }

    /**
     * Removes one draft row by primary key and reports whether it existed. The connection is left
     * open.
     */
    public boolean deleteSaveDraft(int id) {
        boolean isDeleted = false;
        SQLiteDatabase db = getWritableDatabase();
        int del = db.delete(TABLE_SMAILDRAFT,
                KEY_ID + "=" + id, null);
        if (del > 0)
            isDeleted = true;
        return isDeleted;
    }


    /**
     * getReadableDatabase returns the helper's cached connection when open. If it is already
     * closed, this reopens it just to close it, and that also fires onOpen and the listener.
     */
    public void closeDB(){
        SQLiteDatabase db = this.getReadableDatabase();
        if (db!=null && db.isOpen())
            db.close();
    }

}
