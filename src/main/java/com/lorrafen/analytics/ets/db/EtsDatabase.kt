package com.lorrafen.analytics.ets.db

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.batch2.EventDao

/** The Room database of the events waiting for the own event server (table events); Room builds EtsDatabase_Impl. */
abstract class EtsDatabase : RoomDatabase() {
    abstract fun getEtsDao(): EventDao

    /** Called by the open helper once the file is open: it becomes the open database, with change tracking. */
    fun onOpened(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
    }

    override fun clearAllTables() {
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `events`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }
}
