/*
 * Opens usdb.db through MySQLiteHelper, with no schema setup.
 */
package com.solmeria.plugin.German;

import android.content.Context;

public class MySQLiteHelperu extends MySQLiteHelper {

	public MySQLiteHelperu(Context context) {
		super(context, "usdb.db");
	}
}
