// Stand-in for LitePal 1.x's LitePal: initialize(Context) keeps the application context; the rows of every
// DataSupport model are stored in one SQLite database ("litepal.db") opened through a small SQLiteOpenHelper.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LitePal {

    private static final String DB_NAME = "litepal.db";

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;

    public static void initialize(Context context) {
        synchronized (LitePal.class) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (sHelper != null) {
                sHelper.close();
            }
            sHelper = null;
        }
        org.litepal.crud.DataSupport.resetTables();
    }

    public static SQLiteDatabase getDatabase() {
        synchronized (LitePal.class) {
            if (sContext == null) {
                throw new IllegalStateException("LitePal.initialize(Context) has not been called");
            }
            if (sHelper == null) {
                sHelper = new SQLiteOpenHelper(sContext, DB_NAME, null, 1) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                        // tables are created per model class on first use
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                };
            }
            return sHelper.getWritableDatabase();
        }
    }
}
