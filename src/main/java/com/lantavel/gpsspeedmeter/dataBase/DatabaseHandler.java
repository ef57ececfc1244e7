/*
 * Keeps speed-meter sessions in a single SQLite table whose data columns all hold text. A session
 * row is created with AddBlankRecord, and callers pass its returned row id as a string to
 * updateRecord for the speed and distance values and to updateTime for the time, each an update
 * matched on the id. getwholedata reads every row back as SpeedModel objects, last cursor row
 * first.
 */
package com.lantavel.gpsspeedmeter.dataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lantavel.gpsspeedmeter.model.SpeedModel;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 5;
	// Database Name
	private static final String DATABASE_NAME = "GpsSpedMeter.db";

	// Table name
	private static final String TABLE_SPEEDMETER = "Speedmeter";

	// Table column names
	private static final String KEY_ID = "id";
	private static final String KEY_speed = "speed";
	private static final String KEY_avgspeed = "avgspeed";
	private static final String KEY_Time = "time";
	private static final String KEY_Distance = "distance";
	private static final String KEY_Current = "current";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column order here fixes the indexes 0 to 5 that getwholedata reads by position.
		String CREATE_SPEEDMETER_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_SPEEDMETER + "("
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_speed
				+ " TEXT," + KEY_avgspeed + " TEXT," + KEY_Time + " TEXT,"
				+ KEY_Distance + " TEXT," + KEY_Current + " TEXT" 
				+ ");";
		db.execSQL(CREATE_SPEEDMETER_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		if (newVersion > oldVersion) {
			// Any version increase discards every stored session, and onCreate then rebuilds the
			// table empty.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_SPEEDMETER);
		}
		// Create tables again
		onCreate(db);
	}
	
	public int updateTime(String id, String time) {
		SQLiteDatabase db = this.getWritableDatabase();
 
		ContentValues values = new ContentValues();
	    values.put(KEY_Time, time); 
	 
	    // updating row
	    return db.update(TABLE_SPEEDMETER, values, KEY_ID + " = ?",
	            new String[] { id });
	}
	
	public List<SpeedModel> getwholedata(){
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT * FROM " + TABLE_SPEEDMETER;
		Cursor cursor = db.rawQuery(selectQuery, null);
		List<SpeedModel> array = new ArrayList<SpeedModel>();
		// Walking from the last cursor row back to the first reverses the query's order, so rows
		// returned as ids 1, 2, 3 come out as 3, 2, 1; an empty table skips the loop and yields an
		// empty list.
		if (cursor.moveToLast()) {
			while (!cursor.isBeforeFirst()) {
					SpeedModel mod = new SpeedModel();
					mod.setId(cursor.getString(0));
					mod.setSpeed(cursor.getString(1));
					mod.setAvgspeed(cursor.getString(2));
					mod.setTime(cursor.getString(3));
					mod.setDistance(cursor.getString(4));
					mod.setCurrent_speed(cursor.getString(5));
					array.add(mod);
				cursor.moveToPrevious();
			}
		}
		cursor.close();
		db.close();
		return array;
	}
	
	public long AddBlankRecord() {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// A new session starts with zeroed text values; the id SQLite assigns is returned, or -1
		// if the insert fails.
		values.put(KEY_speed, "0.0");
		values.put(KEY_avgspeed, "0.0");
		values.put(KEY_Time, "0:0");
		values.put(KEY_Distance, "0.0");
		values.put(KEY_Current, "0.0");

		// Inserting Row
		long id = db.insert(TABLE_SPEEDMETER, null, values);
		db.close(); // Closing database connection
		return id;
	}
	
	/**
	 * Sets max speed, average speed, distance and current speed but leaves time alone, which
	 * updateTime writes separately; returns the number of rows changed, 0 when no row has that id.
	 */
	public int updateRecord(String id, String maxspeed, String avgspeed, String distance, String current_speed) {
		SQLiteDatabase db = this.getWritableDatabase();
 
		ContentValues values = new ContentValues();
	    values.put(KEY_speed, maxspeed);
	    values.put(KEY_avgspeed, avgspeed); 
	    values.put(KEY_Distance, distance); 
	    values.put(KEY_Current, current_speed); 
	    
	    return db.update(TABLE_SPEEDMETER, values, KEY_ID + " = ?",
	            new String[] { id });
	}
}
