/*
 * Gives Room one insert adapter for three tables. kind picks both the SQL in createQuery and the
 * values in bind, so the two when blocks must stay matched. Any kind other than 0 or 8 is handled
 * as WorkTag.
 */
package app.core

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.impl.model.Dependency
import androidx.work.impl.model.WorkTag
import app.eventcount.EventCountDbo

/**
 * The insert statements of the WorkManager DAOs that the holders build; [kind] picks the table:
 * 0 Dependency (ObjectHolder's dependency DAO), 6 WorkTag (MultiHolder's tag DAO), 8 the ML event
 * counts (the events_count DAO).
 */
class InsertionAdapter(val owner: Any?, database: RoomDatabase, val kind: Int) :
    EntityInsertionAdapter<Any>(database) {

    override fun createQuery(): String = when (kind) {
        0 -> "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)"
        // Unlike the other two tables, ABORT makes an insert fail with an error when a row
        // conflicts on a constraint, instead of skipping that row.
        8 -> "INSERT OR ABORT INTO `events_count` (`name`,`event_count`) VALUES (?,?)"
        else -> "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)"
    }

    /**
     * Parameters are 1-based and follow the column order of the query. The cast throws if the
     * entity's type does not match kind.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                val dependency = entity as Dependency
                statement.bindString(1, dependency.workSpecId)
                statement.bindString(2, dependency.prerequisiteId)
            }
            8 -> {
                val eventCount = entity as EventCountDbo
                statement.bindString(1, eventCount.name)
                // The count is widened to Long because bindLong is the statement's only integer
                // binder.
                statement.bindLong(2, eventCount.eventCount.toLong())
            }
            else -> {
                val tag = entity as WorkTag
                statement.bindString(1, tag.tag)
                statement.bindString(2, tag.workSpecId)
            }
        }
    }
}
