/*
 * Cursor factory whose kind picks the helper: kind 0 builds cursors through
 * FrameworkSQLiteDatabase.a with a SqliteQuery delegate, and any other kind uses
 * FrameworkSQLiteDatabase.d with a Function4 delegate.
 */
package androidx.sqlite.db.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import functions.Function4;
import sqlite.SqliteQuery;

public final class a_2 implements SQLiteDatabase.CursorFactory {
    public final int a;
    public final Object b;

    public a_2(int kind, Object delegate) {
        this.a = kind;
        this.b = delegate;
    }

    @Override // android.database.sqlite.SQLiteDatabase.CursorFactory
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        switch (this.a) {
            case 0:
                return FrameworkSQLiteDatabase.a((SqliteQuery) this.b, database, driver, editTable, query);
            // Every kind other than 0 lands here, so b must then hold a Function4, or the cast
            // fails.
            default:
                return FrameworkSQLiteDatabase.d((Function4) this.b, database, driver, editTable, query);
        }
    }
}
