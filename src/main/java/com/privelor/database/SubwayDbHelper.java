/*
 * Installs a prebuilt SQLite database, shipped as an app asset of the same name, into the app's
 * databases folder. The constructor sets the shared static path. copyDatabaseFromAssets probes
 * that path with databaseExists and copies the asset's bytes only when no openable database is
 * there. The empty onCreate and onUpgrade leave the schema entirely to the copied file.
 */
package com.privelor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SubwayDbHelper extends SQLiteOpenHelper {

	private static String databaseName = "subwaygo.db";
	private static String databasePath = "/data/data/com.privelor.subwaymetro/databases/";
	private SQLiteDatabase database;
	private final Context context;
    
	public SubwayDbHelper(Context context) {
		
		super(context, SubwayDbHelper.databaseName, null, 1);
		this.context = context;
		// The app's own databases folder, the one ContentDatabaseHelper opens.
		SubwayDbHelper.databasePath = context.getDatabasePath(SubwayDbHelper.databaseName).getParent() + "/";
	}
    
	/**
	 * A read-only open that throws SQLiteException, as for a missing file, leaves db null and
	 * yields false; a successful probe is closed at once.
	 */
	private static boolean databaseExists() {
		SQLiteDatabase db = null;
		
		try {
			String path = SubwayDbHelper.databasePath
					+ SubwayDbHelper.databaseName;
			db = SQLiteDatabase.openDatabase(path, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException exception) {
			// NOP
		}
		
		if (db != null) {
			db.close();
		}
		
		return db != null;
	}
    
	public final void copyDatabaseFromAssets() throws IOException {
		try {
			if (!SubwayDbHelper.databaseExists()) {
				// Makes the helper create the file and its folder, so the stream below has a place
				// to write; the copy then overwrites that file.
				getReadableDatabase();
            	
				String outputDbFileName = SubwayDbHelper.databasePath + SubwayDbHelper.databaseName;
				// The try closes both streams, on the error path too.
				try (InputStream assetsDBStream = context.getAssets().open(SubwayDbHelper.databaseName);
						OutputStream dbOut = new FileOutputStream(outputDbFileName)) {

					byte[] buffer = new byte[assetsDBStream.available()];
					int length;
					while ((length = assetsDBStream.read(buffer)) > 0) {
						dbOut.write(buffer, 0, length);
					}

					dbOut.flush();
				}
			}

		} catch (IOException e) {
			// Passed on as an IOException, which the caller catches.
			throw new IOException("Error copying database", e);
		}
	}

	@Override
	public final void onCreate(SQLiteDatabase sqlitedatabase) {
		
	}

	@Override
	public final void onUpgrade(SQLiteDatabase sqlitedatabase, int oldVersion, int newVersion) {
		
	}
    
	@Override
	public final synchronized void close() {
		if(database != null) {
			database.close();
		}
		
		database = null;

		// super.close() closes the database that getReadableDatabase opened during the copy.
		super.close();
	}
}
