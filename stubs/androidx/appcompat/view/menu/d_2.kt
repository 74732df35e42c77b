// Stand-in for Room's shared SQL statement base (androidx.room SharedSQLiteStatement): compiling a new
// statement of its query, which the served Room keeps private.
package androidx.appcompat.view.menu

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

abstract class d_2(private val database: RoomDatabase) {
    protected abstract fun createQuery(): String

    /** A new compiled statement of the query. */
    fun d(): SupportSQLiteStatement = database.compileStatement(createQuery())
}
