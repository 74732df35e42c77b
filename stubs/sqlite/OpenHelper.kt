// Stand-in for SQLite framework's internal FrameworkSQLiteOpenHelper and its OpenHelper
// (androidx.sqlite.db.framework), which no served version exposes; the open helper is made by the
// served framework factory.
package sqlite

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import holders.Holder

/** The settings of a database opened on first use. */
class LazyOpenHelper(
    val context: Context,
    val name: String?,
    val callback: SupportSQLiteOpenHelper.Callback,
    val useNoBackupDirectory: Boolean,
    val allowDataLossOnRecovery: Boolean
) {
    var writeAheadLoggingEnabled = false
}

/** Opens the database [name] with [callback]; [dbRef] holds it once open. */
class OpenHelper(
    context: Context,
    name: String?,
    val dbRef: Holder,
    callback: SupportSQLiteOpenHelper.Callback,
    val allowDataLossOnRecovery: Boolean
) {
    private val delegate: SupportSQLiteOpenHelper = FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(callback).build()
    )

    fun setWriteAheadLoggingEnabled(enabled: Boolean) = delegate.setWriteAheadLoggingEnabled(enabled)
}
