/*
 * Opens dctz1.db through MySQLiteHelper, with no schema setup.
 */
package com.solmeria.plugin.German;

import android.content.Context;

public class MySQLiteHelper1 extends MySQLiteHelper {

	public MySQLiteHelper1(Context context) {
		super(context, "dctz1.db");
	}
}
