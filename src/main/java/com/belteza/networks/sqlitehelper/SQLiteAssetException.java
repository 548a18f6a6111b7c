/*
 * An SQLiteException subtype whose only constructor takes no message.
 */
package com.belteza.networks.sqlitehelper;

import android.database.sqlite.SQLiteException;

public class SQLiteAssetException extends SQLiteException {
    public SQLiteAssetException() {

    }
}
