/*
 * Opens dctz3.db through MySQLiteHelper, with no schema setup.
 */
package com.solmeria.plugin.German;

import android.content.Context;

public class MySQLiteHelper3 extends MySQLiteHelper {

	public MySQLiteHelper3(Context context) {
		super(context, "dctz3.db");
	}
}
