/*
 * Opens dctz2.db through MySQLiteHelper, with no schema setup.
 */
package com.solmeria.plugin.German;

import android.content.Context;

public class MySQLiteHelper2 extends MySQLiteHelper {

	public MySQLiteHelper2(Context context) {
		super(context, "dctz2.db");
	}
}
