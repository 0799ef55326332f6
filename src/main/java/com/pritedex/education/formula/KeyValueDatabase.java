/*
 * Manages an SQLite table of id/text rows that KeyValueStore uses as a key-value store. The
 * constructor opens the database for writing, which runs onCreate or onUpgrade before the store is
 * created. A fresh install inserts rows 1 to 9. Upgrading from version 1 adds rows 5 to 8 and row
 * 9, and upgrading from version 2 adds row 9, so every database at version 3 holds the same nine
 * ids.
 */
package com.pritedex.education.formula;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class KeyValueDatabase extends SQLiteOpenHelper {

	private final SQLiteDatabase db;

	private KeyValueStore store;

	public KeyValueDatabase(final Context context) {
		// Raising the version number makes the platform call onUpgrade with the stored version on
		// the next open.
		super(context, "bpserudition.db", null, 3);
		db = this.getWritableDatabase();
		store = new KeyValueStore(this);
	}

	protected final SQLiteDatabase getDatabase() {
		return db;
	}

	public final KeyValueStore getStore() {
		return store;
	}

	@Override
	public final void close() {
		super.close();
		// After closing, getStore() returns null.
		store = null;
	}

	@Override
	public final void onCreate(final SQLiteDatabase database) {
		// The table has no key or unique constraint, so inserting an existing id again adds a
		// second row with that id.
		database.execSQL("create table bpserudition (id integer, val text not null)");

		ContentValues contentValues;

		contentValues = new ContentValues();
		contentValues.put("id", 1);
		contentValues.put("val", "false"); // rate prompt answered
		database.insert("bpserudition", null, contentValues);

		contentValues = new ContentValues();
		contentValues.put("id", 2);
		contentValues.put("val", "1");
		database.insert("bpserudition", null, contentValues);

		contentValues = new ContentValues();
		contentValues.put("id", 3);
		contentValues.put("val", "10");
		database.insert("bpserudition", null, contentValues);

		contentValues = new ContentValues();
		contentValues.put("id", 4);
		contentValues.put("val", "0");
		database.insert("bpserudition", null, contentValues);

		insertCounterRows(database);

		insertFlagRow(database);
	}

	private static void insertCounterRows(final SQLiteDatabase database) {
		ContentValues contentValues;

		contentValues = new ContentValues();
		contentValues.put("id", 5);
		contentValues.put("val", "0");
		database.insert("bpserudition", null, contentValues);

		contentValues = new ContentValues();
		contentValues.put("id", 6);
		contentValues.put("val", "0");
		database.insert("bpserudition", null, contentValues);

		contentValues = new ContentValues();
		contentValues.put("id", 7);
		contentValues.put("val", "0");
		database.insert("bpserudition", null, contentValues);

		contentValues = new ContentValues();
		contentValues.put("id", 8);
		contentValues.put("val", "0");
		database.insert("bpserudition", null, contentValues);
	}

	private static void insertFlagRow(final SQLiteDatabase database) {
		final ContentValues contentValues = new ContentValues();
		contentValues.put("id", 9);
		contentValues.put("val", "true");
		database.insert("bpserudition", null, contentValues);
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase database, final int oldVersion,
			final int newVersion) {
		// For example, oldVersion 1 runs both branches and oldVersion 2 runs only the second.
		if (oldVersion <= 1) {
			insertCounterRows(database);
		}
		if (oldVersion <= 2) {
			insertFlagRow(database);
		}
	}

}
