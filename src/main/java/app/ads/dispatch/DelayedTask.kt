/*
 * Runs the events_count table's SQL on a Room database: inserts through the insertion adapter,
 * counts rows by name, maps a caller's query to EventCountDbo rows and deletes all rows. Each
 * field a method reads must be set before that method is called, or its !! throws.
 */
package app.ads.dispatch

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteQuery
import app.eventcount.EventCountDbo
import eventscount.EventsCountDao

/**
 * The events_count DAO of the ML event counts database. EventsCountDatabase_Impl builds it and sets
 * its database, its insert statement and its update and delete statements.
 */
class DelayedTask : EventsCountDao {
    @JvmField
    var database: RoomDatabase? = null

    @JvmField
    var setupHelper: EntityInsertionAdapter<Any>? = null

    @JvmField
    var updateSupplier: SharedSQLiteStatement? = null

    @JvmField
    var deleteSupplier: SharedSQLiteStatement? = null

    /**
     * A failed insert ends the transaction without marking it successful, so nothing is committed.
     */
    override fun insertEvent(event: EventCountDbo) {
        val db = database!!
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            setupHelper!!.insert(event)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Three rows named "level_up" give 3; with no first row the result is 0. The pooled query is
     * released after the cursor closes.
     */
    override fun countEventsByName(name: String): Int {
        val db = database!!
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM events_count WHERE name = ?", 1)
        query.bindString(1, name)
        db.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(db, query, false, null)
        try {
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * The query must select columns named name and event_count, or the index lookup throws; an
     * empty result gives an empty list.
     */
    override fun getEventCounts(query: SupportSQLiteQuery): List<EventCountDbo> {
        val db = database!!
        db.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(db, query, false, null)
        try {
            val nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name")
            val countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_count")
            val result = ArrayList<EventCountDbo>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(EventCountDbo(cursor.getString(nameIndex), cursor.getInt(countIndex)))
            }
            return result
        } finally {
            // Only a pooled RoomSQLiteQuery goes back to its pool.
            cursor.close()
            (query as? RoomSQLiteQuery)?.release()
        }
    }

    /**
     * The shared statement is released in finally, after the transaction ends, even when the
     * delete throws.
     */
    override fun deleteAllEvents() {
        val db = database!!
        db.assertNotSuspendingTransaction()
        val statement = deleteSupplier!!.acquire()
        db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            deleteSupplier!!.release(statement)
        }
    }
}
