/*
 * Implements the event DAO by hand on Room's parts: entity adapters insert, update or delete by
 * id, shared statements run the bulk deletes and the flag reset, and raw queries are read row by
 * row. Each write runs in its own transaction through inTransaction. Shared statements are
 * acquired, bound and released around that transaction. Batch reads and count take only rows with
 * is_immediate = 0. cleanUp turns every immediate row into a batch row, so it joins later batches.
 */
package app.batch2

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import event.storage.EventDbo

/**
 * The DAO of the events waiting for the own event server (table events). Immediate events are
 * sent alone; the others wait for a batch, oldest first.
 */
class EventDaoImpl(private val database: RoomDatabase) : EventDao {

    /**
     * nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new row id. Any other id is
     * inserted as given, and a clash aborts the insert.
     */
    private val insertion = object : EntityInsertionAdapter<EventDbo>(database) {
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `events` (`id`,`name`,`payload`,`is_immediate`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: EventDbo) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.name)
            statement.bindString(3, entity.payloadText)
            // Stored as 1 or 0; readEvents maps any nonzero value back to true.
            statement.bindLong(4, if (entity.isImmediate) 1L else 0L)
            statement.bindLong(5, entity.timestamp)
        }
    }

    private val deletion = object : EntityDeletionOrUpdateAdapter<EventDbo>(database) {
        override fun createQuery(): String = "DELETE FROM `events` WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: EventDbo) {
            statement.bindLong(1, entity.id)
        }
    }

    /**
     * The id is bound both as the new value and as the WHERE key, so an update never moves a row
     * to another id.
     */
    private val update = object : EntityDeletionOrUpdateAdapter<EventDbo>(database) {
        override fun createQuery(): String =
            "UPDATE OR ABORT `events` SET `id` = ?,`name` = ?,`payload` = ?,`is_immediate` = ?,`timestamp` = ? WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: EventDbo) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.name)
            statement.bindString(3, entity.payloadText)
            statement.bindLong(4, if (entity.isImmediate) 1L else 0L)
            statement.bindLong(5, entity.timestamp)
            statement.bindLong(6, entity.id)
        }
    }

    /**
     * Removes every event, immediate or not, with a timestamp strictly below the threshold; one
     * exactly at it stays.
     */
    private val deleteOlder = statement("DELETE FROM events WHERE timestamp < ?")

    private val deleteAllStatement = statement("DELETE FROM events")

    private val cleanUpStatement = statement("UPDATE events SET is_immediate = 0 WHERE is_immediate = 1")

    private fun statement(sql: String) = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = sql
    }

    /**
     * The transaction is marked successful only if block returns, so an exception rolls back its
     * writes while endTransaction still runs.
     */
    private fun <T> inTransaction(block: () -> T): T {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val result = block()
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * The statement is bound before the transaction begins and released in finally, so it is
     * handed back for reuse even when the run throws.
     */
    private fun <T> runStatement(shared: SharedSQLiteStatement, bind: (SupportSQLiteStatement) -> Unit, run: (SupportSQLiteStatement) -> T): T {
        val statement = shared.acquire()
        bind(statement)
        try {
            return inTransaction { run(statement) }
        } finally {
            shared.release(statement)
        }
    }

    private fun query(sql: String, bind: (RoomSQLiteQuery) -> Unit): List<EventDbo> {
        // Both callers bind exactly one argument, hence the count of 1.
        val query = RoomSQLiteQuery.acquire(sql, 1)
        bind(query)
        database.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(database, query, false, null)
        try {
            return readEvents(cursor)
        } finally {
            cursor.close()
            query.release()
        }
    }

    private fun readEvents(cursor: Cursor): List<EventDbo> {
        // Columns are found by name, so the SELECT * column order does not matter; a missing
        // column throws.
        val id = CursorUtil.getColumnIndexOrThrow(cursor, "id")
        val name = CursorUtil.getColumnIndexOrThrow(cursor, "name")
        val payload = CursorUtil.getColumnIndexOrThrow(cursor, "payload")
        val immediate = CursorUtil.getColumnIndexOrThrow(cursor, "is_immediate")
        val timestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp")
        val result = ArrayList<EventDbo>(cursor.count)
        while (cursor.moveToNext()) {
            // EventDbo takes name and payload before id, unlike the table's column order.
            result.add(
                EventDbo(
                    cursor.getString(name),
                    cursor.getString(payload),
                    cursor.getLong(id),
                    cursor.getInt(immediate) != 0,
                    cursor.getLong(timestamp)
                )
            )
        }
        return result
    }

    /**
     * Returns the row id SQLite gave the new row.
     */
    override fun insertEvent(event: EventDbo): Long = inTransaction { insertion.insertAndReturnId(event) }

    /**
     * LIMIT 0 gives an empty list; in SQLite a negative limit returns all non-immediate rows.
     */
    override fun getEventsLimited(maxEvents: Int): List<*> =
        query("SELECT * FROM events WHERE is_immediate = 0 ORDER BY id LIMIT ?") { it.bindLong(1, maxEvents.toLong()) }

    /**
     * Matches on id only; the event's other fields are not compared.
     */
    override fun deleteEvent(event: EventDbo) {
        inTransaction { deletion.handle(event) }
    }

    override fun count(): Long {
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM events WHERE is_immediate = 0", 0)
        database.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(database, query, false, null)
        try {
            // COUNT(*) yields one row, so the 0 fallback covers only an empty cursor.
            return if (cursor.moveToFirst()) cursor.getLong(0) else 0L
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Returns how many rows were removed.
     */
    override fun deleteOlderThan(timestampThreshold: Long): Int =
        runStatement(deleteOlder, { it.bindLong(1, timestampThreshold) }) { it.executeUpdateDelete() }

    override fun deleteAll() {
        runStatement(deleteAllStatement, {}) { it.executeUpdateDelete() }
    }

    /**
     * first() throws NoSuchElementException when no row has this id, instead of returning null.
     */
    override fun getEvent(eventId: Long): EventDbo =
        query("SELECT * FROM events WHERE id = ?") { it.bindLong(1, eventId) }.first()

    override fun insertEvents(events: List<EventDbo>) {
        // The whole list goes in one transaction, so one failing insert rolls back all of them.
        inTransaction { insertion.insert(events) }
    }

    override fun updateEvent(event: EventDbo) {
        inTransaction { update.handle(event) }
    }

    override fun cleanUp() {
        runStatement(cleanUpStatement, {}) { it.executeUpdateDelete() }
    }
}
