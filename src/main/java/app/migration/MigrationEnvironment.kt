package app.migration

import android.content.Context

/**
 * Holds the [Context] used by migrations.
 */
class MigrationEnvironment(val context: Context)
