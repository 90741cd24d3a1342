package com.velsatia.zgxy.core.db;

import android.content.Context;

import com.litesuits.orm.LiteOrm;

/**
 * The app's database (downloaded courses and their resources).
 */
public class DBHelper {

    private static final String DB_NAME = "zgxy.db";
    private static LiteOrm liteOrm;

    /**
     * @param isCascade true saves and deletes related rows with their owner
     */
    public static synchronized LiteOrm getLiteOrm(Context context, boolean isCascade) {
        if (liteOrm == null) {
            liteOrm = isCascade ? LiteOrm.newCascadeInstance(context, DB_NAME)
                    : LiteOrm.newSingleInstance(context, DB_NAME);
        }
        return liteOrm;
    }
}
