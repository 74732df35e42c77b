/*
 * Hooks startup work onto content provider creation. onCreate hands the application context to
 * StartupInitializer.init. Every query, insert, update, delete and type call is a no-op that
 * returns null or 0, so the provider exposes no data.
 */
package com.lorrafen.modules

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.startup.StartupInitializer

class ModulesInitializer : ContentProvider() {

    override fun onCreate(): Boolean {

        // The application context is passed rather than the provider's own. If context is null,
        // init is skipped but onCreate still returns true.
        context?.let { StartupInitializer.init(it.applicationContext) }

        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(
            uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }
}
