/*
 * Serves the tables of ArmyDatabaseHelper through a content provider. The table is chosen from the
 * first path segment of each URI, and projection, selection and sort order are passed straight to
 * SQLite. Cursors from query register for the request URI. Insert, delete and bulk insert notify
 * that URI after writing, and update notifies it only when rows changed, so observing cursors see
 * those writes.
 */
package com.weltavan.weltavan.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Content provider for the {@link ArmyDatabaseHelper} database.
 */
public class ArmyProvider extends ContentProvider {

    private static final UriMatcher URI_MATCHER = createUriMatcher();

    private ArmyDatabaseHelper dbHelper;

    /**
     * Creates the URI matcher. No patterns are registered; the table is taken from the
     * first path segment of each URI instead.
     *
     * @return An empty URI matcher
     */
    static UriMatcher createUriMatcher() {
        return new UriMatcher(UriMatcher.NO_MATCH);
    }

    /**
     * Returns the table named by the first path segment of the URI, provided it is one of the
     * tables defined in {@link ArmyContract}.
     *
     * @param uri The URI passed to the provider
     * @return The table name
     */
    private static String getTable(Uri uri) {
        String table = uri.getPathSegments().get(0);
        if (ArmyContract.SavedArmy.TABLE.equals(table)
                || ArmyContract.BuilderSetupItem.TABLE.equals(table)
                || ArmyContract.CampSetupItem.TABLE.equals(table)
                || ArmyContract.HeroSetupItem.TABLE.equals(table)
                || ArmyContract.CalculatorState.TABLE.equals(table)) {
            return table;
        }
        // Any other segment is rejected, including names that differ only in letter case.
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /**
     * Initialize the database
     *
     * @return true if successful, false otherwise
     */
    @Override
    public boolean onCreate() {
        // Constructing the helper does not open the file; SQLiteOpenHelper opens it on the first
        // getReadableDatabase or getWritableDatabase call.
        dbHelper = new ArmyDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = getTable(uri);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.query(
                table, projection, selection,
                selectionArgs, null, null,
                sortOrder);

        // This ties the cursor to the same URI that the write methods below pass to notifyChange.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = getTable(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        long id = db.insert(table, null, values);

        // SQLiteDatabase.insert returns -1 rather than throwing on failure, and this check turns
        // that into an SQLException.
        if (id <= 0) {
            throw new SQLException("Failed to insert row into " + uri);
        }

        // The returned URI carries the new row id; for example, a fifth camp row yields
        // .../campsetupitem/5. The notification, however, goes to the URI as passed in.
        Uri newUri = uri.buildUpon().appendPath(String.valueOf(id)).build();
        getContext().getContentResolver().notifyChange(uri, null);

        return newUri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = getTable(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int update = db.update(table, values, selection, selectionArgs);
        // Observers are told only when at least one row changed.
        if (update != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return update;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = getTable(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int delete = db.delete(table, selection, selectionArgs);
        // Unlike update, delete notifies even when no row matched.
        getContext().getContentResolver().notifyChange(uri, null);

        return delete;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String table = getTable(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // All rows go in one transaction. An exception from insertOrThrow skips
        // setTransactionSuccessful, so endTransaction rolls back every row inserted so far.
        db.beginTransaction();
        try {
            for (ContentValues contentValues : values) {
                long _id = db.insertOrThrow(table, null, contentValues);
                if (_id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                }
            }

            db.setTransactionSuccessful();
            getContext().getContentResolver().notifyChange(uri, null);

            // On success the result is the number of ContentValues given; for example, three
            // values return 3.
            return values.length;
        } finally {
            db.endTransaction();
        }
    }
}
