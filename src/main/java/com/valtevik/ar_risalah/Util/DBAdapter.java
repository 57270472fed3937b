/*
 * SQLite access for two tables: master, which holds typed value rows, and response, which maps a
 * code string to stored response text. Callers call open() before any insert, query or update,
 * because the database handle is only set there; close() releases it through the helper. The
 * nested helper creates both tables on first use and drops and recreates them when the version
 * changes.
 */
package com.valtevik.ar_risalah.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter
{
  private static final String TAG = "DBAdapter";
  private static final String DATABASE_NAME = "appdb";
  private static final int DATABASE_VERSION = 1;
  
  //MASTER TABLE
  public static final String ID = "id";
  private static final String CREATE_DATE = "create_date";
  private static final String DB_MASTER = "master";
  private static final String MASTER_ID = "id_master";
  private static final String MASTER_TYPE = "id_type";
  private static final String SYNC = "sync";
  private static final String VALUE1 = "value1";
  private static final String VALUE2 = "value2";
  private static final String VALUE3 = "value3";
  private static final String TIMESTAMP = "timestamp";


  /**
   * Returns the new row id, or -1 when SQLite rejects the insert. create_date is not set here, so
   * it stays null.
   */
  public long InsertMaster(int Master_ID,String Master_Type,String Value1,String Value2,String Value3,String timestamp,String Sync)
  {
    ContentValues values = new ContentValues();
    values.put(MASTER_ID, Master_ID);
    values.put(MASTER_TYPE, Master_Type);
    values.put(VALUE1, Value1);
    values.put(VALUE2, Value2);
    values.put(VALUE3, Value3);
    values.put(TIMESTAMP, timestamp);
    values.put(SYNC, Sync);

    return db.insert(DB_MASTER, null, values);
  }

  /**
   * mCode goes into the code column and mMessage into response. Because response is declared not
   * null, a null message makes insert return -1.
   */
  public long DB_INSERT_RESPONSE(int id,String mCode,String mMessage) {
    ContentValues values = new ContentValues();
    values.put(ID, id);
    values.put(RESPONSE_NAME, mMessage);
    values.put(RESPONSE_KEY, mCode);
    return db.insert(DB_RESPONSE, null, values);
  }
  /**
   * A distinct query on the response column for rows whose code equals mKey. The cursor is already
   * moved to its first row, and is empty when nothing matches.
   */
  public Cursor DB_SELECT_RESPONSE(String mKey) throws SQLException {
    Cursor mCursor = db.query(true, DB_RESPONSE, new String[] { RESPONSE_NAME }, "code" + "=?", new String[] { String.valueOf(mKey) }, null, null, null, null);
    if (mCursor != null) {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  /**
   * Changes every row with this code and returns true when at least one matched; false means no
   * row held the key.
   */
  public boolean DB_UPDATE_RESPONSE(int id,String mKey,String mMessage) {
    ContentValues values = new ContentValues();
    values.put(RESPONSE_NAME, mMessage);
    return db.update(DB_RESPONSE, values, "code" + "=?", new String[] { String.valueOf(mKey) }) > 0;
  }



  private static final String DB_RESPONSE = "response";

  public static final String RESPONSE_KEY = "code";
  public static final String RESPONSE_NAME = "response";
  public static final String RESPONSE_STATE = "state";



  private static final String DB_CREATE_MASTER =
          "create table master (id_master integer " +
          ",id_type text  " +
          ",sync integer " +
          ",value1 text " +
          ",value2 text " +
          ",value3 text " +
          ",timestamp text " +
          ",create_date datetime )";

  /**
   * code has no unique constraint, so inserting the same code twice stores two rows.
   */
  private static final String DB_CREATE_RESPONSE =
          "create table response (id integer,code text " +
          ",response text not null,state date)";

  private final Context context;
  private DatabaseHelper DBHelper;
  private SQLiteDatabase db;

  public DBAdapter(Context ctx)
  {
    this.context = ctx;
    DBHelper = new DatabaseHelper(context);
  }

  private static class DatabaseHelper
          extends SQLiteOpenHelper {
    DatabaseHelper(Context context) {
      super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase db)
    {
      db.execSQL(DB_CREATE_MASTER);
      db.execSQL(DB_CREATE_RESPONSE);
    }

    /**
     * Any version change drops both tables, so all cached rows are lost before onCreate rebuilds
     * them.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
      Log.w("DATABASE QUERY", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

      db.execSQL("DROP TABLE IF EXISTS "+DB_MASTER);
      db.execSQL("DROP TABLE IF EXISTS "+DB_RESPONSE);
      onCreate(db);
    }
  }

  /**
   * Returns this so that calls can be chained, e.g. db.open().DB_SELECT_RESPONSE(key).
   */
  public DBAdapter open() throws SQLException
  {
    db = DBHelper.getWritableDatabase();
    return this;
  }

  /**
   * Closing the helper also closes the handle that open obtained; open must be called again before
   * further use.
   */
  public void close()
  {
    DBHelper.close();
  }

  public Cursor rawQuery(String query, Object object) {
    return null;
  }
}
