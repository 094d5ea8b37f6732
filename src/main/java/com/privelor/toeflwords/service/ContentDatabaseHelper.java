/*
 * Keeps a version-1 SQLite file named subwaygo.db with two tables, sexbook100 for content rows and
 * apicture100 for picture rows. It reads one picture's fzip blob by id. onCreate builds both
 * tables, and onUpgrade drops and rebuilds them, losing every row. loadPictureBlob builds the
 * picture table name from the book id, keeps its cursor in a shared field and closes it before
 * returning.
 */
package com.privelor.toeflwords.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ContentDatabaseHelper extends SQLiteOpenHelper{
	public final String contentIdColumn = "contentid";
	public final String bookIdColumn = "bookid";
	public final String contentNameColumn = "contendname";
	public final String pictureIdColumn = "pictureid";
	public final String detailedColumn = "detailed";
	public final String starLevelColumn = "starlevel";
	public final String startTimeColumn = "starttime";
	public final String durationColumn = "duration";
	public final String actStateColumn = "actstate";
	public final String pictureNameColumn = "picturename";
	public final String zipColumn = "fzip";
    /**
     * This field is shared across calls, so loadPictureBlob must not run on two threads at once.
     * MainServiceBinder calls it only from a synchronized method.
     */
    private Cursor cursor = null;
    
    public int state = 0;
    
	public ContentDatabaseHelper(Context context){
		// Raising the version number makes SQLiteOpenHelper call onUpgrade, which drops both
		// tables and their data.
		super(context, "subwaygo.db",null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db){
		db.execSQL("Create table sexbook100" + "("
    			+ contentIdColumn + " integer primary key," + bookIdColumn + " integer," + contentNameColumn + " BLOB," + pictureIdColumn + " integer,"
    			+ detailedColumn + " BLOB,"
    			+ starLevelColumn + " integer," 
    			+ startTimeColumn + " BLOB,"
    			+ durationColumn + " integer," + actStateColumn + " integer" 
				+ " );");
		db.execSQL("Create table apicture100" + "("
    			+ pictureIdColumn + " integer primary key," + pictureNameColumn + " BLOB," + zipColumn + " BLOB"
				+ " );");
	}
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		db.execSQL(" DROP TABLE IF EXISTS " + "sexbook100");
		db.execSQL(" DROP TABLE IF EXISTS " + "apicture100");
		onCreate(db);
	}
	
	public final byte[] loadPictureBlob(int bookid, int pictureid){
        // getReadableDatabase opens the file, creating it and running onCreate on first use.
        SQLiteDatabase db = this.getReadableDatabase();
        byte[] picture = null;
        // The table name comes from the book id, so bookid 1 gives apicture100, the picture table
        // onCreate creates. The where clause is built the same way, so pictureid 7 gives
        // "pictureid=7".
        cursor = db.query(String.format("apicture%d00", bookid), new String[] { pictureIdColumn, pictureNameColumn, zipColumn},  pictureIdColumn + String.format("=%d", pictureid), null, null, null, null); 
        if ( cursor != null ){
        	// An id with no row gives a null picture.
        	if ( cursor.moveToFirst() ){
        		state = 0;
        		int columnIndex = cursor.getColumnIndexOrThrow(zipColumn);
        		picture = cursor.getBlob(columnIndex);
        	}
        	cursor.close();
        }
        return picture;
    }
}
