package com.lorrafen.analytics.ml.db

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import eventscount.EventsCountDao

/** The Room database of the ML event counts (table events_count); Room builds EventsCountDatabase_Impl. */
abstract class EventsCountDatabase : RoomDatabase() {
    abstract fun getEventsCountDao(): EventsCountDao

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
            db.execSQL("DELETE FROM `events_count`")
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
