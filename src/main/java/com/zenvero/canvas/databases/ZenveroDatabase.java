/*
 * Opens a SQLite file named Employee and defines its two tables; the DAO classes rely on this
 * column order when they insert and read by position.
 */
package com.zenvero.canvas.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ZenveroDatabase extends SQLiteOpenHelper {

    // Database Version
    static final int DATABASE_VERSION = 2;
	
    // Table names
    private final String TABLE_BIOMETRIC = "Biometric";
    private final String TABLE_TRANSACTIONS = "Transactions";

    public ZenveroDatabase(Context context) {
        super(context, "Employee", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_CONTACTS_TABLE1 = "CREATE TABLE " + TABLE_BIOMETRIC + "("
                + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " + "reg_id" + " TEXT,"
                + "biometric_enabled" + " TEXT" + ")";
        
        // Has no primary key, so the same reg_id and ben_id pair can be stored more than once.
        String CREATE_CONTACTS_TABLE2 = "CREATE TABLE " + TABLE_TRANSACTIONS + "("
        		+ "reg_id" + " TEXT,"
        		+ "ben_id" + " INTEGER," 
        		+ "ben_name" + " TEXT" + ")";
 
        db.execSQL(CREATE_CONTACTS_TABLE1);
        db.execSQL(CREATE_CONTACTS_TABLE2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BIOMETRIC);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRANSACTIONS);
        
 
        // Create tables again
        onCreate(db);
    }

    /**
     * Wraps getWritableDatabase; the first such call creates or upgrades the file as needed.
     */
    public SQLiteDatabase getWritableObj() {
        return this.getWritableDatabase();
    }

    public SQLiteDatabase getReadableObj() {
        return this.getReadableDatabase();
    }
}
