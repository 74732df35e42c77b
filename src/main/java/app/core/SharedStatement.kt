package app.core

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/** A reused statement of the WorkManager DAOs that the holders build; kind 2 deletes a work spec's tags. */
class SharedStatement(val owner: Any?, database: RoomDatabase, val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM worktag WHERE work_spec_id=?"
}
