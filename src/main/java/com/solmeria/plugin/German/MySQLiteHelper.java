/*
 * Opens a SQLite database file by name at schema version 1; onCreate and onUpgrade are empty, so
 * this helper creates no tables and any table must already be in the file or be made by the
 * caller.
 */
package com.solmeria.plugin.German;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper {

	public MySQLiteHelper(Context context) {
		this(context, "dctz.db");
	}

	// MySQLiteHelper1..3 and MySQLiteHelperu open their own database the same way
	MySQLiteHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
