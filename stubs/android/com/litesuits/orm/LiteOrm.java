package com.litesuits.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Replacement for litesuits orm (not served by any registry): holds the app's SQLite database.
 * The first commit only opens it at start; the calls that store rows come with the code that
 * makes them.
 */
public class LiteOrm {

    private final SQLiteDatabase mDatabase;
    private final boolean mCascade;

    private LiteOrm(Context context, String dbName, boolean cascade) {
        mDatabase = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        mCascade = cascade;
    }

    /** Relations (@Mapping) are saved and deleted with their owner. */
    public static LiteOrm newCascadeInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName, true);
    }

    /** Each table on its own; relations are left alone. */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName, false);
    }
}
