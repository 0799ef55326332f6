package com.pritedex.education.formula;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Reads and writes the val of one row of table bpserudition, found by its id.
 */
public final class KeyValueStore {

	private final KeyValueDatabase database;

	public KeyValueStore(final KeyValueDatabase database) {
		this.database = database;
	}

	/**
	 * @return the row's val, or null when there is no such row
	 */
	public final String getValue(final int id) {
		final Cursor cursor = database.getDatabase().rawQuery(
				"select val from bpserudition where id = ?", new String[] { Integer.toString(id) });
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	public final void putValue(final int id, final String val) {
		final ContentValues contentValues = new ContentValues();
		contentValues.put("val", val);
		database.getDatabase().update("bpserudition", contentValues, "id = ?",
				new String[] { Integer.toString(id) });
	}

}
